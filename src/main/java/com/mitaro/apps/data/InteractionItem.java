/*
 * Parses one entry of a mixed list that is either a group of tags or a single question, recording
 * which one in type along with the entry's time.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import java.util.List;

import org.json.JSONObject;

public class InteractionItem extends Result {
    protected DataList tags;
    protected Question question;
    
    protected int type;
    protected String time;
    
    /**
     * @return 1 = tags; 2 = question
     */
    public final int getType() {
        return this.type;
    }
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        String typeStr = jsonObject.optString("type");
        this.time = jsonObject.optString("time");
        
        // Only the type "t" selects tags; any other value, a missing one included, is parsed as a
        // question, so {"type":"q"} gives type 2. The entry's time is copied onto the question so
        // that it carries the same time.
        if ("t".equals(typeStr)) {
            this.tags = new DataList(Tag.class);
            this.tags.setDataKey("tags");
            this.tags.parseJson(jsonObject);
            this.type = 1;
        } else {
            JSONObject questionJson = jsonObject.optJSONObject("question");
            this.question = new Question();
            this.question.parseJson(questionJson);
            this.question.setTime(this.time);
            
            this.type = 2;
        }
        
        // Result's parseJson is not called; the code is set to 0 instead.
        super.code = 0;
    }
    
    /**
     * Null for question entries, because tags is only built for type 1.
     */
    public final List getTags() {
        return this.tags != null ? this.tags.getItems() : null;
    }
    
    public final Question getQuestion() {
        return this.question;
    }
    
    public final String getTime() {
        return this.time;
    }
    
}
