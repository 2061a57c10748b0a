/*
 * Parses one page of cards: the entries under fateFriends become Card objects held in a DataList,
 * and totalPages gives the page count. getCards returns null until parseJson has run.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import java.util.List;

import org.json.JSONObject;

public class CardsInfo extends Result {
    protected DataList cards;
    protected int totalPages;
    
    public final List getCards() {
        return this.cards != null ? this.cards.getItems() : null;
    }
    
    @Override
    public final void parseJson(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // Reads from data when present, otherwise from the object itself. Result's own parseJson
        // is not called; the code is set to 0 below.
        object = data != null ? data : object;
        
        this.cards = new DataList(Card.class);
        this.cards.setDataKey("fateFriends");
        this.cards.parseJson(object);
        
        this.totalPages = object.optInt("totalPages");
        
        super.code = 0;
    }
    
    public final int getTotalPages() {
        return this.totalPages;
    }
    
}
