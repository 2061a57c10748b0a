/*
 * Reads a message's id and send state from a response after Result has parsed the common fields.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class MessageData extends Result {

    private String sendState;
    private String messageId;

    public final String getSendState() {
        return sendState;
    }

    /**
     * Unwraps at most two levels, data and then message, and either may be absent; for example
     * {"data":{"message":{"messageId":"7"}}} yields messageId "7".
     */
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }

        JSONObject jMessage = json.optJSONObject("message");
        if (null != jMessage) {
            json = jMessage;
        }
        this.messageId = json.optString("messageId");
        this.sendState = json.optString("sendState");
    }
}
