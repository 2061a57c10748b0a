/*
 * Reads an uploaded file's id and name from the top level of a JSON response, after Result's own
 * fields; both stay empty strings when their keys are missing.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class FileResult extends Result {
    String fileId = "";
    String fileName = "";
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        this.fileId = jsonObject.optString("id");
        this.fileId = fileId != null ? fileId : "";
        this.fileName = jsonObject.optString("name");
        this.fileName = fileName != null ? fileName : "";
    }
}
