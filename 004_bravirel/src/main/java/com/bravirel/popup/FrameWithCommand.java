/*
 * One shared instance manages one popup per registered TreeComponent. When a component's active
 * node changes, onPropertyChange either shows that node's MenuCommand beside its row or schedules
 * a hide. Shows and hides can be delayed by one-shot 500 ms Swing timers kept in each BaseCommand.
 * Every request first stops the pending timer, so only the latest request takes effect.
 */
package com.bravirel.popup;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

import com.bravirel.core.MenuCommand;

public class FrameWithCommand {

	private static FrameWithCommand instance;
	private Map popups = Collections.synchronizedMap(new HashMap());
	private ModelPropertyListener listener = new ModelPropertyListener(this,
			null);
	private static final String propertyName;

	static {
		propertyName = "".intern();
		instance = new FrameWithCommand();
	}

	public static FrameWithCommand getInstance() {
		return instance;
	}

	/**
	 * A second call for the same component returns early, so the listener is attached only once.
	 */
	public synchronized void register(TreeComponent model) {
		if (popups.containsKey(model))
			return;
		BaseCommand base = new BaseCommand(this, model);
		popups.put(model, base);
		model.addPropertyChangeListener(propertyName, listener);
	}

	public synchronized boolean isRegistered(TreeComponent model) {
		return popups.containsKey(model);
	}

	/**
	 * Hides any showing popup and stops any pending timer before the listener is detached.
	 */
	public synchronized void unregister(TreeComponent model) {
		BaseCommand base = (BaseCommand) popups.remove(model);
		Popup popup = base.popup;
		if (popup != null) {
			popup.hide();
		}
		Timer timer = base.timer;
		if (timer != null) {
			timer.stop();
		}
		model.removePropertyChangeListener(propertyName, listener);
	}

	public void show(TreeComponent comp, MenuCommand command, Rectangle bounds) {
		show(comp, command, bounds, true, true);
	}

	/**
	 * The fourth argument reaches showPopup as leftAlign and the fifth as isFullyVisible; the
	 * short overload passes true for both.
	 */
	public synchronized void show(TreeComponent comp, MenuCommand command,
			Rectangle bounds, boolean b, boolean leftAlign) {
		BaseCommand base = (BaseCommand) popups.get(comp);
		if (base == null)
			return;
		showPopup(base, command, bounds, b, leftAlign);
	}

	public void hide(TreeComponent comp) {
		hide(comp, true);
	}

	public synchronized void hide(TreeComponent comp, boolean b) {
		BaseCommand base = (BaseCommand) popups.get(comp);
		if (base == null)
			return;
		hidePopup(base, b);
	}

	public synchronized void cancel(TreeComponent comp) {
		BaseCommand base = (BaseCommand) popups.get(comp);
		if (base == null)
			return;
		stopTimer(base);
	}

	/**
	 * Shows the popup for the command next to the given screen bounds; when
	 * <code>isFullyVisible</code> is set and no popup is showing yet, this
	 * happens after a 500 ms delay.
	 */
	protected synchronized void showPopup(final BaseCommand base,
			final MenuCommand command, final Rectangle bounds,
			boolean leftAlign, boolean isFullyVisible) {
		stopTimer(base);
		final Popup popup = base.popup;
		// Only the first popup waits for the timer. While a popup is showing, a new command
		// replaces it at once.
		if (isFullyVisible && popup == null) {
			Timer timer = new Timer(500, new ShowTimerListener(this, base, command, bounds,
					leftAlign));
			timer.setRepeats(false);
			base.timer = timer;
			timer.start();
		} else {
			Source pc = base.source;
			if (pc == null) {
				pc = new Source(base.component);
			}
			pc.setCommand(command);
			pc.setLeftAlign(leftAlign);
			Rectangle max = GraphicsEnvironment.getLocalGraphicsEnvironment()
					.getMaximumWindowBounds();
			Dimension dim = pc.getPreferredSize();
			// The popup goes left of the bounds when it fits. Example: bounds.x 150 with a popup
			// 200 wide gives -50, which lies left of a screen starting at 0, so x becomes 150 +
			// bounds.width.
			int x = bounds.x - dim.width;
			if (x < max.x)
				x = bounds.x + bounds.width;
			// The popup starts 6 pixels above the row and is kept on screen. Example: with max.y
			// 0, max.height 800 and a popup 100 high, bounds.y 750 gives 744, which overflows, so
			// y becomes 700.
			int y = bounds.y - 6;
			if (y < max.y)
				y = max.y;
			else if (y + dim.height > max.y + max.height)
				y = max.y + max.height - dim.height;
			if (popup != null) {
				popup.hide();
			}
			base.popup = PopupFactory.getSharedInstance().getPopup(base.component, pc, x, y);
			base.popup.show();
		}
	}

	/**
	 * Hides the popup, after a 500 ms delay when <code>isFullyHidden</code>
	 * is set.
	 */
	protected synchronized void hidePopup(BaseCommand base, boolean isFullyHidden) {
		// With the flag set, the popup stays for 500 ms until HideTimerListener calls back with
		// the flag off. A show request in that time stops this timer.
		stopTimer(base);
		if (isFullyHidden) {
			Timer timer = new Timer(500, new HideTimerListener(this, base));
			timer.setRepeats(false);
			base.timer = timer;
			timer.start();
		} else {
			Popup popup = base.popup;
			if (popup == null)
				return;
			popup.hide();
			base.popup = null;
		}
	}

	protected void stopTimer(BaseCommand base) {
		Timer timer = base.timer;
		if (timer == null)
			return;
		if (timer.isRunning()) {
			timer.stop();
		}
	}

	private void onPropertyChange(PropertyChangeEvent e) {
		TreeComponent comp = (TreeComponent) e.getSource();
		BaseCommand base = (BaseCommand) popups.get(comp);
		stopTimer(base);
		// A MenuCommand user object gets a popup; no active node, or any other user object, leads
		// to the delayed hide below.
		IndexedTreeNode key = comp.getActiveNode();
		if (key != null) {
			Object o = key.getUserObject();
			if (o instanceof MenuCommand) {
				MenuCommand command = (MenuCommand) o;
				Rectangle bounds = comp.getPathBounds(key.getTreePath());
				Point point = comp.getLocationOnScreen();
				// The path bounds are in component coordinates. Shifting them by the component's
				// screen location gives the screen rectangle that showPopup checks against the
				// maximum window bounds.
				bounds.translate(point.x, point.y);
				show(comp, command, bounds);
				return;
			}
		}
		hidePopup(base, true);
	}

	/**
	 * Forwards a property change event to the private handler.
	 */
	static void propertyChanged(FrameWithCommand manager, PropertyChangeEvent e) {
		manager.onPropertyChange(e);
	}
}
