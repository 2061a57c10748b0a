/*
 * Shared HTTP plumbing for the API wrappers, built on HttpURLConnection with a 15-second connect
 * timeout and a 30-second read timeout. request URL-encodes name-value pairs and sends them as a
 * GET query or as a form POST. It sends the session cookie stored on BaseApplication, keeps the
 * cookie the server sets and turns the reply into a JSONObject. download streams a URL into a file
 * path and reports start, percent and end through a StreamListener, on a Handler's thread when one
 * is given. baseUrl is filled lazily from a system property on first use.
 */
package com.mitaro.apps.net.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.base.Result;
import com.mitaro.helper.CommonUtils;
import com.mitaro.json.JsonParser;
import com.mitaro.task.OutputTarget;
import com.mitaro.task.StreamListener;
import com.mitaro.task.StreamSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Base of the API wrappers: the server address and the HTTP calls they share.
 */
public class BaseHttpClient {
	/** The server address, ending in '/'. The system property backend.url overrides the default. */
	private static String baseUrl;

	public static void init() {
		baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/xr/");
	}

	protected static String getBaseUrl() {
		// Filled on first use, so callers need not call init first; calling init again rereads the
		// property.
		if (baseUrl == null)
			init();
		return baseUrl;
	}

	/**
	 * Sends the params as a GET query or a POST form body with the stored cookie and keeps the
	 * cookie the server sets. A failing HTTP status comes back as a JSON with Result.toErrorCode;
	 * null when no JSON came back.
	 */
	public static JSONObject request(Context context, String url, List params, HttpMethod method) {
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		try {
			StringBuilder query = new StringBuilder();
			// Each pair becomes name=value, with both parts UTF-8 URL-encoded and pairs joined by
			// '&'; a null value leaves just "name=". Example: (q, "a b") and (p, null) give
			// "q=a+b&p=".
			if (params != null) {
				for (Iterator i = params.iterator(); i.hasNext();) {
					NameValuePair pair = (NameValuePair) i.next();
					if (query.length() > 0)
						query.append('&');
					query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					if (pair.getValue() != null)
						query.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			boolean post = method == HttpMethod.HTTP_POST;
			if (!post && query.length() > 0)
				url = url + (url.indexOf('?') < 0 ? '?' : '&') + query;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (!TextUtils.isEmpty(app.getCookie()))
				connection.setRequestProperty("Cookie", app.getCookie());
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and waits for it, so the cookie below is read even
			// on error statuses.
			int status = connection.getResponseCode();
			String cookie = connection.getHeaderField("Set-Cookie");
			if (!TextUtils.isEmpty(cookie))
				app.setCookie(cookie.split(";")[0]);
			// Every status other than 200, other 2xx codes included, gives a JSON holding only
			// "code" as mapped by Result.toErrorCode, and the body is not read.
			if (status != HttpURLConnection.HTTP_OK)
				return new JSONObject().put("code", Result.toErrorCode(status));
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			StreamSource.copyStream(connection.getInputStream(), body);
			return JsonParser.parseJsonObject(body.toString("UTF-8"));
		} catch (Exception e) {
			CommonUtils.logDebug("BaseHttpClient", url + ": " + e);
			return null;
		}
	}

	public static String download(String url, String path) {
		return download(url, path, null, null);
	}

	/**
	 * Writes the file at url to path. The listener hears onSuccess when the transfer starts,
	 * onProgress with the percent done and onFailure when it has ended, through the handler when
	 * one is given. Returns the path, or null when the download failed.
	 */
	public static String download(String url, String path, Handler handler, StreamListener listener) {
		String result = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			OutputStream out;
			// The output file is opened only after a 200 status, so other statuses skip the start
			// notice and return null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && (out = new OutputTarget(path).openOutputStream()) != null) {
				notify(handler, listener, url, -1);
				// getContentLength is -1 when the server sends no length; no progress is reported
				// then.
				int length = connection.getContentLength();
				long total = 0;
				InputStream in = connection.getInputStream();
				byte[] buffer = new byte[4096];
				try {
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						total += n;
						if (length > 0)
							notify(handler, listener, url, (int) (total * 100 / length));
					}
				} finally {
					in.close();
					out.close();
				}
				// With a known length, a short transfer leaves result null. With an unknown
				// length, any read that completes counts as success.
				if (length < 0 || total == length)
					result = path;
			}
		} catch (Exception e) {
			CommonUtils.logDebug("BaseHttpClient", url + ": " + e);
		}
		// Deletes the file at path on any failure, so a partial download is not left behind.
		if (result == null)
			new File(path).delete();
		// The end signal is sent on every path, success included; the return value tells which one
		// happened.
		notify(handler, listener, url, -2);
		return result;
	}

	/** percent -1 tells the start, -2 the end. */
	private static void notify(Handler handler, final StreamListener listener, final String url, final int percent) {
		if (listener == null)
			return;
		// The sentinels -1 and -2 cannot collide with progress values, which are never negative.
		Runnable call = new Runnable() {
			public void run() {
				if (percent == -1)
					listener.onSuccess(url);
				else if (percent == -2)
					listener.onFailure(url);
				else
					listener.onProgress(url, percent);
			}
		};
		// With a handler the call is queued to the handler's thread and may run after download
		// returns; without one it runs on the downloading thread.
		if (handler != null)
			handler.post(call);
		else
			call.run();
	}
}
