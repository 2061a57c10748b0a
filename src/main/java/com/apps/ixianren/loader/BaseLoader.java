/*
 * Keeps the paging state the loaders share. refresh and loadMore do nothing while busy. Otherwise
 * they set refreshing to true or false and call the subclass's load with type 1 or 2, so its
 * onResult can tell a first-page reload from an appended page.
 */
package com.apps.ixianren.loader;

import android.content.Context;

import com.mitaro.apps.request.ResultCallback;
import com.mitaro.apps.task.LoadingTask;

public abstract class BaseLoader implements ResultCallback {
	protected Context context;
	protected LoadListener listener;
	protected LoadingTask currentTask;
	protected boolean hasMore;
	protected boolean busy;
	protected boolean refreshing;
	protected boolean loadingNewer;

	public BaseLoader(Context context) {
		this.context = context;
	}

	protected final void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public final boolean getHasMore() {
		return this.hasMore;
	}

	public final void refresh() {
		if (!this.busy) {
			this.refreshing = true;
			load(1);
		}
	}

	public final void loadMore() {
		if (!this.busy) {
			this.refreshing = false;
			load(2);
		}
	}

	public abstract void load(int type);

	public final void setListener(LoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
	}
}
