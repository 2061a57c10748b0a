/*
 * Shows a tag cloud and lets the user add a tag for another user. onCreate reads the "userId" and
 * "tags" extras and sets the screen up. Adding follows commitTag, then AddTagTask, then
 * onResult(Result). That method either updates the agree count of a matching tag or puts the new
 * tag first, in both the view's list and the tags field. Suggestions and the user's own tags both
 * come back through onResult(Object, Object). Back, by title button or key, returns the tags list
 * as a "tags" parcelable extra with RESULT_OK.
 */
package com.apps.ixianren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.apps.ixianren.views.MyTagsView;
import com.apps.ixianren.views.TagSelectListener;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.PredefinedTagsList;
import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.AddTagListener;
import com.mitaro.apps.request.AddTagTask;
import com.mitaro.apps.request.PreTagsTask;
import com.mitaro.apps.request.UserTagsTask;
import com.mitaro.apps.task.LoadingTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag list screen with two modes. With a "tags" extra it shows those tags, an editor and
 * predefined suggestions. Without one it loads the user's own tags through UserTagsTask and hides
 * the editor and suggestions.
 */
public class TagsListActivity extends MyActivity implements OnClickListener, OnEditorActionListener, TagSelectListener,
                                                    ResultListener, AddTagListener {
    /**
     * Target of AddTagTask; when it is empty, commitTag hides the keyboard and sends nothing.
     */
    private String userId;
    /**
     * Holds the same tags as myTagsView's list. onResult applies an index found in that list to
     * this one too, so both must keep the tags in the same order. This is the list handed back to
     * the caller.
     */
    private List tags;
    
    private ScrollView scrollView;
    private MyTagsView myTagsView;
   
    private TextView tagsCountText;
    private LinearLayout editLayout;
    private EditText tagEditText;
    private TextView commitButton;
    private TextView refreshButton;
    
    private LinearLayout predefinedLayout;
    private MyTagsView predefinedTagsView;
    
    /**
     * Last trimmed text taken from the editor by commitTag.
     */
    private String newTag;
    /**
     * Requests predefined suggestions; the reply reaches onResult(Object, Object), which replaces
     * the suggestion view's contents. Runs on open in the extra-tags mode and from the refresh
     * button.
     */
    private void refreshTags() {
        PreTagsTask task = new PreTagsTask(this);
        task.setResultListener(this);
        task.enableErrorDialog();
        task.execute();
    }
    
    /**
     * An empty or spaces-only entry only shows a toast; the keyboard is not hidden.
     */
    private void commitTag() {
        newTag = tagEditText.getText().toString().trim();
        if (TextUtils.isEmpty(newTag)) {
            DialogUtils.showToast(this, getString(R.string.enter_one_tag));
        }
        else {
            DialogUtils.hideKeyboard(this);
            
            if (!TextUtils.isEmpty(userId)) {
                AddTagTask task = new AddTagTask(this, userId, newTag);
                // This class implements both listener types, so the cast selects the
                // AddTagListener overload. The reply therefore arrives in onResult(Result), not in
                // onResult(Object, Object).
                task.setListener((AddTagListener) this);
                task.setShowProgress(true);
                task.enableErrorDialog();
                task.execute();
            }
        }
    }
      
    @Override
    public final void onTagSelected(Tag tag) {
        // Picking a suggestion only fills the editor and puts the cursor at its end; nothing is
        // sent until the user commits.
        if (tag != null && !TextUtils.isEmpty(tag.getTagTitle())) {
            tagEditText.setText(tag.getTagTitle());
            tagEditText.setSelection(tag.getTagTitle().length());
        }
    }  
    
    @Override
    public final void onResult(Result result) {
        if (result != null && result.isSuccess()) {
            // The editor is cleared only on success, so a failed add keeps the text for another
            // try.
            tagEditText.setText("");
            
            Tag tag = (Tag)result;
            if (tag != null) {
                int index = -1;
                // An existing tag only has its agree count updated
                if (tag.getIsExists().equals("y")) {
                    List myTags = myTagsView.getTags();
                    if (myTags != null && myTags.size() > 0 && tag != null) {
                        for (int i = 0; i < myTags.size(); i++) {
                            Tag theTag = (Tag)myTags.get(i);
                            if (theTag != null && !TextUtils.isEmpty(theTag.getTagId()) && !TextUtils.isEmpty(tag.getTagId()) && theTag.getTagId().equals(tag.getTagId())) {
                                index = i;
                            }
                        }
                    }
                }
                
                // Example: with myTagsView holding ids [5, 9] and a reply for id 9 marked "y",
                // index is 1 and only that tag's agree count changes. A new id 12 instead gives
                // index -1 and the list becomes [12, 5, 9].
                if (index >= 0) {
                    ((Tag)myTagsView.getTags().get(index)).setAgreeCount(tag.getAgreeCount());
                }
                else {
                    myTagsView.getTags().add(0, tag);
                }
                // Width is set again before refresh so the view lays out within the screen width
                // less both margins.
                myTagsView.setMaxWidth(contentWidth);
                myTagsView.refresh();
                
                if (tags != null) {
                    if (index >= 0) {
                        ((Tag)tags.get(index)).setAgreeCount(tag.getAgreeCount());
                    }
                    else {
                        tags.add(0, tag);
                    }
                    // The count follows tags.size(), so an existing tag leaves it unchanged and a
                    // new one raises it by one.
                    tagsCountText.setText(getString(R.string.n_received_tags, tags.size()));
                }
                // Scrolls to the top, where a new tag was inserted.
                scrollView.smoothScrollTo(0, 0);
                
            }
        }
    }
    
    private int contentWidth;
    
    /**
     * Replies are told apart by task type. UserTagsTask replaces both tag lists; any other task is
     * treated as returning predefined suggestions.
     */
    @Override
    public final void onResult(Object task, Object result) {
        LoadingTask requestTask = (LoadingTask)task;
        
        Result requestResult = (Result)result;
        
        if (requestResult != null && requestResult.isSuccess()) {
            if (requestTask instanceof UserTagsTask) {
                // A null item list leaves both lists as they were; a non-null one, even an empty
                // one, replaces them.
                List tmpTags = ((DataList)requestResult).getItems();
                if (tmpTags != null) {
                    myTagsView.getTags().clear();
                    myTagsView.getTags().addAll(tmpTags);
                    myTagsView.setMaxWidth(contentWidth);
                    myTagsView.refresh();
                    tags.clear();
                    tags.addAll(tmpTags);
                    tagsCountText.setText(getString(R.string.n_received_tags, tags.size()));
                    
                }
            }
            else {
                // Only the suggestion view changes in this branch; tags and the count are left
                // alone.
                List theTags = ((PredefinedTagsList)requestResult).getItems();
                if (theTags != null) {
                    predefinedTagsView.getTags().clear();
                    predefinedTagsView.getTags().addAll(theTags);
                    predefinedTagsView.setMaxWidth(contentWidth);
                    predefinedTagsView.refresh();
                    
                }
            }
        }
       
    }
    @Override
    public void onBackPressed() {
        // A fresh ArrayList is built because putParcelableArrayListExtra takes an ArrayList while
        // the field is typed as List.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(tags);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("tags", arrayList);
        setResult(RESULT_OK, intent);
        finish();
    }
       

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            // Same result as onBackPressed, so the title back button and the system back key hand
            // back the same list.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(tags);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("tags", arrayList);
            setResult(RESULT_OK, intent);
            finish();
            break;
        case R.id.tags_list_commit_btn:
            commitTag();
            break;
        case R.id.tags_list_refresh_btn:
            refreshTags();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_list);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId");
            tags = bundle.getParcelableArrayList("tags");
        }
        
        // Example: a 1080 px wide screen with a 16 px min_margin gives a contentWidth of 1048, the
        // width both tag views wrap to.
        int padding = (int)getResources().getDimension(R.dimen.min_margin);
        contentWidth = BaseApplication.getScreenWidth(this) - padding * 2;
        
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.getTitleText().setVisibility(View.VISIBLE);
        // A missing "tags" extra, or no extras at all, selects the own-tags title here and hides
        // the editor and suggestions below.
        if (tags == null) {
            titleView.getTitleText().setText(R.string.my_tags);
        }
        else {
            titleView.getTitleText().setText(R.string.his_tags);
        }
        
        titleView.getBackButton().setVisibility(View.VISIBLE);
        titleView.getBackButton().setOnClickListener(this);
        
        scrollView = (ScrollView) findViewById(R.id.tags_list_scrollview);
        myTagsView = (MyTagsView)findViewById(R.id.tags_list_tagsview);
        tagEditText = (EditText) findViewById(R.id.tags_list_tag_txt);
        commitButton = (TextView) findViewById(R.id.tags_list_commit_btn);
        refreshButton = (TextView) findViewById(R.id.tags_list_refresh_btn);
        
        tagEditText.setOnEditorActionListener(this);
        commitButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        
        tagsCountText = (TextView)findViewById(R.id.tags_list_tags_count);
        editLayout = (LinearLayout) findViewById(R.id.tags_list_edit_layout);
        editLayout.setVisibility(tags == null ? View.GONE : View.VISIBLE);
        
        predefinedLayout = (LinearLayout) findViewById(R.id.tags_list_predefined_layout);
        predefinedLayout.setVisibility(tags == null ? View.GONE : View.VISIBLE);
        predefinedTagsView = (MyTagsView)findViewById(R.id.tags_list_predefined_tagsview);
        // Dark mode and the select listener apply only to the suggestions, so tapping one fills
        // the editor through onTagSelected.
        predefinedTagsView.enableDarkMode();
        predefinedTagsView.setTagSelectListener(this);
        
        tagEditText.requestFocus();
        if (tags != null) {
            tagsCountText.setText(getString(R.string.n_received_tags, tags.size()));
            // In this mode the given tags are shown at once and suggestions are requested right
            // away.
            myTagsView.addTags(tags);
            myTagsView.setMaxWidth(contentWidth);
            myTagsView.refresh();
            refreshTags();
        }
        else {
            tagsCountText.setText(getString(R.string.n_received_tags, 0));
            // An empty list is created so the UserTagsTask reply can clear and fill it and back can
            // copy it without a null check.
            tags = new ArrayList();
            UserTagsTask task = new UserTagsTask(this);
            task.setResultListener(this);
            task.setShowProgress(true);
            task.enableErrorDialog();
            task.execute();
         
        }
        
        // Runs after requestFocus, so the editor keeps focus while the keyboard starts hidden.
        DialogUtils.hideKeyboard(this);

    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitTag();
        }
        return false;
    }
    
    
    

}
