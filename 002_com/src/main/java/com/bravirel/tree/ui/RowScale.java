package com.bravirel.tree.ui;

/** How much higher than text the rows of a tree's entries with images are. */
public class RowScale {
	private float factor = 1f;

	public float getFactor() {
		return factor;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}
}
