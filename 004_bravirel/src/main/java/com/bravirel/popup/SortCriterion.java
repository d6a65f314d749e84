package com.bravirel.popup;

/** What the nodes of a tree are sorted by. */
public enum SortCriterion {
    TYPE, NAME, POSITION, LEVEL
}
