package com.bravirel.app.registry;

import com.bravirel.registry.model.HiddenMarker;

/**
 * A part of the registry that a tree shows: the marker a search looks for, whether
 * the sources of its entries are hidden, and whether it was changed.
 */
public class Element {
	private HiddenMarker marker;
	private boolean hidesSources;
	private boolean modified;

	public HiddenMarker getMarker() {
		return marker;
	}

	public void setMarker(HiddenMarker marker) {
		this.marker = marker;
	}

	public boolean hidesSources() {
		return hidesSources;
	}

	public void setHidesSources(boolean hidesSources) {
		this.hidesSources = hidesSources;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
}
