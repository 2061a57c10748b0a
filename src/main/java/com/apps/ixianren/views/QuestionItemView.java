/*
 * A list row that shows one Question: its title, an optional reply, the answer count and a
 * relative time.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Question;

public final class QuestionItemView extends FrameLayout {
	private Context context;
	
	public QuestionItemView(Context context) {
		super(context);	
		this.context = context;
		inflate(this.context, R.layout.tucao_item_view, this);
	}

	public void bindQuestion(final Question question) {
		// A null question leaves the row as it was, so a reused row keeps its old text.
		if (question != null) {
			String title = question.getQuestionTitle();
			((TextView)this.findViewById(R.id.tucao_question_title)).setText(title);

			String answer = question.getReplyContent();
			// The answer container is hidden with GONE when there is no reply, so it takes no
			// space.
			if (!TextUtils.isEmpty(answer)) {
				this.findViewById(R.id.tqi_answer_c).setVisibility(View.VISIBLE);
				((TextView)this.findViewById(R.id.tucao_question_answer)).setText(answer);
			} else {
				this.findViewById(R.id.tqi_answer_c).setVisibility(View.GONE);
			}

			int count = question.getAnswerCount();
			String ansCount = this.context.getResources().getString(R.string.tucao_count, count);
			((TextView)this.findViewById(R.id.tucao_count)).setText(ansCount);

			// AppUtils.formatTimeAgo turns the question's time into the displayed text.
			String time = AppUtils.formatTimeAgo(
							question.getTime());

			((TextView)this.findViewById(R.id.tucao_time)).setText(time);
		}
	}
}
