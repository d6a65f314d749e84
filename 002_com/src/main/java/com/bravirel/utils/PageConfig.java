package com.bravirel.utils;

/**
 * Where the home page of an unregistered copy comes from, and how it is shown.
 */
public class PageConfig {
	private final String url;
	private final int margin;
	private final int height;
	private final int refreshSeconds;

	public PageConfig(String url, int margin, int height, int refreshSeconds) {
		this.url = url;
		this.margin = margin;
		this.height = height;
		this.refreshSeconds = refreshSeconds;
	}

	public String getUrl() {
		return url;
	}

	public int getMargin() {
		return margin;
	}

	public int getHeight() {
		return height;
	}

	public int getRefreshSeconds() {
		return refreshSeconds;
	}
}
