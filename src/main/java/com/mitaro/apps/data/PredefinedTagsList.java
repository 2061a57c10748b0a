/*
 * Fixes the DataList element type to Tag; everything else comes from DataList.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;

/**
 * The list of tag suggestions.
 */
public class PredefinedTagsList extends DataList {
    public PredefinedTagsList() {
        super(Tag.class);
    }
}
