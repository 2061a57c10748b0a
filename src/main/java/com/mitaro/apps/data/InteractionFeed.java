/*
 * Holds one page of interaction entries from a server reply, with the server's time, the next
 * update time and a message-update flag. parseJson first lets Result read its own fields. It then
 * reads from the nested "data" object when there is one, else from the top level. Entries come
 * from the "freshDatas" key through a DataList of InteractionItem, and addItems can later append
 * more pages to that same container.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import java.util.List;

import org.json.JSONObject;

/**
 * A feed of InteractionItem entries plus server timing fields.
 */
public class InteractionFeed extends Result {
    protected DataList items;

    protected String sysTime;
    protected String nextUpdateTime;
    protected boolean hasMessageUpdate;

    /**
     * Returns whatever DataList.getItems gives, or null while no container exists (before any
     * parse or add).
     */
    public final List getItems() {
        return this.items != null ? this.items.getItems() : null;
    }

    /**
     * A null list is ignored. Otherwise the entries are appended, and the container is created
     * when missing.
     */
    public final void addItems(List items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new DataList(InteractionItem.class);
            }

            // When the container already has a list, the new entries are appended to it in place;
            // otherwise the given list is handed to setItems.
            if (this.items.getItems() != null) {
                this.items.getItems().addAll(items);
            } else {
                this.items.setItems(items);
            }
        }
    }

    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);

        JSONObject data = jsonObject.optJSONObject("data");
        // Falls back to the top-level object when there is no "data" object, so both wrapped and
        // flat replies parse.
        jsonObject = data != null ? data : jsonObject;

        // Parsing replaces the whole list, dropping anything added earlier through addItems.
        this.items = new DataList(InteractionItem.class);
        this.items.setDataKey("freshDatas");
        this.items.parseJson(jsonObject);

        // optString yields an empty string for a missing key, so after parsing these fields are
        // empty rather than null.
        this.sysTime = jsonObject.optString("sysTime");
        this.nextUpdateTime = jsonObject.optString("nextUpdateTime");
        // False only for exactly "n". A missing key gives true.
        this.hasMessageUpdate = !"n".equals(jsonObject.optString("hasMessageUpdate"));
    }

    public final String getSysTime() {
        return this.sysTime;
    }

    public final void setNextUpdateTime(String nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    public final String getNextUpdateTime() {
        return this.nextUpdateTime;
    }

    public final boolean isHasMessageUpdate() {
        return this.hasMessageUpdate;
    }

}
