/*
 * Parses a string into a JSONObject, returning null instead of throwing for empty input, malformed
 * JSON or an object without keys.
 */
package com.mitaro.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

    public static JSONObject parseJsonObject(final String jsonStr) {
        JSONObject jsonObj = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jsonObj = new JSONObject(jsonStr);
                // So "{}" gives null, the same as a parse failure.
                if (jsonObj.length() <= 0) {
                    jsonObj = null;
                }
            } catch (final JSONException e) {
            }
        }
        return jsonObj;
    }

}
