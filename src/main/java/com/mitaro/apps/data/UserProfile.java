/*
 * Collects one user's profile data: a UserDetail, friends-circle and mutual-friend lists of
 * FriendData, lists of tags, questions and images, and relationship, like state and first-like
 * strings. The constructor creates the five lists empty, parseJson fills them from arrays in the
 * data object, and the getters return the list fields themselves.
 */
package com.mitaro.apps.data;

import com.mitaro.apps.data.base.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile extends Result {

    UserDetail userDetail;

    ArrayList friendsCircle;

    ArrayList mutualFriends;

    ArrayList tags;

    ArrayList questions;

    ArrayList images;

    private String relationship;

    private String likeState;

    private String firstLike;

    /**
     * The lists start empty rather than null, so parseJson can add to them directly and a profile
     * without arrays still has empty lists.
     */
    public UserProfile() {

        friendsCircle = new ArrayList();
        mutualFriends = new ArrayList();
        tags = new ArrayList();
        questions = new ArrayList();
        images = new ArrayList();
    }

    public final String getFirstLike() {
        return firstLike;
    }

    public final void setLikeState(String state) {
        likeState = state;
    }

    /**
     * Each call appends to the existing lists without clearing them, so parsing twice into the
     * same profile doubles every list. userDetail is replaced only when userInfo holds an object,
     * and a missing key or empty array adds nothing.
     */
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }

        JSONObject jUserInfo = json.optJSONObject("userInfo");
        if (null != jUserInfo) {
            userDetail = new UserDetail();
            userDetail.parseJson(jUserInfo);
        }

        // Each array is walked by index, so list order matches the JSON order; for example, three
        // friendsCircle entries give three FriendData items in the same sequence.
        JSONArray data = json.optJSONArray("friendsCircle");
        if (null != data && 0 < data.length()) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                FriendData friend = new FriendData();
                friend.parseJson(item);
                friendsCircle.add(friend);
            }
        }

        data = json.optJSONArray("mutualFriends");
        if (null != data && 0 < data.length()) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                FriendData friend = new FriendData();
                friend.parseJson(item);
                mutualFriends.add(friend);
            }
        }

        data = json.optJSONArray("tags");
        if (null != data && 0 < data.length()) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                Tag tag = new Tag();
                tag.parseJson(item);
                tags.add(tag);
            }
        }

        data = json.optJSONArray("questions");
        if (null != data && 0 < data.length()) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                Question question = new Question();
                question.parseJson(item);
                questions.add(question);
            }
        }

        data = json.optJSONArray("images");
        if (null != data && 0 < data.length()) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                Image image = new Image();
                image.parseJson(item);
                images.add(image);
            }
        }

        // Missing keys give empty strings through optString.
        relationship = json.optString("relationship");
        likeState = json.optString("likeState");
        firstLike = json.optString("firstLike");

    }

    public final UserDetail getUserDetail() {
        return userDetail;
    }

    public final ArrayList getFriendsCircle() {
        return friendsCircle;
    }

    public final ArrayList getMutualFriends() {
        return mutualFriends;
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final ArrayList getQuestions() {
        return questions;
    }

    public final ArrayList getImages() {
        return images;
    }

    public final String getRelationship() {
        return relationship;
    }

    public final String getLikeState() {
        return likeState;
    }
}
