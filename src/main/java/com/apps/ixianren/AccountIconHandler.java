/*
 * Shows upload progress and the upload result for the account icon on AccountSettingsActivity. A
 * PROGRESS_DISPLAY message opens a progress dialog. An UPLOAD_FINISHED message closes that dialog
 * and reads a GroupInfo: its group id is a status code and its group name holds the uploaded image
 * as JSON. Status 1 shows the new icon and stores its URL in the user detail. Status 3 reports a
 * failure, and any other code reports a missing file. The activity's progressDialog field is the
 * only state shared with the activity that is changed here.
 */
package com.apps.ixianren;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.apps.ixianren.common.ImageUrls;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.GroupInfo;
import com.mitaro.apps.data.Image;
import com.mitaro.helper.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountIconHandler extends Handler {
	final AccountSettingsActivity activity;

	AccountIconHandler(AccountSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case AccountSettingsActivity.PROGRESS_DISPLAY:
			// 开始上传头像
			if (activity.progressDialog == null) {
				activity.progressDialog = DialogUtils.showProgressDialog(
						activity, activity.getString(R.string.upload_icon));
				activity.progressDialog.show();
			}
			break;
		case AccountSettingsActivity.UPLOAD_FINISHED:
			// 处理上传结果
			if (msg.obj != null) {
				// A null obj skips everything, including dismissing the dialog.
				GroupInfo result = (GroupInfo) msg.obj;
				int code = result.getGroupId();
				// The progress dialog is dismissed and cleared on every result, so a later
				// message 0 can open a new one.
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				if (code == 1) {
					DialogUtils.showToast(activity,
							activity.getString(R.string.upload_user_icon_success));
					try {
						JSONObject jsonObject = new JSONObject(
								result.getGroupName());
						Image image = new Image();
						image.parseJson(jsonObject);
						if (!TextUtils.isEmpty(image.getImageUrl())) {
							// The displayed URL gets the size suffix for 100, while userDetail
							// stores the bare URL returned by the server.
							activity.imageLoader.display(image.getImageUrl() + ImageUrls.getImageSuffix(100),
									activity.userIcon);
							if (activity.userDetail != null) {
								activity.userDetail.setHeaderImageUrl(image
										.getImageUrl());
							}
						}
					} catch (JSONException ex) {
						// Malformed JSON leaves the old icon in place after the success toast has
						// already been shown.
						ex.printStackTrace();
					}
				} else if (code == 3) {
					DialogUtils.showToast(activity,
							activity.getString(R.string.upload_user_icon_failure));
				} else {
					// Every code other than 1 and 3 ends here.
					DialogUtils.showToast(activity,
							activity.getString(R.string.file_not_exist));
				}
			}
			break;
		}
	}
}
