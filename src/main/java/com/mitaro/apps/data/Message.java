/*
 * Holds one message record parsed from JSON: text and state strings, ids, a time string, an
 * integer type and middle state, and up to three nested FriendData users under aUser, mUser and
 * sUser. Callers fill it through parseJson and then read it through the getters;
 * setMiddleStateDone is the only mutator once parsing is done.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Message extends Result {

    int type;
    String sendMessage;
    String sendState;
    String middleDisplay;
    String middleMessage;
    int middleState;
    String sendUserId;
    String aimUserId;
    String aimState;
    String messageId;
    String time;

    FriendData aUser;
    FriendData mUser;
    FriendData sUser;

    public final FriendData getAUser() {
        return aUser;
    }

    /**
     * Unlike the other Result subclasses here, this does not call super.parseJson or unwrap a data
     * object; it reads keys directly from the given object and sets the inherited code to 0.
     * Missing string keys become empty strings and missing ints become 0 through optString and
     * optInt. A nested user keeps its previous value when its key is absent or does not hold an
     * object.
     */
    @Override
    public final void parseJson(JSONObject json) {
        JSONObject jAUser = json.optJSONObject("aUser");
        if (null != jAUser) {
            this.aUser = new FriendData();
            this.aUser.parseJson(jAUser);
        }

        this.aimState = json.optString("aimState");
        this.aimUserId = json.optString("aimUserId");

        JSONObject jMUser = json.optJSONObject("mUser");
        if (null != jMUser) {
            this.mUser = new FriendData();
            this.mUser.parseJson(jMUser);
        }

        this.messageId = json.optString("messageId");
        this.middleMessage = json.optString("middleMessage");
        this.middleState = json.optInt("middleState");
        this.middleUserId = json.optString("middleUserId");

        JSONObject jSUser = json.optJSONObject("sUser");
        if (null != jSUser) {
            this.sUser = new FriendData();
            this.sUser.parseJson(jSUser);
        }

        this.sendMessage = json.optString("sendMessage");
        this.sendState = json.optString("sendState");
        this.sendUserId = json.optString("sendUserId");
        this.middleDisplay = json.optString("middleDisplay");
        this.time = json.optString("time");

        this.type = json.optInt("type");

        code = 0;
    }

    String middleUserId;

    public final FriendData getMUser() {
        return mUser;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getMiddleMessage() {
        return middleMessage;
    }

    public final int getMiddleState() {
        return middleState;
    }

    /**
     * Sets middleState to 1 on this object only; nothing in this method passes the change on.
     */
    public final void setMiddleStateDone() {
        middleState = 1;
    }

    public final FriendData getSUser() {
        return sUser;
    }

    public final String getSendMessage() {
        return sendMessage;
    }

    public final String getMiddleDisplay() {
        return middleDisplay;
    }

    public final int getType() {
        return type;
    }

    public final String getTime() {
        return time;
    }

}
