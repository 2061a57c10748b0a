package com.apps.ixianren.adapter;

public interface OnAnswerVoteListener {
	/**
	 * type is "1" for agree or "2" for disagree. position is the row index.
	 */
	void onVote(final int position, final String type);
}
