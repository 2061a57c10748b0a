/*
 * Parses a list response: each object in the array under dataKey becomes a new itemClass instance,
 * parsed and appended to items, and non-object entries are skipped. The base code, message and
 * desc are read first, and total is read last.
 */
package com.mitaro.apps.data.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataList extends Result {

	List items;
	String dataKey = "data";
	int total;
	String totalKey = "total";
	Class itemClass;
	
	public DataList(Class itemClass) {
		this.itemClass = itemClass;
		this.items = new ArrayList();
	}

	public final List getItems() {
		return items;
	}
	public final void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}
	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public void parseJson(JSONObject root) {
		super.parseJson(root);
		try {
			if (!TextUtils.isEmpty(dataKey)) {
				JSONArray dataArray = root.optJSONArray(dataKey);
				if (dataArray != null) {
					for (int i=0;i<dataArray.length();i++) {
						JSONObject itemRoot = dataArray.optJSONObject(i);
						if (itemRoot != null) {
							// itemClass must be a Result subclass with an accessible no-arg
							// constructor; otherwise instantiation fails and total is never read.
							Result item = (Result) itemClass.newInstance();
							item.parseJson(itemRoot);
							items.add(item);
						}
					}
				}
			}
			// A missing or null total keeps its previous value, which is 0 at first.
			if (!TextUtils.isEmpty(totalKey) && !root.isNull(totalKey)) {
				total = root.optInt(totalKey); 
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
