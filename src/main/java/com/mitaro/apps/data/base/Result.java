/*
 * Common response envelope: parseJson reads code, message and desc, and the is* checks classify
 * code. The Parcel constructor and writeToParcel move the same three fields in the same order.
 */
package com.mitaro.apps.data.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Result extends ResultBase implements Parcelable {
	
	protected int code;
	protected String message;
	protected String desc;
	
	public Result() {
		
	}

	public Result(Parcel source) {
        code = source.readInt();
        message = source.readString();
        desc = source.readString();
    }

	/**
	 * Returns the value under the first non-empty key in keys that root has; for example, keys [a,
	 * b] with only b present gives b's value. Returns null when none match or when keys is null or
	 * empty.
	 */
	protected static String optFirstString(JSONObject root, List keys) {
		if (keys != null && keys.size() > 0) {
			String key = null;
			for (Iterator i = keys.iterator(); i.hasNext();) {
				key = (String)i.next();
				if (!TextUtils.isEmpty(key) && root.has(key)) {
					return root.optString(key);
				}
			}
		}
		return null;
	}
	
	public static int toErrorCode(int responseCode) {
		// Example: 404 gives -8404, which isLocalError accepts.
		return -8000 - responseCode;	//服务器返回码在错误码区间前移。
	}
	
	public void parseJson(JSONObject root) {
		// A missing code reads as 0, which isSuccess counts as success.
		code = root.optInt("code");
		message = root.optString("message");
		desc = root.optString("desc");
	}

	public final void setCode(int code) {
		this.code = code;
	}
	final public int getCode() {
		return code;
	}
	final public String getMessage() {
		return message;
	}
	final public String getDesc() {
		return desc;
	}
	
	final public boolean isSuccess() {
		return code == 0;
	}
	
	final public boolean isFailure() {
		return !isSuccess();
	}
	
	final public boolean isSessionExpired() {
		return code == 2017;
	}
	
	final public boolean isLocalError() {
		return code <= -1000;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
        // Null strings are written as empty, so they come back empty after unparcelling.
        dest.writeString(message != null ? message : "");
        dest.writeString(desc != null ? desc : "");
	}
}
