/*
 * Pages the user's messages, held in one MessageInfo whose nextUpdateTime is the cursor for the
 * next older page. loadNewer, refresh and load more send the same kind of task and differ only in
 * how onResult folds the result in. On success, loadNewer replaces the data wholesale, refresh
 * merges the single newest message, and load more appends the page with its cursor and sysTime.
 * restoreCache can show the user file "message" before the first request, and the getters read
 * straight from the held MessageInfo.
 */
package com.apps.ixianren.loader;

import android.content.Context;
import android.text.TextUtils;

import com.apps.ixianren.MyApplication;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.Message;
import com.mitaro.apps.data.MessageInfo;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.request.MessagesTask;
import com.mitaro.json.JsonParser;

import java.util.List;

import org.json.JSONObject;

public final class MessageLoader extends BaseLoader {
	protected MessageInfo messageInfo;

	public MessageLoader(Context context) {
		super(context);
	}

	@Override
	public final void load(int type) {
		// Load more needs a cursor from earlier data; before any data has arrived it sends
		// nothing.
		switch (type) {
		case 1:
			loadPage(type, "");
			break;
		default:
			if (this.messageInfo != null) {

				String nextUpdateTime = this.messageInfo.getNextUpdateTime();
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
		// Guarded by busy, which is set once the task starts and cleared at the end of onResult,
		// so overlapping calls are dropped.
		if (!this.busy) {

			MessagesTask task = new MessagesTask(this.context, type,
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

		// Computed from the result even when it failed; it takes effect only where setHasMore is
		// called below.
		boolean hasMore = true;
		if (TextUtils.isEmpty(((MessageInfo) result).getNextUpdateTime())) {
			hasMore = false;
		}

		if (this.loadingNewer) {

			// A failed newer load keeps the old data, but it still clears the flag and reports
			// false to the listener.
			if (((MessageInfo) result).isSuccess()) {
				messageInfo = ((MessageInfo) result);
				setHasMore(hasMore);
			}
			loadingNewer = false;

		} else if (this.refreshing) {
			if (messageInfo != null) {
				// 本地刷新
				MessageInfo newData = (MessageInfo) result;
				if (newData != null) {
					if (messageInfo == null) {
						messageInfo = newData;
					} else {
						if (newData.getMessages() != null) {

							DataList findItems = newData.getMessages();
							List<Message> items = findItems.getItems();
							if (items != null && items.size() > 0) {

								// Assumes the held data carries a messages list, since getItems is
								// called on it without a null check.
								DataList allItems = messageInfo.getMessages();
								List<Message> oldItems = allItems.getItems();

								// 仅合并最后一条新消息, 已存在则不添加
								int i = 0;
								// Only the newest message of the new page is considered. It is added
								// at position 0 unless some existing message has the same id. A
								// null id never matches, so that message is always added.
								if (i >= 0) {
									Message newItem = items.get(i);
									int startIndex = 0;
									while (true) {
										if (startIndex >= oldItems.size()) {
											// Example: old [M1, M2] and a newest message M3 give
											// [M3, M1, M2]; a newest id equal to M2's leaves the
											// list as it was.
											oldItems.add(0, newItem);
											break;
										}
										Message oldItem = oldItems.get(startIndex);
										if (newItem.getMessageId() != null
												&& newItem.getMessageId().equals(oldItem.getMessageId())) {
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
				// Without earlier data, the refresh result is taken as a whole and its cursor
				// decides hasMore.
				messageInfo = ((MessageInfo) result);
				setHasMore(hasMore);
			}

		} else if (((MessageInfo) result).isSuccess()) {

			// Load more appends the page and takes its cursor and sysTime, so the next request
			// continues from it. A failed one keeps the data, cursor and hasMore as they were.
			if (messageInfo != null) {
				messageInfo.appendMessages(((MessageInfo) result).getMessages());
				messageInfo.setNextUpdateTime(((MessageInfo) result).getNextUpdateTime());
				messageInfo.setSysTime(((MessageInfo) result).getSysTime());
				setHasMore(hasMore);
			} else {
				messageInfo = (MessageInfo) result;
				setHasMore(hasMore);
			}
		}

		// The sysTime is passed on for every result, successful or not.
		MyApplication.setCurrentUserId(((MessageInfo) result).getSysTime());

		if (listener != null) {
			listener.onLoadStateChanged(((MessageInfo) result).isSuccess());
		}
		// Cleared after the listener call, so a reload requested from onLoadStateChanged finds
		// busy still true and is dropped.
		this.busy = false;
	}

	public final void restoreCache() {
		setHasMore(true);
		if (context != null) {
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			String json = app.readUserFile("message");
			if (!TextUtils.isEmpty(json)) {
				JSONObject obj = JsonParser.parseJsonObject(json);
				messageInfo = new MessageInfo();
				messageInfo.parseJson(obj);
				if (messageInfo.isSuccess()) {
					if (listener != null) {
						listener.onLoadStateChanged(true);
					}
				}
			}
		}
	}

	/**
	 * These getters return null, and getMessageCount returns zero, until data has been loaded or
	 * restored.
	 */
	public final List getLikeUsers() {
		if (messageInfo != null && messageInfo.getLikeUsers() != null) {
			return messageInfo.getLikeUsers().getItems();
		}
		return null;
	}

	public final List getCommentList() {
		if (messageInfo != null && messageInfo.getMessages() != null) {
			return messageInfo.getMessages().getItems();
		}
		return null;
	}

	public final int getMessageCount() {
		int mCount = 0;
		if (messageInfo != null) {
			DataList messages = messageInfo.getMessages();
			if (messages != null && messages.getItems() != null) {
				mCount = messages.getItems().size();
			}
		}
		return mCount;
	}

	public final void loadNewer() {
		if (!this.busy) {
			this.loadingNewer = true;
			MessagesTask task = new MessagesTask(this.context, 1, "");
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
