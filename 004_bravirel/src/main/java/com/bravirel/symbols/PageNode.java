package com.bravirel.symbols;

import java.util.HashMap;
import java.util.Map;

/**
 * A page: the class that entries of a document tree belong to, known by its
 * name. A page may lie inside a parent page.
 */
public class PageNode implements Comparable {
    private static final Map pages = new HashMap();

    private final String name;
    private final PageNode parent;
    private String label;
    private String description;

    public PageNode(String name, PageNode parent) {
        this.name = name;
        this.parent = parent;
    }

    /** @return the page with the given name, made when first asked for */
    public static PageNode valueOf(String name) {
        synchronized (pages) {
            PageNode page = (PageNode) pages.get(name);
            if (page == null) {
                page = new PageNode(name, null);
                pages.put(name, page);
            }
            return page;
        }
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return name;
    }

    public PageNode getParent() {
        return parent;
    }

    public String getLabel() {
        return label != null ? label : name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description != null ? description : getLabel();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** @return whether the other page has the same name */
    public boolean matches(PageNode other) {
        return other != null && name.equals(other.name);
    }

    /** @return whether this page is the other one or lies inside it */
    public boolean belongsTo(PageNode other) {
        for (PageNode page = this; page != null; page = page.parent) {
            if (page.matches(other)) {
                return true;
            }
        }
        return false;
    }

    public int compareTo(Object other) {
        return name.compareTo(((PageNode) other).name);
    }

    public boolean equals(Object other) {
        return other instanceof PageNode && matches((PageNode) other);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
