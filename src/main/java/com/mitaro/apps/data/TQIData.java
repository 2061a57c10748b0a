/*
 * Holds one friend update: the friend's header image, nick, user id and content time, plus
 * DataLists of tags, questions and images. parseJson reads the plain strings from the object it
 * receives and the three lists from its data object, falling back to that same object when data is
 * absent.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class TQIData extends Result {

    protected String headerImageUrl;

    protected String nick;

    protected String userId;
    protected String contentLastTime;

    protected DataList tags;

    protected DataList questions;

    protected DataList images;

    public final String getHeaderImageUrl() {
        return headerImageUrl;
    }
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null == jData) {
            jData = json;
        }

        // plain fields come from the top level, the lists from "data" when present
        this.contentLastTime = json.optString("contentLastTime");
        this.headerImageUrl = json.optString("headerImageUrl");
        this.nick = json.optString("nick");
        this.userId = json.optString("userId");

        // For example {"nick":"a","data":{"tags":[...]}} yields nick "a" and the tags from inside
        // data, while a nick placed inside data would not be read.
        DataList dataList = new DataList(Tag.class);
        dataList.setDataKey("tags");
        dataList.parseJson(jData);
        this.tags = dataList;

        dataList = new DataList(Question.class);
        dataList.setDataKey("questions");
        dataList.parseJson(jData);
        this.questions = dataList;

        dataList = new DataList(Image.class);
        dataList.setDataKey("images");
        dataList.parseJson(jData);
        this.images = dataList;
    }

    public final String getContentLastTime() {
        return contentLastTime;
    }

    public final String getNick() {
        return nick;
    }


    public final String getUserId() {
        return userId;
    }

    public final DataList getTags() {
        return tags;
    }

    public final DataList getQuestions() {
        return questions;
    }

    public final DataList getImages() {
        return images;
    }
}
