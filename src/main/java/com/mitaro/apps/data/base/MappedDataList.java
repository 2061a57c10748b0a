/*
 * Runs the normal list parse, then indexes every item in resultMap under the decimal string of its
 * hashCode, so items with equal hash codes overwrite each other.
 */
package com.mitaro.apps.data.base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MappedDataList extends DataList {

	protected MappedDataList(Class itemClass) {
		super(itemClass);
	}
	
	private Map resultMap = new HashMap();
	
	@Override
	public final void parseJson(JSONObject root) {
		super.parseJson(root);
		for (int i=0;i<items.size();i++) {
			Result r = (Result) items.get(i);
			resultMap.put(String.valueOf(r.hashCode()), r);
		}
	}
}
