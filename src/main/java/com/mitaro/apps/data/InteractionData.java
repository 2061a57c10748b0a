/*
 * Parses a response holding tags and questions into two DataLists, of Tag and of Question, read
 * from data when present, together with a flag for message updates.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class InteractionData extends Result {
    protected DataList questions;
    protected DataList tags;
    
    protected boolean hasMessageUpdate;
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        JSONObject data = jsonObject.optJSONObject("data");
        jsonObject = data != null ? data : jsonObject;
        
        this.tags = new DataList(Tag.class);
        this.tags.setDataKey("tags");
        this.tags.parseJson(jsonObject);
        
        this.questions = new DataList(Question.class);
        this.questions.setDataKey("questions");
        this.questions.parseJson(jsonObject);
        
        // Only the exact value "n" means no update. A missing key gives an empty string and so
        // counts as an update, and so does "N".
        this.hasMessageUpdate = !"n".equals(jsonObject.optString("hasMessageUpdate"));
    }
}
