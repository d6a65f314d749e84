package com.bravirel.registry.model;

import com.bravirel.app.registry.Element;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.Metric;
import com.bravirel.app.registry.Node2;

/**
 * Marks the entries that a search wizard is to find: the item it is known by,
 * the element it belongs to, a detail shown with it and the entries it marks.
 */
public class HiddenMarker extends Node2 {
	private final Element element;
	private final Metric metric = new Metric();
	private String detail = "";

	public HiddenMarker(Item item, String label, Element element) {
		super(item, label);
		this.element = element;
	}

	public Item getKey() {
		return getItem();
	}

	public Element getElement() {
		return element;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail == null ? "" : detail;
	}

	/** @return the entries the marker marks, counted */
	public Metric getMetric() {
		return metric;
	}
}
