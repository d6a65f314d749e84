package com.bravirel.jbuddy.ui;

/**
 * The state of an editor's content.
 */
public interface EditorStatus {

	/** Whether the content holds changes that are not saved. */
	boolean isDirty();
}
