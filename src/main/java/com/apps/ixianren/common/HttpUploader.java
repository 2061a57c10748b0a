/*
 * Process-wide singleton that starts a background UploadRunnable thread for each file and reports
 * outcomes through a single UploadCallback. upload checks the path, then stores the running thread
 * in uploadTasks under the file's absolute path. The runnable removes that entry when it finishes,
 * which allows the same file to be uploaded again. setCallback must be called first, because every
 * report goes through callback, including the immediate status 2 for a null or missing path.
 */
package com.apps.ixianren.common;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class HttpUploader {
	  /**
	   * One random boundary per process, shared by the multipart body of every request.
	   */
	  static final String boundary = UUID.randomUUID().toString();
	  /**
	   * Written by each UploadRunnable: reset to 0 when a run starts, then set to the whole
	   * seconds taken until the response code arrived.
	   */
	  static int elapsedSeconds = 0;
	  private static HttpUploader instance;
	  UploadCallback callback;
	  Map uploadTasks = new HashMap();

	  int readTimeout = 60000;
	  int connectTimeout = 30000;

	  private HttpUploader()
	  {
	  }

	  public static HttpUploader getInstance()
	  {
	    if (instance == null)
	      instance = new HttpUploader();
	    return instance;
	  }

	  /**
	   * Status codes in use: 1 is success with the response body, 2 is bad input before any thread
	   * starts, and 3 is a failure inside the upload thread.
	   */
	  final void notifyCallback(int status, String result, String localPath)
	  {
	    this.callback.onUploadFinished(status, result, localPath);
	  }

	  public final void setCallback(UploadCallback callback)
	  {
	    this.callback = callback;
	  }

	  public final void upload(String cookie, String filePath, String fileKey, String url, Map params)
	  {
		  if (filePath == null) { 
			  notifyCallback(2, null, null); 
		  } else {
			  try {
				  File file = new File(filePath);
				  if (!file.exists())
				  {
					  notifyCallback(2, null, null);
					  return;
				  }
				  Log.i("UploadUtil", "请求的URL=" + url);
				  Log.i("UploadUtil", "请求的fileName=" + file.getName());
				  Log.i("UploadUtil", "请求的fileKey=" + fileKey);
				  Thread thread = new Thread(new UploadRunnable(this, cookie, file, fileKey, url, params));
				  // 同一文件正在上传时不再重复启动
				  if (this.uploadTasks.get(file.getAbsolutePath()) == null) {
					  this.uploadTasks.put(file.getAbsolutePath(), thread);
					  thread.start();
				  }
				  return;
			  } catch (Exception e) {
				  notifyCallback(2, null, null);
				  e.printStackTrace();
				  return;
			  }
		  }
	  }
}
