/*
 * Drives a real tree component in a visible frame to check hover tooltips. A synthetic mouse move
 * over a row must bring up a showing tooltip with the row's label, and a mouse exit must take it
 * away. All Swing work runs on the event thread through invokeAndWait, and the test sleeps after
 * each event to let the tooltip delay pass. A tooltip counts as present when a recursive walk over
 * every window's components finds it.
 */
package com.bravirel.tree.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

import com.bravirel.app.registry.Node2;
import com.bravirel.base.swing.tree.ui.NodeListener;

/**
 * Hover popups of the tree: resting the mouse on an entry shows its label,
 * leaving the tree hides it. Needs a display (Xvfb).
 */
public class TooltipManagerTest {

	@Test
	public void hoverShowsAndHidesTheEntryLabel() throws Exception {
		// The test is skipped rather than failed on a headless system, where creating a JFrame
		// throws HeadlessException.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final Config config = new Config(null);
		final DataTreeNode root = (DataTreeNode) config.getRoot();
		final DataTreeNode entry = new DataTreeNode(new Node2(null, "someone"));
		root.add(entry);
		// The anonymous Runnable can only capture final locals, so one-element arrays carry the
		// components it creates back to the test thread.
		final TreeComponent[] tree = new TreeComponent[1];
		final JFrame[] frame = new JFrame[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The popup, listener, menu and path-activation hooks are replaced with no-ops, so
				// only the tree and its tooltips are exercised.
				tree[0] = new TreeComponent(config) {
					protected JPopupMenu buildPopupMenu(PopupContext context) { return null; }
					protected NodeListener createListener() { return null; }
					protected void updateMenuUI() { }
					protected boolean activatePath(TreePath path) { return false; }
				};
				frame[0] = new JFrame();
				frame[0].add(tree[0]);
				frame[0].setBounds(100, 100, 300, 300);
				frame[0].setVisible(true);
			}
		});
		try {
			// Building the tree is enough to register it with the shared TooltipManager.
			assertTrue(TooltipManager.getInstance().isRegistered(tree[0]));
			final Rectangle row = tree[0].getPathBounds(new TreePath(entry.getPath()));
			// The event lands two pixels inside the entry's row bounds, in tree coordinates.
			move(tree[0], MouseEvent.MOUSE_MOVED, row.x + 2, row.y + 2);
			// One second must cover the tooltip's show delay; a shorter wait can fail the
			// assertion.
			Thread.sleep(1000);
			assertTrue(tipShowing("someone"));
			move(tree[0], MouseEvent.MOUSE_EXITED, -1, -1);
			Thread.sleep(1000);
			assertFalse(tipShowing("someone"));
		} finally {
			// The frame is disposed even when an assertion fails.
			frame[0].dispose();
		}
	}

	private static void move(final Component c, final int id, final int x, final int y) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The event is dispatched straight to the component with no modifiers and no
				// clicks.
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 0, false));
			}
		});
	}

	private static boolean tipShowing(String text) {
		// A tooltip may be shown in a window of its own, so every window is searched and not only
		// the frame.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (find(windows[i], text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean find(Component c, String text) {
		// A tooltip matches only if it is showing and its text equals the given text exactly.
		if (c instanceof JToolTip && c.isShowing() && text.equals(((JToolTip) c).getTipText())) {
			return true;
		}
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				if (find(children[i], text)) {
					return true;
				}
			}
		}
		return false;
	}
}
