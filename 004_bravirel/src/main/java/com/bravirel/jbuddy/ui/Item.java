package com.bravirel.jbuddy.ui;

/**
 * A text of an {@link ActionTarget}'s list. {@link #BLANK} stands for an
 * empty text and {@link #CUSTOM} for one that the user types in; copies of
 * them are what the list holds.
 */
class Item implements Cloneable {
    static final Item BLANK = new Item("");
    static final Item CUSTOM = new Item("");

    private String text;

    Item(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public String toString() {
        return text;
    }
}
