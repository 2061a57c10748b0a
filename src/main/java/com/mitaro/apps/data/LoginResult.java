/*
 * Reads the logged-in user's id, nickname, state, gender, header image URL and phones hash from a
 * login response, after Result's own fields. Fields come from the nested data object when there is
 * one, otherwise from the top level. Each field starts as an empty string and is never left null
 * after parsing, so the getters do not return null.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class LoginResult extends Result {
    String userId = "";
    String nickName = "";
    String state = "";
    String gender = "";
    String headerImageUrl = "";
    String phonesHash = "";
    
    public final String getUserId() {
        return this.userId;
    }
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        // For {"data":{"userId":"7"}} the id is 7, and for {"userId":"7"} it is also 7, because
        // the top level is read when data is missing or is not an object.
        final JSONObject data = jsonObject.optJSONObject("data");
        jsonObject = data != null ? data : jsonObject;
        
        this.userId = jsonObject.optString("userId");
        this.userId = userId != null ? userId : "";
        
        this.nickName = jsonObject.optString("nickName");
        this.nickName = nickName != null ? nickName : "";
        
        this.state = jsonObject.optString("state");
        this.state = state != null ? state : "";
        
        this.gender = jsonObject.optString("gender");
        this.gender = gender != null ? gender : "";
        
        this.headerImageUrl = jsonObject.optString("headerImageUrl");
        this.headerImageUrl = headerImageUrl != null ? headerImageUrl : "";
        
        this.phonesHash = jsonObject.optString("phonesHash");
        this.phonesHash = phonesHash != null ? phonesHash : "";
    }
    
    public final String getNickName() {
        return this.nickName;
    }
    
    public final String getState() {
        return this.state;
    }
    
    public final String getGender() {
        return this.gender;
    }
    
    public final String getHeaderImageUrl() {
        return this.headerImageUrl;
    }
    
    public final String getPhonesHash() {
        return this.phonesHash;
    }
}
