/*
 * Result with an id and title, read from a nested data object when one exists and from the root
 * otherwise, and carried through Parcel after the base fields.
 */
package com.mitaro.apps.data.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class Title extends Result implements Parcelable {

	protected String id;
	String idKey = "id";
	List idKeys;
	protected String title;
	String titleKey = "title";
	List titleKeys;

	public Title() {
		
	}

	public Title(Parcel parcel) {
		super(parcel);
		id = parcel.readString();
		title = parcel.readString();
	}
	
	@Override
	public final void parseJson(JSONObject root) {
		super.parseJson(root);
		
		JSONObject data = root.optJSONObject("data");
		final JSONObject srcObj  = (data!=null? data : root);

		// idKey is tried first, then the idKeys list through optFirstString; idKeys stays null
		// unless set, which gives null, and the next step turns that into empty.
		if (!TextUtils.isEmpty(idKey) && srcObj.has(idKey))
			this.id = srcObj.optString(idKey);
		else 
			this.id = optFirstString(srcObj, idKeys);
		this.id = this.id != null ? this.id : "";
		
		if (!TextUtils.isEmpty(titleKey) && srcObj.has(titleKey)) 
			this.title = srcObj.optString(titleKey);
		else 
			this.title = optFirstString(srcObj, titleKeys);
		
		this.title = this.title != null ? this.title : "";
	}

	public static final Parcelable.Creator CREATOR = new TitleCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields are written first, matching the read order in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(id);
		dest.writeString(title);
	}

}
