package com.mitaro.apps.data.base;

import java.util.Map;

import org.json.JSONObject;

public class MappedDataList extends DataList {

	protected MappedDataList() {
		super(null);
	}
	
	private Map resultMap;
	
	@Override
	public final void parseJson(JSONObject root) {
		super.parseJson(root);
		for (int i=0;i<items.size();i++) {
			Result r = (Result) items.get(i);
			resultMap.put(String.valueOf(r.hashCode()), r);
		}
	}
}
