/*
 * Click listener for an answer row's agree view: it keeps the row position it was given when the
 * row was bound, and sends an agree vote for it to the adapter's vote listener when one is set.
 */
package com.apps.ixianren.adapter;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {

	final AnswerListAdapter adapter;
	private final int position;

	AgreeClickListener(final AnswerListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		if (adapter.voteListener != null) {
			// Type "1" marks agree. DisagreeClickListener sends "2" for the same position.
			adapter.voteListener.onVote(position, "1");
		}
	}
}
