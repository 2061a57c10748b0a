/*
 * Holds one profile card, with user id, header image, age, height, mutual friend count and nick
 * all kept as strings, read from a single JSON object.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Card extends Result {
    protected String userId;
    protected String headerImageUrl;
    protected String age;
    protected String height;
    protected String mutualFriendCount;
    protected String nick;
    
    public final String getUserId() {
        return this.userId;
    }
    
    @Override
    public final void parseJson(JSONObject object) {
        // Reads straight from the given object, without unwrapping data and without calling
        // Result's parseJson; any missing key becomes an empty string.
        this.userId = object.optString("userId");
        this.headerImageUrl = object.optString("headerImageUrl");
        this.age = object.optString("age");
        this.height = object.optString("height");
        this.mutualFriendCount = object.optString("mutualFriendCount");
        this.nick = object.optString("nick");
        
        // The code is set to 0 instead of being read from the JSON, so every parsed card reports
        // the same code.
        super.code = 0;
    }
    
    public final String getHeaderImageUrl() {
        return this.headerImageUrl;
    }
    
    public final String getAge() {
        return this.age;
    }
    
    public final String getHeight() {
        return this.height;
    }
    
    public final String getMutualFriendCount() {
        return this.mutualFriendCount;
    }
    
    public final String getNick() {
        return this.nick;
    }
    
}
