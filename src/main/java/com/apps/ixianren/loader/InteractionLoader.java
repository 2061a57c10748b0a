package com.apps.ixianren.loader;

import android.content.Context;
import android.text.TextUtils;

import com.apps.ixianren.MyApplication;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.InteractionFeed;
import com.mitaro.apps.data.InteractionItem;
import com.mitaro.apps.request.InteractionTask;
import com.mitaro.json.JsonParser;

import java.util.List;

import org.json.JSONObject;

public final class InteractionLoader extends BaseLoader {
	protected InteractionFeed interactionData;

	public InteractionLoader(Context context) {
		super(context);
	}

	/**
	 * An empty cursor asks for the first page. currentTask is set only after execute has been
	 * called.
	 */
	private void executeLoad(int type, String nextUpdateTime) {
		InteractionTask task = new InteractionTask(this.context, type,
				nextUpdateTime);
		task.setCallback(this);
		task.setShowProgress(false);
		task.enableNetworkCheck();
		task.enableAutoRelogin();
		task.enableErrorDialog();
		task.execute();
		this.currentTask = task;
		this.busy = true;
	}

	@Override
	public final void load(int type) {
		switch (type) {
		case 1:
			reloadFirstPage();
			break;
		default:
			// The next page needs the cursor from earlier data; with none, nothing is requested.
			if (this.interactionData != null) {
				String nextUpdateTime = this.interactionData.getNextUpdateTime();
				executeLoad(2, nextUpdateTime);
			}
			break;
		}
	}

	@Override
	public final void onResult(Object result) {
		super.onResult(result);

		// An empty cursor in the reply means there are no more pages.
		boolean hasMore = true;
		if (TextUtils.isEmpty(((InteractionFeed) result).getNextUpdateTime())) {
			hasMore = false;
		}
		if (((InteractionFeed) result).isSuccess()) {

			// A loadNewer result replaces all data.
			if (loadingNewer) {
				interactionData = (InteractionFeed) result;
				setHasMore(hasMore);
			} else if (this.refreshing) {
				// A refresh over existing data merges new items at the top instead of replacing
				// them, and hasMore is left as it was.
				if (interactionData != null) {
					// 加入新数据
					InteractionFeed newData = (InteractionFeed) result;
					if (newData != null) {
						if (interactionData == null) {
							interactionData = newData;
						} else {
							if (newData.getItems() != null) {

								List findItems = newData.getItems();
								if (findItems != null && findItems.size() > 0) {
									List allItems = interactionData.getItems();
									int startIndex = 0;
									// New items are walked from first to last and each one is
									// compared to the old items from the original head on, by type and
									// identity (question id for type 2, time otherwise). The walk stops
									// at the head's match; a match further down is the older copy of an
									// item that moved up, and is removed. Each new item is inserted just
									// before the head and startIndex grows by one, so it keeps pointing
									// at the head. Example: old [A,B,C] with new [X,C,A] gives
									// [X,C,A,B]. An empty old list takes the whole page.
									walk:
									for (int i = 0; i < findItems.size(); i++) {
										InteractionItem newItem = (InteractionItem) findItems.get(i);
										for (int j = startIndex; j < allItems.size(); j++) {
											InteractionItem itemInAll = (InteractionItem) allItems.get(j);
											if (newItem.getType() == itemInAll.getType()) {
												boolean sameIdentity = false;
												if (newItem.getType() == 2) {
													sameIdentity = newItem.getQuestion().getQuestionId() != null && newItem.getQuestion().getQuestionId().equals(itemInAll.getQuestion().getQuestionId());
												} else {
													sameIdentity = newItem.getTime() != null && newItem.getTime().equals(itemInAll.getTime());
												}
												if (sameIdentity && j == startIndex) {
													break walk;
												}
												if (sameIdentity) {
													allItems.remove(j);
													break;
												}
											}
										}
										startIndex++;
										allItems.add(startIndex - 1, newItem);
									}
								}
							}
						}
					}
				} else {
					interactionData = (InteractionFeed) result;
					setHasMore(hasMore);
				}
			} else {
				// Load-more results are appended, with their cursor for the next page, only when the
				// current data reports a message update; otherwise they replace the data.
				if ((interactionData != null)
						&& interactionData.isHasMessageUpdate()) {
					interactionData.addItems(((InteractionFeed) result)
							.getItems());
					interactionData.setNextUpdateTime(((InteractionFeed) result).getNextUpdateTime());
					setHasMore(hasMore);
				} else {
					interactionData = (InteractionFeed) result;
					setHasMore(hasMore);
				}
			}

			MyApplication.setCurrentUserId(interactionData.getSysTime());
		}
		// The listener is told about failures as well.
		if (this.listener != null) {
			boolean isSuccess = ((InteractionFeed) result).isSuccess();
			this.listener.onLoadStateChanged(isSuccess);
		}
		// Both flags are cleared after every result, whether it succeeded or not.
		this.loadingNewer = false;
		this.busy = false;
	}

	/**
	 * hasMore is set to true first, so loadMore can run from cached data. The listener fires only
	 * if the cache parses as successful.
	 */
	public final void restoreCache() {
		setHasMore(true);
		if (this.context != null) {
			BaseApplication app = (BaseApplication) this.context
					.getApplicationContext();
			String json = app.readUserFile("interaction");
			if (!TextUtils.isEmpty(json)) {
				JSONObject obj = JsonParser.parseJsonObject(json);
				this.interactionData = new InteractionFeed();
				this.interactionData.parseJson(obj);

				if (this.interactionData.isSuccess()) {
					if (this.listener != null)
						this.listener.onLoadStateChanged(true);
				}
			}
		}
	}

	/**
	 * Unlike refresh, this does not check busy.
	 */
	public final void reloadFirstPage() {
		this.refreshing = true;
		executeLoad(1, "");
	}

	public final List getItems() {
		return this.interactionData != null ? this.interactionData.getItems()
				: null;
	}

	/**
	 * Sends the same first-page request as a refresh, but the result replaces the data instead of
	 * merging.
	 */
	public final void loadNewer() {
		if (!this.busy) {
			this.loadingNewer = true;
			InteractionTask task = new InteractionTask(this.context, 1, "");
			task.setCallback(this);
			task.setShowProgress(false);
			task.enableNetworkCheck();
			task.enableAutoRelogin();
			task.enableErrorDialog();
			task.execute();
			this.currentTask = task;
			this.busy = true;
		}
	}
}
