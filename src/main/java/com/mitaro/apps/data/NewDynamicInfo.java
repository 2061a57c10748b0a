/*
 * Holds the recently added users and a page of friends' updates, each update a TQIData, along with
 * the nextUpdateTime and sysTime strings. parseJson builds both lists from the data object when
 * present, and appendFriendsUpdates adds later pages onto the existing update list.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import java.util.List;

import org.json.JSONObject;

public class NewDynamicInfo extends Result {

    protected DataList lastAddUsers;

    protected DataList friendsUpdates;

    protected String nextUpdateTime;

    protected String sysTime;

    public final DataList getLastAddUsers() {
        return lastAddUsers;
    }


    /**
     * Appends only when dtl has at least one item and friendsUpdates and its item list both exist,
     * which is after parseJson; in any other case it does nothing.
     */
    public final void appendFriendsUpdates(DataList dtl) {

        if (null != dtl) {
            if (null != dtl.getItems() && 0 != dtl.getItems().size() && null != friendsUpdates && null != friendsUpdates.getItems()) {

                List<Object> dst = friendsUpdates.getItems();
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
        dataList.setDataKey("lastAddUsers");
        dataList.parseJson(json);
        lastAddUsers = dataList;

        dataList = new DataList(TQIData.class);
        dataList.setDataKey("friendsUpdates");
        dataList.parseJson(json);
        friendsUpdates = dataList;

        nextUpdateTime = json.optString("nextUpdateTime");
        sysTime = json.optString("sysTime");
    }

    public final DataList getFriendsUpdates() {
        return friendsUpdates;
    }

    /**
     * Stores the value exactly as given, including null or an empty string.
     */
    public final void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public final String getNextUpdateTime() {
        return nextUpdateTime;
    }

    public final String getSysTime() {
        return sysTime;
    }
}
