package com.bravirel.export.html;

/**
 * The link carried by a run of text: its URL, or a task that a click runs.
 * A clicked link is active and drawn in the active link colour.
 */
public class ElementStyle {
	private String url;
	private Runnable runnable;
	private boolean active;

	public ElementStyle(String url) {
		this.url = url;
	}

	public ElementStyle(Runnable runnable) {
		this.runnable = runnable;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Runnable getRunnable() {
		return runnable;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
