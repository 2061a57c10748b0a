/*
 * Fixes the DataList element type to FriendData; it adds no other behavior.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;

/**
 * The list of mutual friends of two users.
 */
public class MiddleFriendsList extends DataList {
    public MiddleFriendsList() {
        super(FriendData.class);
    }
}
