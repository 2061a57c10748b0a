/*
 * Image-upload front end for HttpUploader: it installs its own callback on the shared uploader and
 * sends busiType as the only form field, with the file under the key "image".
 */
package com.apps.ixianren.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class UploadManager {

	private static UploadManager instance;
	private UploadCallback callback;
	
	private UploadManager() {
		
	}
	
	public static UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}
	
	public final void setCallback(UploadCallback callback) {
	  this.callback = callback;
	}
	
	public final void uploadImage(String cookie, String filePath, String busiType, String fullUrl) {
		HttpUploader uploader = HttpUploader.getInstance();
		uploader.setCallback(this.callback);
		Map params = new HashMap();
	    params.put("busiType", busiType);
	    // An empty cookie means no upload and no callback at all, so listeners get no signal.
	    if (!TextUtils.isEmpty(cookie))
	    	uploader.upload(cookie, filePath, "image", fullUrl, params);
	}

}
