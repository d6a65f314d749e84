package com.bravirel.export.html;

/**
 * The link carried by a run of text: its URL.
 */
public class ElementStyle {
	private String url;

	public ElementStyle(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
