/*
 * Sets FriendData as the element type of a DataList; nothing else is added here.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;

/**
 * The list of friends to recommend a user to.
 */
public class RecommendFriendsList extends DataList {
    public RecommendFriendsList() {
        super(FriendData.class);
    }
}
