package com.bravirel.app.registry;

/** Which entries are counted: the active ones (standard) or the markers. */
public final class Criteria {
	public static final Criteria standard = new Criteria(false);
	public static final Criteria marker = new Criteria(true);

	private final boolean markers;

	private Criteria(boolean markers) {
		this.markers = markers;
	}

	public Criteria get() {
		return this;
	}

	public boolean accepts(Node2 entry) {
		return markers ? entry instanceof com.bravirel.registry.model.HiddenMarker : entry.isActive();
	}
}
