/*
 * Runs one multipart/form-data POST on its own thread. The body holds a text part for each params
 * entry, then the file part, then the closing boundary, all separated by HttpUploader.boundary.
 * The run reads the shared uploader's timeouts and callback. On each handled outcome it reports a
 * status and removes the file's entry from uploadTasks. Only a 200 response deletes the local
 * file, and only after reporting it.
 */
package com.apps.ixianren.common;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

	/**
	 * 文件上传（multipart/form-data）
	 */
	final class UploadRunnable implements Runnable {
		  private final File file;
		  /**
		   * Source of the timeouts, the callback and the uploadTasks map that this run cleans up.
		   */
		  final HttpUploader uploader;
		  private final String fileKey;
		  private final String url;
		  private final Map params;
		  /**
		   * Sent verbatim as the Cookie request header.
		   */
		  private final String cookie;

		  UploadRunnable(HttpUploader uploader, String cookie, File file, String fileKey, String url, Map params)
		  {
		    this.uploader = uploader;
		    this.cookie=cookie;
		    this.file = file;
		    this.fileKey = fileKey;
		    this.url = url;
		    this.params = params;
		  }

		  @Override
		  public final void run()
		  {
		    // Reset at start; the static field is shared by all runs, so with several uploads at
		    // once it holds the value of whichever wrote last.
		    HttpUploader.elapsedSeconds = 0;
		    long startTime = System.currentTimeMillis();
		    try {
		      URL requestUrl = new URL(this.url);
		      HttpURLConnection connection = (HttpURLConnection)requestUrl.openConnection();
		      connection.setRequestProperty("Cookie",this.cookie);
		      connection.setReadTimeout(this.uploader.readTimeout);
		      connection.setConnectTimeout(this.uploader.connectTimeout);
		      connection.setDoInput(true);
		      connection.setDoOutput(true);
		      connection.setUseCaches(false);
		      connection.setRequestMethod("POST");
		      connection.setRequestProperty("Charset", "utf-8");
		      connection.setRequestProperty("connection", "keep-alive");
		      connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
		      connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + HttpUploader.boundary);
		      DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
		      // Each entry becomes a text part made of --boundary, a Content-Disposition line
		      // naming the key, a blank line, then the value and CRLF. Values are cast to String,
		      // so params must map strings to strings.
		      if ((this.params != null) && (this.params.size() > 0))
		      {
		        Iterator iterator = this.params.keySet().iterator();
		        while (iterator.hasNext())
		        {
		          StringBuffer buffer = new StringBuffer();
		          String key = (String)iterator.next();
		          String value = (String)this.params.get(key);
		          buffer.append("--").append(HttpUploader.boundary).append("\r\n");
		          buffer.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n").append("\r\n");
		          buffer.append(value).append("\r\n");
		          String part = buffer.toString();
		          Log.i("UploadUtil", new StringBuilder(String.valueOf(key)).append("=").append(part).append("##").toString());
		          outputStream.write(part.getBytes());
		        }
		      }
		      StringBuffer fileBuffer = new StringBuffer();
		      fileBuffer.append("--").append(HttpUploader.boundary).append("\r\n");
		      // The file part header declares every file as image/pjpeg regardless of its real
		      // type, and uses the file's own name as filename.
		      fileBuffer.append("Content-Disposition:form-data; name=\"" + this.fileKey + "\"; filename=\"" + this.file.getName() + "\"\r\n");
		      fileBuffer.append("Content-Type:image/pjpeg\r\n");
		      fileBuffer.append("\r\n");
		      String fileHeader = fileBuffer.toString();
		      Log.i("UploadUtil", new StringBuilder(String.valueOf(this.file.getName())).append("=").append(fileHeader).append("##").toString());
		      outputStream.write(fileHeader.getBytes());
		      FileInputStream fileInputStream = new FileInputStream(this.file);
		      // onUploadStart fires only after the connection is open and all part headers are
		      // written, so a failure to connect reports status 3 without any start event.
		      this.uploader.callback.onUploadStart();
		      byte[] bytes = new byte[1024];
		      int len;
		      while ((len = fileInputStream.read(bytes)) != -1)
		      {
		    	  outputStream.write(bytes, 0, len);
		      }
		      fileInputStream.close();
		      // The CRLF ends the file part, and the boundary with a trailing -- marks the end of
		      // the multipart body.
		      outputStream.write("\r\n".getBytes());
		      byte[] endBoundary = ("--" + HttpUploader.boundary + "--\r\n").getBytes();
		      outputStream.write(endBoundary);
		      outputStream.flush();
		      // Waits for the server's status line; elapsedSeconds is truncated to whole seconds,
		      // so 2900 ms records 2.
		      int responseCode = connection.getResponseCode();
		      long endTime = System.currentTimeMillis();
		      HttpUploader.elapsedSeconds = (int)((endTime - startTime) / 1000L);
		      Log.e("UploadUtil", "response code:" + responseCode);
		      if (responseCode == 200) {
		    	  Log.e("UploadUtil", "request success");
		          InputStream inputStream = connection.getInputStream();
		          StringBuffer response = new StringBuffer();
		          int ch;
		          // Each byte read is appended as one char to build the result string.
		          while ((ch = inputStream.read()) != -1) {
		              response.append((char) ch);
		          }
		          String result = response.toString();
		          Log.e("UploadUtil", "result : " + result);
		    	  // The callback runs before the uploadTasks entry is removed, so if the callback
		    	  // re-uploads the same path within that call, the request is ignored as a
		    	  // duplicate. The local file is deleted only here, after success.
		    	  this.uploader.notifyCallback(1, result, this.file.getAbsolutePath());
		    	  this.uploader.uploadTasks.remove(this.file.getAbsolutePath());
		    	  AppUtils.deleteFile(this.file.getAbsolutePath());
		    	  return;
		      } else {
		          Log.e("UploadUtil", "request error");
		          // Any non-200 status reports 3 and keeps the local file, so it can be uploaded
		          // again.
		          this.uploader.notifyCallback(3, null, this.file.getAbsolutePath());
			      this.uploader.uploadTasks.remove(this.file.getAbsolutePath());
			      return;
		      }
		    } catch (MalformedURLException e) {
		    	// Bad URLs and I/O failures, including timeouts, take the same path as a non-200
		    	// response.
		    	this.uploader.notifyCallback(3, null, this.file.getAbsolutePath());
			    this.uploader.uploadTasks.remove(this.file.getAbsolutePath());
			    e.printStackTrace();
			    return;   	  
			} catch (IOException e) {
				this.uploader.notifyCallback(3, null, this.file.getAbsolutePath());
			    this.uploader.uploadTasks.remove(this.file.getAbsolutePath());
			    e.printStackTrace();
			    return;
			}
		  }
		  
	}
