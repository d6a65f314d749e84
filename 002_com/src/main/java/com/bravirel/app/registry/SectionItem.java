package com.bravirel.app.registry;

/** An entry that heads a section of a tree; it is indented like a group. */
public class SectionItem extends Node2 {

	public SectionItem(Item item, String label) {
		super(item, label);
	}
}
