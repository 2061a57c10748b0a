/*
 * Holds a group's numeric id, name and avatar string as mutable fields with getters and setters;
 * the id defaults to 0 and both strings stay null until set.
 */
package com.mitaro.apps.data;

public final class GroupInfo {
	private int groupId;
	private String groupName;
	private String groupAvatar;

	public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

	public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
	public String getGroupName() {
        return groupName;
    }
	public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }
	public String getGroupAvatar() {
        return groupAvatar;
    }
}
