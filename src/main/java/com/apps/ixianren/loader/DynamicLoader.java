/*
 * Pages a feed of friends' updates held in one NewDynamicInfo, whose nextUpdateTime is the cursor
 * for older pages. onResult handles a result by mode: loadNewer replaces the data on success,
 * refresh merges at most one new update, and load more appends the page. restoreCache fills the
 * data from the user file "newDyn" before any request. Each result passes its sysTime to
 * MyApplication.setCurrentUserId, reports success to the listener and then clears busy.
 */
package com.apps.ixianren.loader;

import android.content.Context;
import android.text.TextUtils;

import com.apps.ixianren.MyApplication;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.NewDynamicInfo;
import com.mitaro.apps.data.TQIData;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.request.NewDynamicTask;
import com.mitaro.json.JsonParser;

import java.util.List;

import org.json.JSONObject;

public final class DynamicLoader extends BaseLoader {
	protected NewDynamicInfo dynamicInfo;

	public DynamicLoader(Context context) {
		super(context);
	}

	@Override
	public final void load(int type) {
		// Type 1 asks for the newest page with an empty cursor. Other types need the cursor of
		// data already held, and without data no request is sent.
		switch (type) {
		case 1:
			loadPage(type, "");
			break;
		default:
			if (this.dynamicInfo != null) {
				String nextUpdateTime = this.dynamicInfo.getNextUpdateTime();
				loadPage(type, nextUpdateTime);
			}
			break;
		}
	}

	/**
	 * 加载
	 * 
	 * @param type
	 *            刷新
	 * @param nextUpdateTime
	 *            当前要请求的游标的字符串
	 */
	public final void loadPage(int type, String nextUpdateTime) {
		// A call while a request is pending is dropped, so at most one task runs; busy is cleared
		// only at the end of onResult.
		if (!this.busy) {

			NewDynamicTask task = new NewDynamicTask(this.context, type,
					nextUpdateTime);
			task.setListener(this);
			task.setShowProgress(false);
			task.enableNetworkCheck();
			task.enableAutoRelogin();
			task.enableErrorDialog();
			task.execute();
			this.currentTask = task;
			this.busy = true;
		}
	}

	@Override
	public final void onResult(Object result) {
		super.onResult(result);

		// The result must be non-null, since it is dereferenced before any check. An empty cursor
		// means there is no older page.
		boolean hasMore = true;
		if (TextUtils.isEmpty(((NewDynamicInfo) result).getNextUpdateTime())) {
			hasMore = false;
		}

		if (this.loadingNewer) {

			if (((NewDynamicInfo) result).isSuccess()) {
				dynamicInfo = ((NewDynamicInfo) result);
				setHasMore(hasMore);
			}
			loadingNewer = false;

		} else if (this.refreshing) {
			if (dynamicInfo != null) {
				// 本地刷新
				NewDynamicInfo newData = (NewDynamicInfo) result;
				if (newData != null) {
					if (dynamicInfo == null) {
						dynamicInfo = newData;
					} else {
						if (newData.getFriendsUpdates() != null) {

							DataList findItems = newData.getFriendsUpdates();
							List<TQIData> items = findItems.getItems();
							if (items != null && items.size() > 0) {

								// The held data must already carry a friends-updates list, since
								// it and its items are dereferenced here.
								DataList allItems = dynamicInfo.getFriendsUpdates();
								List<TQIData> oldItems = allItems.getItems();

								// 仅合并最后一条新动态, 已存在则不添加
								int i = 0;
								// Only the newest update of the new page is considered. An existing
								// entry with the same user id and time counts as a duplicate, in
								// which case nothing is added. The new item's user id and time
								// must be non-null.
								if (i >= 0) {
									TQIData newItem = items.get(i);
									int startIndex = 0;
									while (true) {
										if (startIndex >= oldItems.size()) {
											// Example: old [A, B] with a newest item N matching
											// neither gives [N, A, B]; if N has B's user id and
											// time, the list stays [A, B]. The merge leaves the
											// cursor and hasMore unchanged.
											oldItems.add(0, newItem);
											break;
										}
										TQIData oldItem = oldItems.get(startIndex);
										if (newItem.getUserId().equals(oldItem.getUserId())
												&& newItem.getContentLastTime().equals(oldItem.getContentLastTime())) {
											break;
										}
										startIndex++;
									}
								}
							}
						}
					}
				}

			} else {
				dynamicInfo = ((NewDynamicInfo) result);
				setHasMore(hasMore);
			}

		} else if (((NewDynamicInfo) result).isSuccess()) {

			// Load more appends the page and takes its cursor and sysTime, so the next request
			// continues from it. A failed one keeps the data, cursor and hasMore as they were.
			if (dynamicInfo != null) {
				dynamicInfo.appendFriendsUpdates(((NewDynamicInfo) result).getFriendsUpdates());
				dynamicInfo.setNextUpdateTime(((NewDynamicInfo) result).getNextUpdateTime());
				dynamicInfo.setSysTime(((NewDynamicInfo) result).getSysTime());
			} else {
				dynamicInfo = (NewDynamicInfo) result;
			}
			setHasMore(hasMore);
		}

		MyApplication.setCurrentUserId(((NewDynamicInfo) result).getSysTime());

		if (listener != null) {
			listener.onLoadStateChanged(((NewDynamicInfo) result).isSuccess());
		}
		// busy is cleared after the listener runs, so a refresh or loadMore called from inside
		// onLoadStateChanged is ignored.
		this.busy = false;
	}

	/**
	 * hasMore is set first, so a load more is allowed even with no cache. The listener hears only
	 * of cached data that parses as a success, so it must be set before this call.
	 */
	public final void restoreCache() {
		setHasMore(true);
		if (context != null) {
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			String json = app.readUserFile("newDyn");
			if (!TextUtils.isEmpty(json)) {
				JSONObject obj = JsonParser.parseJsonObject(json);
				dynamicInfo = new NewDynamicInfo();
				dynamicInfo.parseJson(obj);
				if (dynamicInfo.isSuccess()) {
					if (listener != null) {
						listener.onLoadStateChanged(true);
					}
				}
			}
		}
	}

	public final List getLastAddUsers() {
		if (dynamicInfo != null && dynamicInfo.getLastAddUsers() != null) {
			return dynamicInfo.getLastAddUsers().getItems();
		}
		return null;
	}

	public final int getDynamicCount() {
		int mCount = 0;
		if (dynamicInfo != null) {
			DataList updates = dynamicInfo.getFriendsUpdates();
			if (updates != null && updates.getItems() != null) {
				mCount = updates.getItems().size();
			}
		}
		return mCount;
	}

	public final DataList getDataList() {
		if (dynamicInfo != null) {
			return dynamicInfo.getFriendsUpdates();
		}
		return null;
	}

	/**
	 * Sends the same first-page request as type 1 but flags it, so onResult replaces the data
	 * instead of merging into it.
	 */
	public final void loadNewer() {
		if (!this.busy) {
			this.loadingNewer = true;
			NewDynamicTask task = new NewDynamicTask(this.context, 1, "");
			task.setListener(this);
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
