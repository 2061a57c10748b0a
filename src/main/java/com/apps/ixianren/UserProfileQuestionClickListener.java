/*
 * Opens the answer list for one of the shown profile's questions when its view is clicked, reading
 * the question index from the view's tag.
 */
package com.apps.ixianren;

import android.view.View;

import com.apps.ixianren.common.Navigator;
import com.mitaro.apps.data.Question;

import java.util.List;

final class UserProfileQuestionClickListener implements View.OnClickListener {

	private final UserProfileActivity activity;

	UserProfileQuestionClickListener(final UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Integer position = (Integer) v.getTag();
		if (activity.userProfile != null) {
			final List<Question> questions = activity.userProfile.getQuestions();
			// Nothing opens if there is no profile, the list is null or empty, or the tag index is
			// past the end, such as tag 3 with three questions.
			if (questions != null && questions.size() > 0 && position < questions.size()) {
				final Question question = questions.get(position);
				if (question != null) {
					Navigator.openAnswerList(activity, question.getQuestionId(), question.getQuestionTitle());
				}
			}
		}
	}
}
