/*
 * Holds a user's identity: alias, memo, user id, nick, state, gender and header image URL. It can
 * be filled from a login result, from JSON, or one field at a time through setters; UserDetail
 * extends it and uses these protected fields directly.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class UserInfo extends Result {
    protected String alias; // 别名
    protected String memo;
    protected String userId;
    protected String nick; // 昵称
    protected String state; // 状态
    protected String gender; // 性别
    protected String headerImageUrl; // 头像 url

    /**
     * Only alias, userId, nick and state start as empty strings; memo, gender and headerImageUrl
     * stay null until set.
     */
    public UserInfo() {
        alias = "";
        userId = "";
        nick = "";
        state = "";
    }

    /**
     * Copies five fields from the login result and returns this, so calls can be chained; a null
     * argument leaves every field unchanged, and alias and memo are never touched.
     */
    public final UserInfo applyLoginResult(LoginResult ls) {
        if (null != ls) {
            userId = ls.getUserId();
            nick = ls.getNickName();
            state = ls.getState();
            gender = ls.getGender();
            headerImageUrl = ls.getHeaderImageUrl();
        }
        return this;
    }

    /**
     * Reads the five identity fields from data when present, else from the object itself; alias
     * and memo keep their current values.
     */
    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }

        gender = json.optString("gender");
        userId = json.optString("userId");
        state = json.optString("state");

        nick = json.optString("nick");
        headerImageUrl = json.optString("headerImageUrl");
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }
    public final void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public final String getAlias() {
        return alias;
    }

    public final String getMemo() {
        return memo;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getNick() {
        return nick;
    }

    public final String getState() {
        return state;
    }

    public final String getGender() {
        return gender;
    }

    public final String getHeaderImageUrl() {
        return headerImageUrl;
    }
}
