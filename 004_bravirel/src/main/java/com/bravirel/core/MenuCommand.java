package com.bravirel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.bravirel.symbols.PageNode;
import com.bravirel.symbols.ValueInfo;

/**
 * An entry of a document tree: a named object of a page (its key) with a title,
 * a value and display flags, whose changes are told to property listeners.
 * Documents, items, containers and leaves are commands.
 */
public abstract class MenuCommand implements Comparable {
    public static boolean enabled;
    public static boolean flowFlag;

    public static final int ACTIVE = 1, EMPHASIZED = 2, INHERITED = 4, PLACEHOLDER = 8,
            HIGHLIGHTED = 16, LEAF = 32, BRANCH = 64, GROUP = 128, COLLAPSED = 256,
            EDITABLE = 512, PINNED = 1024, HIDDEN = 2048;

    protected final QualifiedKey key;
    protected Object lock = this;
    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private String title = "";
    private int level;
    private int flags = ACTIVE;
    private String valueText = "";
    private ValueInfo valueInfo;

    protected MenuCommand(QualifiedKey key) {
        this.key = key;
    }

    /** Synchronizes this entry on the given owner's monitor. */
    protected void bind(Object owner) {
        lock = owner;
    }

    public QualifiedKey getKey() {
        return key;
    }

    public String getName() {
        return key.getName();
    }

    public String getLabel() {
        return getName();
    }

    public String getNodeName() {
        return getName();
    }

    public String getIdentifier() {
        return key.toString();
    }

    /** @return the page (class) the entry belongs to */
    public PageNode getType() {
        return key.getDomain();
    }

    public PageNode getPageNode() {
        return key.getDomain();
    }

    public PageNode getPage() {
        return key.getDomain();
    }

    public PageNode getOrigin() {
        return key.getDomain();
    }

    public String getTitle() {
        synchronized (lock) {
            return title;
        }
    }

    public void setTitle(String title) {
        String old;
        synchronized (lock) {
            old = this.title;
            this.title = title == null ? "" : title;
        }
        changeSupport.firePropertyChange("title", old, title);
    }

    public Integer getLevel() {
        return Integer.valueOf(level);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getValueText() {
        return valueText;
    }

    public ValueInfo getValueInfo() {
        return valueInfo;
    }

    public void setValue(String text, ValueInfo info) {
        valueText = text == null ? "" : text;
        valueInfo = info;
        changeSupport.firePropertyChange("value", null, valueText);
    }

    public boolean is(int flag) {
        return (flags & flag) != 0;
    }

    public void set(int flag, boolean on) {
        int old = flags;
        flags = on ? flags | flag : flags & ~flag;
        changeSupport.firePropertyChange("flags", old, flags);
    }

    public boolean isActive() { return is(ACTIVE); }
    public boolean isEmphasized() { return is(EMPHASIZED); }
    public boolean isInherited() { return is(INHERITED); }
    public boolean isPlaceholder() { return is(PLACEHOLDER); }
    public boolean isHighlighted() { return is(HIGHLIGHTED); }
    public boolean isLeaf() { return is(LEAF); }
    public boolean isBranch() { return is(BRANCH); }
    public boolean isGroup() { return is(GROUP); }

    /** Takes over the title, level, value and flags of another entry. */
    public void copyFrom(MenuCommand other) {
        setTitle(other.getTitle());
        level = other.level;
        flags = other.flags;
        setValue(other.valueText, other.valueInfo);
    }

    public void addListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /** Tells the listeners that the entry changed. */
    public void fireChanged() {
        changeSupport.firePropertyChange("changed", null, this);
    }

    /** Orders entries by their keys. */
    public int compareTo(Object other) {
        return key.compareTo(((MenuCommand) other).key);
    }

    public String toString() {
        return key.toString();
    }
}
