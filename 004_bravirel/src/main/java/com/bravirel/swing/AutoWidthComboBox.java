package com.bravirel.swing;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ToolTipManager;

/**
 * A combobox that, outside of its own layout, reports a width of at least its preferred width.
 */
public class AutoWidthComboBox extends JComboBox {
	private boolean inLayout;

	public AutoWidthComboBox() {
		addListeners();
	}

	public AutoWidthComboBox(ComboBoxModel model) {
		super(model);
		addListeners();
	}

	public AutoWidthComboBox(Object[] items) {
		super(items);
		addListeners();
	}

	public AutoWidthComboBox(Vector items) {
		super(items);
		addListeners();
	}

	public void addNotify() {
		super.addNotify();
		// Tooltip registration lasts only while displayable; removeNotify undoes it.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void removeNotify() {
		super.removeNotify();
		ToolTipManager.sharedInstance().unregisterComponent(this);
	}

	public void doLayout() {
		// The finally block clears the flag even if layout throws, so later getSize calls widen
		// again.
		try {
			inLayout = true;
			super.doLayout();
		} finally {
			inLayout = false;
		}
	}

	public Dimension getSize() {
		Dimension dim = super.getSize();
		// during layout the real size is used; otherwise widen to the preferred width
		if (!inLayout) {
			dim.width = Math.max(dim.width, super.getPreferredSize().width);
		}
		return dim;
	}

	private void addListeners() {
		addItemListener(new ComboItemListener(this, null));
	}
}
