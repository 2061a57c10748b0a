/*
 * Handles UserInfoActivity's icon upload messages: what 0 opens a progress dialog, and what 2
 * carries the outcome in a GroupInfo, closes the dialog, shows a toast and on success may show the
 * new icon. The dialog is kept in the activity's progressDialog field, which is null while none is
 * open. Any other what value is ignored.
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

final class UserInfoHandler extends Handler {

	private final UserInfoActivity activity;

	UserInfoHandler(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 0:
				// A repeated 0 while the dialog is still up does not open a second one.
				if (activity.progressDialog == null) {
					activity.progressDialog = DialogUtils.showProgressDialog(activity,
							activity.getString(R.string.upload_icon));
					activity.progressDialog.show();
				}
				break;
			case 2:
				if (message.obj != null) {
					final GroupInfo groupInfo = (GroupInfo) message.obj;
					// Here the group id holds the upload status: 1 is success, 3 is failure, and
					// any other value is reported as file not found.
					int status = groupInfo.getGroupId();
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
						activity.progressDialog = null;
					}
					if (status == 1) {
						DialogUtils.showToast(activity,
								activity.getString(R.string.upload_user_icon_success));
						final JSONObject json;
						try {
							// The group name holds JSON parsed into an Image; a non-empty URL is
							// stored in headerImageUrl and loaded with a size-100 suffix.
							json = new JSONObject(groupInfo.getGroupName());
							final Image image = new Image();
							image.parseJson(json);
							if (!TextUtils.isEmpty(image.getImageUrl())) {
								activity.headerImageUrl = image.getImageUrl();
								final String imageUrl = image.getImageUrl() + ImageUrls.getImageSuffix(100);
								activity.imageLoader.display(imageUrl, activity.userIcon);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (status == 3) {
						DialogUtils.showToast(activity,
								activity.getString(R.string.upload_user_icon_failure));
					} else {
						DialogUtils.showToast(activity, activity.getString(R.string.file_not_exist));
					}
				}
				break;
			default:
				break;
		}
	}
}
