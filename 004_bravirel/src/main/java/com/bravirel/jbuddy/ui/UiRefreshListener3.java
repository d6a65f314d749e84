/*
 * On any change event, reapplies the current look-and-feel UI delegates to every component in
 * ComponentRegistry's static component map.
 */
package com.bravirel.jbuddy.ui;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UiRefreshListener3 implements ChangeListener {

	private final ComponentRegistry registry;

	protected UiRefreshListener3(final ComponentRegistry registry) {
		this.registry = registry;
	}

	public void stateChanged(final ChangeEvent evt) {
		for (final JComponent c : (Collection<JComponent>) ComponentRegistry.getComponents().values()) {
			// updateComponentTreeUI refreshes each component's entire subtree, not just the
			// component itself.
			SwingUtilities.updateComponentTreeUI(c);
		}
	}

}
