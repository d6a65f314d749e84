/*
 * Lists each integer from minValue to maxValue inclusive as combo items computed on demand; for
 * range 1..5, size is 5 and index 2 gives 3.
 */
package com.bravirel.spell.ui;

import javax.swing.DefaultComboBoxModel;

class IntRangeComboModel extends DefaultComboBoxModel {
	final int minValue, maxValue;

	IntRangeComboModel(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public Object getElementAt(int index) {
		if (index < 0 || index >= getSize())
			throw new IndexOutOfBoundsException();
		return new Integer(minValue + index);
	}

	public int getSize() {
		return maxValue - minValue + 1;
	}
}
