package com.bravirel.popup;

/** When the nodes of a tree show their expand control. */
public enum NodeMode {
    DEFAULT, WHEN_SELECTED, NEVER
}
