/*
 * Holds one page of messages and of users who liked, along with the nextUpdateTime and sysTime
 * strings from the same response. parseJson builds both lists as DataList objects from the data
 * object when present, and appendMessages adds the items of later pages to the existing message
 * list.
 */
package com.mitaro.apps.data;

import android.text.TextUtils;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import java.util.List;

import org.json.JSONObject;

public class MessageInfo extends Result {

    protected DataList messages;

    protected DataList likeUsers;

    protected String nextUpdateTime;

    protected String sysTime;
    public final DataList getLikeUsers() {
        return likeUsers;
    }

    /**
     * Adds dtl's items to the end of the current message list only when dtl has at least one item
     * and both messages and its item list already exist, which is the case after parseJson.
     * Otherwise the call does nothing, and no error is raised.
     */
    public final void appendMessages(DataList dtl) {

        if (null != dtl) {
            if (null != dtl.getItems() && 0 != dtl.getItems().size() && null != messages && null != messages.getItems()) {

                List<Object> dst = messages.getItems();
                List<Object> src = dtl.getItems();
                dst.addAll(src);
            }
        }
    }

    public final void setNextUpdateTime(String nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }

        DataList dataList = new DataList(Friend.class);
        dataList.setDataKey("likeUsers");
        dataList.parseJson(json);
        likeUsers = dataList;

        dataList = new DataList(Message.class);
        dataList.setDataKey("messages");
        dataList.parseJson(json);
        messages = dataList;

        nextUpdateTime = json.optString("nextUpdateTime");
        sysTime = json.optString("sysTime");
    }

    public final DataList getMessages() {
        return messages;
    }

    /**
     * Ignores null or empty input, so a blank time never clears the stored value; NewDynamicInfo's
     * setter, by contrast, stores any value.
     */
    public final void setSysTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            sysTime = new String(time);
        }
    }
    public final String getNextUpdateTime() {
        return nextUpdateTime;
    }

    public final String getSysTime() {
        return sysTime;
    }
}
