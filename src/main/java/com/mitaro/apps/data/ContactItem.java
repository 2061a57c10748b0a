/*
 * Pairs a contact name with a selection flag; the flag starts false and changes only through
 * setSelected.
 */
package com.mitaro.apps.data;

public final class ContactItem {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
