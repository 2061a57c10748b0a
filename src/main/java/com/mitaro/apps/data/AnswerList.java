/*
 * Collects the answers to one question from a JSON response or a Parcel. parseJson reads
 * questionId and the answers array from the nested data object and appends one parsed Answer per
 * object entry; without a data object nothing beyond Result's own fields is read. Unlike Answer,
 * the Parcel form also carries the inherited code and message after the list.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerList extends Result implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AnswerListCreator();
    
    private List answers;
    private String questionId;
    
    /**
     * The list is created up front so getAnswers does not return null before parsing and parseJson
     * can append to it.
     */
    public AnswerList() {
        this.answers = new ArrayList();
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    AnswerList(final Parcel parcel) {
        // Order matches writeToParcel: questionId, the typed answer list, code, then message.
        this.questionId = parcel.readString();
        this.answers = new ArrayList();
        parcel.readTypedList(this.answers, Answer.CREATOR);
        this.code = parcel.readInt();
        this.message = parcel.readString();
    }
    
    public final List getAnswers() {
        return this.answers;
    }
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null) {
            this.questionId = object.optString("questionId");
            
            JSONArray array = object.optJSONArray("answers");
            // Entries that are not JSON objects are skipped, so [{...}, 5, {...}] adds two
            // answers. Answers are appended, so parsing twice into the same instance keeps the
            // first batch too.
            if (array != null && array.length() > 0) {
                int i = 0;
                Answer answer;
                while (i < array.length()) {
                    // The object variable is reused for each entry, since the data object is no
                    // longer needed once the array has been taken from it.
                    object = array.optJSONObject(i);
                    if (object != null) {
                        answer = new Answer();
                        answer.parseJson(object);
                        this.answers.add(answer);
                    }
                    
                    i++;
                }
            }
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.questionId);
        out.writeTypedList(this.answers);
        out.writeInt(this.code);
        out.writeString(this.message);
    }
    
}
