package com.apps.ixianren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.apps.ixianren.adapter.QuestionAdapter;
import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.views.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.AddQuestionListener;
import com.mitaro.apps.request.AddQuestionTask;
import com.mitaro.apps.request.QuestionsTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two modes, chosen by the "questions" extra. With it, the given list is shown with the input box,
 * under the other-user title. Without it, the user's own questions are loaded from the server and
 * the input box is hidden.
 */
public class QuestionListActivity extends MyActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener,
		OnEditorActionListener, ResultListener, AddQuestionListener {
	
	private String userId;
	private String questionText;
	private EditText questionInput; 
	private TextView commitButton;
	private TextView questionsCount;
	private LinearLayout editLayout;
	
	private QuestionAdapter adapter;
	private ArrayList questions;
	private PullToRefreshListView listView;
	
	private void sendQuestion() {
		// Kept in a field because onResult(Result) stamps this text onto the Question that the
		// server returns.
		questionText = questionInput.getText().toString().trim();
		if (TextUtils.isEmpty(questionText)) {
			DialogUtils.showToast(this, getString(R.string.enter_one_question));
			return;
		}
		
		DialogUtils.hideKeyboard(this);

		// Without a userId nothing is sent, and the typed text stays in the box.
		if (!TextUtils.isEmpty(userId)) {
			AddQuestionTask task = new AddQuestionTask(this, userId, questionText);
			task.setListener((AddQuestionListener) this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
		}
	}

	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			questionInput.setText("");
			
			// The new question takes its title and userId from local state. It goes to the top of
			// the list.
			Question question = (Question)result;
			if (question != null) {
				
				question.setQuestionTitle(questionText);
				question.setUserId(userId);
				
				// After onCreate, questions is never null here: a missing extra is replaced by an
				// empty list.
				if (questions != null) {
					questions.add(0, question);
					adapter.setQuestions(questions);
					adapter.notifyDataSetChanged();
					
					questionsCount.setText(getString(R.string.n_received_questions, questions.size()));
				}
			}
		}
	}

	@Override
	public final void onResult(Object tag, Object data) {
		Result result = (Result)data;
		if (result != null && result.isSuccess()) {
			DataList dl = (DataList)result;
			List items = dl.getItems();
			// An empty or missing result leaves the current list and count unchanged.
			if (items != null && items.size() > 0) {
				questions.clear();
				questions.addAll(items);
				adapter.setQuestions(questions);
				adapter.notifyDataSetChanged();
				
				questionsCount.setText(getString(R.string.n_received_questions, questions.size()));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// An updated Question comes back under "questions". Every local entry with the same id
			// gets its reply content and answer count.
			case 6: {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Question question = bundle.getParcelable("questions");
						if (question != null && !TextUtils.isEmpty(question.getQuestionId())) {
							if (questions != null && questions.size() > 0) {
								for (int i = 0; i < questions.size(); i++) {
									Question q = (Question)questions.get(i);
									if (q != null && !TextUtils.isEmpty(q.getQuestionId()) 
											&& q.getQuestionId().equals(question.getQuestionId())) {
										
										q.setReplyContent(question.getReplyContent());
										q.setAnswerCount(question.getAnswerCount());
									}
								}
							}
							
							adapter.setQuestions(questions);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The list, including questions added or updated here, goes back to the caller.
		intent.putParcelableArrayListExtra("questions", questions);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("questions", questions);
				this.setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.question_list_commit_btn:
				sendQuestion();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("userId");
			questions = bundle.getParcelableArrayList("questions");
		}

		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		if (questions == null) {
			titleView.getTitleText().setText(R.string.my_questions);
		} else {
			titleView.getTitleText().setText(R.string.his_questions);
		}
		titleView.getBackButton().setOnClickListener(this);

		listView = (PullToRefreshListView)findViewById(R.id.question_list_view);
		adapter = new QuestionAdapter(this, questions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(this);
		listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		questionInput = (EditText)findViewById(R.id.question_list_question_txt);
		commitButton = (TextView)findViewById(R.id.question_list_commit_btn);
		questionInput.setOnEditorActionListener(this);
		commitButton.setOnClickListener(this);

		questionsCount = (TextView) findViewById(R.id.question_list_questions_count);
		if (questions != null) {
			questionsCount.setText(getString(R.string.n_received_questions, questions.size()));
		} else {
			questionsCount.setText(getString(R.string.n_received_questions, 0));
		}
		
		editLayout = (LinearLayout) findViewById(R.id.question_list_edit_layout);
		editLayout.setVisibility(questions == null ? View.GONE : View.VISIBLE);
		
		// An empty list is created before loading, so the load result and new questions always
		// have a list to go into.
		if (questions == null) {
			
			QuestionsTask task = new QuestionsTask(this);
			task.setListener(this);
			if (questions == null) {
				task.setShowProgress(true);
			}
			task.enableErrorDialog();
			
			questions = new ArrayList();
			
			task.execute();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			sendQuestion();
		}
		// Returning false lets the editor also run its own handling of the action.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Positions here are one above the list index: position 1 maps to questions.get(0), and
		// position == size maps to the last entry.
		if (questions != null && questions.size() > 0 && position <= questions.size()) {
			Question question = (Question)questions.get(position - 1);
			if (question != null) {
				Navigator.openAnswerList(this, question.getQuestionId(), question.getQuestionTitle());
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (questions != null && questions.size() > 0 && position <= questions.size()) {
			Question question = (Question)questions.get(position - 1);
			
			if (question != null) {
				AppUtils.showMessage(this, question.getQuestionId(), "2");
			}
		}
		// Returning true consumes the long click, so no item click follows it.
		return true;
	}

}
