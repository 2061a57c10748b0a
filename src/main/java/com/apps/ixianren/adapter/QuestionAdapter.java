/*
 * Binds Question entries into rows inflated from tqi_question_item, filling the title, answer
 * count and reply text. It also loads the answerer's avatar through a 32-pixel ImageLoader, with
 * the matching size suffix appended to the URL. Rows are recycled through convertView, but their
 * child views are looked up again on every bind.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Question;

import java.util.ArrayList;

public final class QuestionAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Context context;

	private ArrayList questions;

	public QuestionAdapter(Context context, ArrayList questions) {
		this.context = context;
		this.questions = questions;
		// The cast requires an Activity context; any other context makes construction throw
		// ClassCastException.
		this.imageLoader = new ImageLoader((Activity) this.context, 32, 32, 0);
	}

	/**
	 * Only swaps the list reference, so the adapter then reads the caller's list directly. The
	 * caller must call notifyDataSetChanged for the list view to redraw.
	 */
	public final void setQuestions(ArrayList questions) {
		this.questions = questions;
	}

	@Override
	public final int getCount() {
		if (this.questions == null) {
			return 0;
		}
		return this.questions.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// Passing parent with attachToRoot false lets the layout's own root params apply while
			// leaving it to the list to add the row.
			convertView = inflater.inflate(R.layout.tqi_question_item, parent,
					false);
		}

		TextView tvQuestionTitle = (TextView) convertView
				.findViewById(R.id.tqi_question_title);
		TextView tvAnswerCount = (TextView) convertView
				.findViewById(R.id.tqi_question_answer_count);
		TextView tvQuestionAnswer = (TextView) convertView
				.findViewById(R.id.tqi_question_answer);
		ImageView ivAnswerLabel = (ImageView) convertView
				.findViewById(R.id.tqi_answer_lable);
		tvQuestionTitle.setText(((Question) this.questions.get(position))
				.getQuestionTitle());
		// Concatenating with an empty string passes the count as text, so setText never takes a
		// number for a string resource id.
		tvAnswerCount.setText("" + ((Question) this.questions.get(position))
				.getAnswerCount());
		tvQuestionAnswer.setText(((Question) this.questions.get(position))
				.getReplyContent());

		String answerHeaderUrl = ((Question) this.questions.get(position))
				.getAnswerHeaderUrl();
		// With no avatar url the default picture is shown, so a recycled image view does not
		// keep its earlier one.
		if (!TextUtils.isEmpty(answerHeaderUrl)) {
			answerHeaderUrl = answerHeaderUrl
					+ ImageUrls.getImageSuffix(32); // 头像图片后缀
			this.imageLoader.display(answerHeaderUrl, ivAnswerLabel);
		} else {
			ivAnswerLabel.setImageResource(R.drawable.default_user_img);
		}

		return convertView;
	}
}
