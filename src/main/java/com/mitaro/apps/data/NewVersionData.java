/*
 * Reads a download URL and an update flag from a response, using the data object when one is
 * present.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class NewVersionData extends Result {
    protected String downloadUrl;
    protected boolean needUpdate;

    public final String getDownloadUrl() {
        return downloadUrl;
    }
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }
        downloadUrl = json.optString("downloadUrl");
        // True only for the exact string "y"; "Y", "yes" or a missing key all give false.
        needUpdate = "y".equals(json.optString("needUpdate"));
    }

}
