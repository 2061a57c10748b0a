/*
 * Holds one image: id and URL from JSON, plus a flagged mark, a description and a selection mark
 * that are set only through setters. parseJson reads from data when present and resets flagged to
 * false. Only id, URL and flagged go through a Parcel, so description and selected are not
 * carried, and clear empties all five fields so an instance can be reused.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Image extends Result implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ImageCreator();
    
    protected String imageId;
    protected String imageUrl;
    protected boolean flagged;
    protected String description;
    protected boolean selected;
    
    public Image() {
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    Image(final Parcel parcel) {
        // Order matches writeToParcel; flagged is stored as the int 1 or 0, and any int other than
        // 1 reads back as false.
        this.imageId = parcel.readString();
        this.imageUrl = parcel.readString();
        this.flagged = parcel.readInt() == 1;
    }
    
    public final String getImageId() {
        return this.imageId;
    }
    
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        JSONObject object = jsonObject.optJSONObject("data");
        object = object != null ? object : jsonObject;
        this.imageId = object.optString("imageId");
        this.imageUrl = object.optString("imageUrl");
        // A freshly parsed image is not flagged, even if this instance was flagged before parsing.
        this.flagged = false;
    }
    
    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
    
    public final String getImageUrl() {
        return this.imageUrl;
    }
    
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public final void setDescription(String description) {
        this.description = description;
    }
    
    public final boolean isFlagged() {
        return this.flagged;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public final boolean isSelected() {
        return this.selected;
    }
    
    /**
     * Returns the five image fields to the values of a new Image; whatever Result holds, such as
     * the code, is left as it is.
     */
    public final void clear() {
        this.imageId = null;
        this.imageUrl = null;
        this.flagged = false;
        this.description = null;
        this.selected = false;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageId);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.flagged ? 1 : 0);
    }
    
}
