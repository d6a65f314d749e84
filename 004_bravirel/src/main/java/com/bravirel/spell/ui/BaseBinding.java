package com.bravirel.spell.ui;

import java.awt.EventQueue;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Binds a control to a value of the editor (a {@link BindingContext}): while
 * the control is shown, it follows the value at the caret and sets it when
 * used. Subclasses hook their listeners in {@link #install} and show the value
 * in {@link #updateControl}.
 */
public abstract class BaseBinding implements CaretListener, HierarchyListener {
	protected final BindingContext context;
	protected final JComponent component;

	protected BaseBinding(BindingContext context, JComponent component) {
		this.context = context;
		this.component = component;
		component.addHierarchyListener(this);
	}

	protected void install() {
		context.addCaretListener(this);
	}

	protected void uninstall() {
		context.removeCaretListener(this);
	}

	/** Shows the value in the control. */
	protected abstract void updateControl();

	public void refresh() {
		updateControl();
	}

	/** Refreshes once the editor has taken the attributes at the new caret place. */
	public void caretUpdate(CaretEvent e) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	/** Installs the binding when the control is shown, uninstalls it when the control goes. */
	public void hierarchyChanged(HierarchyEvent e) {
		if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == 0)
			return;
		if (component.isDisplayable()) {
			install();
			refresh();
		} else {
			uninstall();
		}
	}
}
