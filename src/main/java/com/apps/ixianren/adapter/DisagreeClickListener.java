package com.apps.ixianren.adapter;

import android.view.View;

final class DisagreeClickListener implements View.OnClickListener {

	final AnswerListAdapter adapter;
	private final int position;

	DisagreeClickListener(final AnswerListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		if (adapter.voteListener != null) {
			// Type "2" marks disagree. Nothing happens if no vote listener has been set.
			adapter.voteListener.onVote(position, "2");
		}
	}
}
