/*
 * Applies image-upload results from a GroupInfo message (what 2) to the image grid of
 * ImagesGridActivity. The group id is the status code, the group avatar is the local path used to
 * find the grid entry, and the group name holds the server's image JSON. On status 1 the matching
 * entry takes the server id and URL and loses its selection and description. On status 3 the entry
 * is dropped or cleared. In both cases the adapter is handed the list again and told to redraw.
 */
package com.apps.ixianren;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.GroupInfo;
import com.mitaro.apps.data.Image;
import com.mitaro.helper.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ImagesUploadHandler extends Handler {
	final ImagesGridActivity activity;

	ImagesUploadHandler(ImagesGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 2 is handled, and every other message is ignored.
		case 2:
			// 处理上传结果
			if (msg.obj != null) {
				GroupInfo result = (GroupInfo) msg.obj;
				int code = result.getGroupId();
				String path = result.getGroupAvatar();
				if (code == 1) {
					DialogUtils.showToast(activity,
							activity.getString(R.string.upload_image_success));
					try {
						JSONObject jsonObject = new JSONObject(
								result.getGroupName());
						Image image = new Image();
						image.parseJson(jsonObject);
						// A negative index, meaning no entry matches the path, leaves the grid as
						// it was after the toast.
						int index = ImagesGridActivity.findImageIndex(activity, path);
						if (index >= 0) {
							activity.images.get(index).setSelected(false);
							activity.images.get(index).setDescription(null);
							activity.images.get(index).setImageId(image.getImageId());
							activity.images.get(index).setImageUrl(image.getImageUrl());
							activity.adapter.setImages(activity.images);
							activity.adapter.notifyDataSetChanged();
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				} else if (code == 3) {
					DialogUtils.showToast(activity,
							activity.getString(R.string.upload_image_failure));
					int index = ImagesGridActivity.findImageIndex(activity, path);
					if (index >= 0) {
						// Slot 0 is never removed, only cleared, and only when it already has an
						// image id. A failure at index 2 removes that entry and shifts later
						// entries down by one.
						if (index == 0) {
							Image image = activity.images.get(0);
							if (image != null
									&& !TextUtils.isEmpty(image.getImageId())) {
								activity.images.get(0).clear();
							}
						} else {
							activity.images.remove(index);
						}
						// The same list object is passed back before notifying, so the adapter
						// redraws from the changed entries.
						activity.adapter.setImages(activity.images);
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					DialogUtils.showToast(activity,
							activity.getString(R.string.file_not_exist));
				}
			}
			break;
		}
	}
}
