/*
 * Lets the user flag content by toggling entries of a string-array resource and optionally typing
 * text, then sends both to the server. onCreate builds one ContactItem per array entry and
 * onItemClick flips their selection. submitComplaint, reached from the commit button, the title
 * button or the keyboard's done action, encodes them as a digit string for ComplaintTask, and
 * onResult reports the outcome. The content ID and type come from the launching intent and are
 * passed through unchanged.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ixianren.adapter.ComplaintListAdapter;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.ContactItem;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ComplaintListener;
import com.mitaro.apps.request.ComplaintTask;
import com.mitaro.helper.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Complaint activity, user can select the complaint items and
 * submit them with complaint contents
 */
public class ComplaintActivity extends MyActivity 
		implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ComplaintListener {
	private TitleView titleView;                 // title
	private ListView complaintListView;          // list
	private EditText commitInput;                // the input commit
	private TextView commitButton;               // the button to submit the result
	private ComplaintListAdapter complaintAdapter;   // list adapter
	/**
	 * Holds one ContactItem per entry of the complaint_content array, in array order; that order
	 * fixes where each item's digit sits in the submitted type string.
	 */
	private List complaintItems = new ArrayList();  // complaint items
	private String contentId;                    // the ID of the content
	private String contentType;                  // the type of content
	
	/**
	 * Submit the complaint
	 */
	private void submitComplaint() {
		// Builds one '1' or '0' per non-null item, in list order, then appends one more digit for
		// whether the trimmed input has text; with five items, the second selected and text typed,
		// the result is "010001".
		StringBuilder builder = new StringBuilder();
		if (complaintItems != null && complaintItems.size() > 0) {
			for (Iterator i = complaintItems.iterator(); i.hasNext(); ) {
				ContactItem item = (ContactItem)i.next();
				if (item != null) {
					builder.append(item.isSelected() ? 1 : 0);
				}
			}
		}
		
		String type = builder.append(TextUtils.isEmpty(commitInput.getText().toString().trim()) ? 0 : 1).toString();
		// Blocks submission only when the code is exactly six zeros, that is nothing picked and no
		// text in a six-digit code; any other length or any '1' is sent.
		if (type.equals("000000")) {
			DialogUtils.showToast(this, getString(R.string.enter_complaint));
		} else {
			String content = commitInput.getText().toString().trim();
			
			// contentId and contentType may be null here when the launching intent carried no
			// extras.
			ComplaintTask task = new ComplaintTask(this, contentId, contentType, type, content);
			task.setListener(this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
		}
	}
	
	/**
	 * Give explicit information to the user about commit status
	 */
	@Override
	public final void onResult(Result result) {
		// Only a successful result closes the screen; a null or failed result keeps it open with
		// the selections as they were, so the user can submit again.
		if (result != null && result.isSuccess()) {
			DialogUtils.showToast(this, getString(R.string.complaint_success));
			finish();
		} else {
			DialogUtils.showToast(this, getString(R.string.complaint_failure));
		}
	}
	
	/**
	 * Handle all click events, the title button and commit button
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		
		// The title bar's share button is relabelled as commit in onCreate, so both buttons submit
		// the same way.
		case R.id.complaint_list_commit_btn: case R.id.share_btn:
			submitComplaint();
			break;
		}
	}
	
	/**
	 * Initialize activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			contentId = extras.getString("contentId");
			contentType = extras.getString("contentType");
		}
		
		String[] items = getResources().getStringArray(R.array.complaint_content);
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				ContactItem item = new ContactItem();
				item.setName(items[i]);
				complaintItems.add(item);
			}
		}
		
		titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.complaint);
		titleView.getShareButton().setVisibility(View.VISIBLE);
		titleView.getShareButton().setText(R.string.commit);
		titleView.getBackButton().setOnClickListener(this);
		titleView.getShareButton().setOnClickListener(this);
		
		complaintListView = (ListView)findViewById(R.id.complaint_listview);
		commitInput = (EditText)findViewById(R.id.complaint_list_commit_txt);
		commitButton = (TextView)findViewById(R.id.complaint_list_commit_btn);
		commitInput.setOnEditorActionListener(this);
		commitButton.setOnClickListener(this);
		complaintAdapter = new ComplaintListAdapter(this);
		complaintAdapter.setItems(complaintItems);
		complaintListView.setAdapter(complaintAdapter);
		complaintListView.setOnItemClickListener(this);
	}

	/**
	 * Submit the complaint on the done action of the keyboard
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitComplaint();
		}
		
		return false;
	}

	/**
	 * Toggle the selection of the clicked complaint item
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			                long id) {
		// Positions outside the item list are ignored, but the adapter is still refreshed either
		// way.
		if (complaintItems != null && complaintItems.size() > 0 && position < complaintItems.size()) {
			ContactItem item = (ContactItem)complaintItems.get(position);
			if (item != null) {
				item.setSelected(!item.isSelected());
			}
		}
		
		complaintAdapter.setItems(complaintItems);
		complaintAdapter.notifyDataSetChanged();
	}

}
