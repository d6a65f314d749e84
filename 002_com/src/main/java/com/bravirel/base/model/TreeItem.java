package com.bravirel.base.model;

/**
 * An entry of the buddy tree: a user or a group.
 */
public interface TreeItem {

	String getName();
}
