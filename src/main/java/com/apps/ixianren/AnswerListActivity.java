package com.apps.ixianren;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.ixianren.adapter.AnswerListAdapter;
import com.apps.ixianren.adapter.OnAnswerVoteListener;
import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.views.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Answer;
import com.mitaro.apps.data.AnswerList;
import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RateAnswerListener;
import com.mitaro.apps.net.AddAnswerListener;
import com.mitaro.apps.request.AnswerSubmitTask;
import com.mitaro.apps.request.AnswerTask;
import com.mitaro.apps.request.AnswersTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Question detail activity. Display question detail information,
 * such as title, answer list, answer count, answer content, agree
 * count, disagree count
 */
public class AnswerListActivity extends MyActivity 
		implements View.OnClickListener, AdapterView.OnItemLongClickListener, TextView.OnEditorActionListener, 
		OnAnswerVoteListener, ResultListener, AddAnswerListener, RateAnswerListener {
	private TitleView titleView;                      // title view
	private TextView questionText;                    // display question's title
	private PullToRefreshListView answerListView;     // answer view
	private AnswerListAdapter answerAdapter;              // answer adapter
	private EditText answerInput;                     // the input which used to display answer content
	private TextView commitButton;                    // click on the button to commit answer to server
	
	private String questionId;                        // question ID which the user want to reply
	private String questionTitle;                     // question title
	private String answerContent;                     // answer content
	/**
	 * Holds Answer objects in floor order. The last element is treated as the newest answer.
	 */
	private ArrayList answers = new ArrayList();      // answer list
	
	/**
	 * Set when a gap in the floors forces a reload. Cleared after the reloaded list scrolls to the
	 * end.
	 */
	private boolean scrollToBottom = false;           // decide the list view whether need to scroll to bottom
	
	/**
	 * Load all the answers which match the question ID
	 */
	private void loadAnswers() {
		// Without a question ID no request is made and the list stays empty.
		if (!TextUtils.isEmpty(questionId)) {
			AnswersTask resourceTask = new AnswersTask(this, questionId);
			resourceTask.setShowProgress(true);
			resourceTask.setListener(this);
			resourceTask.enableErrorDialog();
			resourceTask.execute();
		}
	}
	
	/**
	 * Submit answer content to server, in case of the input is null you need to 
	 * input one question to reply
	 */
	private void submitAnswer() {
		answerContent = answerInput.getText().toString().trim();
		if (TextUtils.isEmpty(answerContent)) {
			DialogUtils.showToast(this, getString(R.string.enter_one_question));
		} else {
			DialogUtils.hideKeyboard(this);
			if (!TextUtils.isEmpty(questionId)) {
				AnswerTask answerTask = new AnswerTask(this, questionId, answerContent);
				// The activity implements several listener interfaces. The cast picks which one
				// the task receives.
				answerTask.setListener((AddAnswerListener) this);
				answerTask.setShowProgress(true);
				answerTask.enableErrorDialog();
				answerTask.execute();
			}
		}
	}
	
	/**
	 * Build question object which used to pass to parent activity
	 * @return		question object
	 */
	private Question buildQuestion() {
		Question question = new Question();
		question.setQuestionTitle(questionTitle);
		question.setQuestionId(questionId);
		
		// With no answers, only the title and ID are passed back. Otherwise the last answer's text
		// and the total count go to the parent.
		if (answers != null && answers.size() > 0) {
			int count = answers.size();
			Answer answer = (Answer)answers.get(count - 1);
			 question.setReplyContent(answer.getReplyContent());
			 question.setAnswerCount(count);
		} 
		
		return question;
	}
	
	/**
	 * Callback for agreeing/disagree answer
	 * @param position		the position in the answers
	 * @param type			the rating type sent to server
	 */
	@Override
	public final void onVote(int position, String type) {
		if (answers != null && answers.size() > 0 && position <= answers.size()) {
			Answer answer = (Answer)answers.get(position);
			if (answer != null) {
				String answerId = answer.getQuestionAnswerId();
				AnswerSubmitTask submitTask = new AnswerSubmitTask(this, questionId, answerId, type);
				// Rating results come back through the RateAnswerListener path, so they arrive in
				// onAnswerRated.
				submitTask.setListener((RateAnswerListener) this);
				submitTask.setShowProgress(true);
				submitTask.enableErrorDialog();
				submitTask.execute();
			}
		}
	}
	
	/**
	 * Handle the success result of answering question. Clear the answer input,
	 * and append the answer to the list, or reload the answers when the floors
	 * are not continuous, then refresh list view adapter
	 */
	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			// The input is cleared only on success, so failed text stays for a retry.
			answerInput.setText("");
			Answer answer = (Answer)result;
			
			if (answer != null) {
				// The reply takes the text that was sent, kept in answerContent.
				answer.setReplyContent(answerContent);
				if (answers != null) {
					int count = answers.size();
					if (count > 0) {
						Answer lastAnswer = (Answer)answers.get(count - 1);
						if (lastAnswer != null) {
							// A gap means others answered in between. For example, last floor 5
							// and new floor 7 means floor 6 is missing, so the whole list reloads.
							// Floor 6 would simply be appended.
							if (lastAnswer.getFloor() + 1 < answer.getFloor()) {
								// reload answers
								loadAnswers();
								scrollToBottom = true;
							} else {
								answers.add(answer);
								answerAdapter.setAnswers(answers);
								answerAdapter.notifyDataSetChanged();
								answerListView.getRefreshableView().smoothScrollToPosition(answers.size());
								titleView.getTitleText().setText(getString(R.string.n_answers, answers.size()));
							}
						}
					} else {
						loadAnswers();
					}
				}
			}
		}
	}

	/**
	 * Handle answers result. Clear the answer list, show up answer result, then scroll to
	 * bottom(only when the answers list is reloaded after committing an answer), then update
	 * answer list, finally display the number of answers
	 */
	@Override
	public final void onResult(Object clsObj, Object obj) {
		Result result = (Result)obj;
		if (result != null && result.isSuccess()) {
			AnswerList answerList = (AnswerList)result;
			List items = answerList.getAnswers();
			// An empty or null response keeps the current list and title.
			if (items != null && items.size() > 0) {
				answers.clear();
				answers.addAll(items);
				answerAdapter.setAnswers(answers);
				answerAdapter.notifyDataSetChanged();
				if (scrollToBottom) {
					scrollToBottom = false;
					answerListView.getRefreshableView().smoothScrollToPosition(items.size());
				}
				
				// The title shows the number of loaded answers.
				titleView.getTitleText().setText(getString(R.string.n_answers, answers.size()));
			}
		}
	}
	
	/**
	 * Update the agree and disagree counts of the rated answer
	 */
	@Override
	public final void onAnswerRated(Result result) {
		// A rating response counts only when it succeeded. Its agree and disagree counts replace
		// those of the matching answer.
		if (result != null && result.isSuccess()) {
			Answer answer = (Answer)result;
			if (!TextUtils.isEmpty(answer.getQuestionAnswerId())) {
				String answerId = answer.getQuestionAnswerId();
				int index = -1;
				
				if (answers != null && answers.size() > 0) {
					int count = answers.size();
					// There is no break, so the last answer with a matching ID wins.
					for (int i = 0; i < count; i++) {
						Answer obj = (Answer)answers.get(i);
						if (obj != null && !TextUtils.isEmpty(obj.getQuestionAnswerId())) {
							if (obj.getQuestionAnswerId().equals(answerId)) {
								index = i;
							}
						}
					}
				}
				
				// A rating for an answer that is not in the list is ignored.
				if (index >= 0) {
					((Answer)answers.get(index)).setAgreeCount(answer.getAgreeCount());
					((Answer)answers.get(index)).setDisagreeCount(answer.getDisagreeCount());
					answerAdapter.setAnswers(answers);
					answerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Pass question object to parent activity when press the back key
	 */
	@Override
	public void onBackPressed() {
		Question question = buildQuestion();
		Intent intent = new Intent();
		intent.putExtra("questions", question);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Click on the back button to pass question data to
	 * the parent activity, the click event of answer submit
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			Question question = buildQuestion();
			Intent intent = new Intent();
			intent.putExtra("questions", question);
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.answer_list_commit_btn:
			submitAnswer();
			break;
		}
	}

	/**
	 * Initialize activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_list);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			questionId = extras.getString("questionId");
			questionTitle = extras.getString("questionTitle");
		}

		titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		// The title shows 0 answers until the list loads.
		titleView.getTitleText().setText(getString(R.string.n_answers, 0));
		titleView.getBackButton().setOnClickListener(this);
		
		questionText = (TextView)findViewById(R.id.answer_list_question_txt);
		questionText.setText(questionTitle);
		
		answerListView = (PullToRefreshListView)findViewById(R.id.answer_list_view);
		answerAdapter = new AnswerListAdapter(this);
		answerAdapter.setVoteListener(this);
		answerListView.setAdapter(answerAdapter);
		answerListView.getRefreshableView().setOnItemLongClickListener(this);
		answerListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		answerInput = (EditText)findViewById(R.id.answer_list_answer_txt);
		commitButton = (TextView)findViewById(R.id.answer_list_commit_btn);
		answerInput.setOnEditorActionListener(this);
		commitButton.setOnClickListener(this);
		
		// load answer list
		loadAnswers();
	}

	/**
	 * Submit the user's answer content on the done action of the keyboard.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitAnswer();
		}
		
		// Returning false leaves the editor action to its default handling.
		return false;
	}

	/**
	 * Long click on one answer item to act on it by its answer ID.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
								   int position, long id) {
		if (answers != null && answers.size() > 0 && position <= answers.size()) {
			// List positions start one past the adapter index, so position - 1 selects the answer.
			Answer answer = (Answer)answers.get(position - 1);
			if (answer != null) {
				AppUtils.showMessage(this, answer.getQuestionAnswerId(), "22");
			}
		}
		
		return true;
	}
	
}
