package com.bravirel.core;

/**
 * The children of several documents seen as one: its items, groups and leaves
 * are shared ones, each with a member in every document.
 */
public class Reader2 extends NodeHolder {
}
