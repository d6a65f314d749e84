/*
 * Builds a throwaway history tree under a temporary home folder, points user.home at it and
 * reloads the history store. The tests then check the viewer against that store: opening a
 * contact's window by double-clicking the browser tree, the logs each scope collects, and the date
 * policy. The three logs overlap on purpose: carol sits under both acct and other, while erin sits
 * only under acct. The messenger is started through MessengerStartTest only when no usable frame
 * exists, and stop restores the earlier home and reloads the store.
 */
package com.bravirel.jbuddy.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JSplitPane;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.ui.ActionController;
import com.bravirel.jbuddy.ui.MainFrame;
import com.bravirel.jbuddy.ui.MessengerStartTest;
import com.bravirel.jbuddy.ui.OptionsPanel;
import com.bravirel.jbuddy.ui.tree.BuddyGroup;
import com.bravirel.registry.items.Item;
import com.bravirel.symbols.PageNode;

/**
 * The chat-history viewer on the history store that the messenger loads at
 * start-up: a folder per account, in it a folder per contact with its logs.
 * Needs a display.
 */
public class HistoryViewerTest {
	/**
	 * Holds the user.home value from before the test. It stays null if start never reached
	 * setProperty, and then stop has nothing to restore.
	 */
	private static String home;

	@BeforeClass
	public static void start() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// If a displayable main frame already exists, for example after MessengerStartTest ran in
		// the same JVM, that window is reused instead of starting again.
		if (MainFrame.getFrame() == null || !MainFrame.getFrame().isDisplayable()) {
			MessengerStartTest.start();
		}
		// createTempFile reserves a unique name. Deleting the file frees that path so that mkdirs
		// in log can create a folder there.
		File dir = File.createTempFile("history", "");
		dir.delete();
		// The layout is home/.jbuddy/history/account/contact/file, which gives acct two contacts
		// and other one.
		log(new File(dir, ".jbuddy/history/acct/carol/1.log"));
		log(new File(dir, ".jbuddy/history/acct/erin/2.log"));
		log(new File(dir, ".jbuddy/history/other/carol/3.log"));
		// setProperty returns the previous value, which is kept in home. The load after this line
		// reads the history under the new home, so the order matters.
		home = System.setProperty("user.home", dir.getPath());
		// what the background loader runs at start-up
		OptionsPanel.getInstance().getHistory().load();
	}

	@AfterClass
	public static void stop() {
		if (home != null) {
			System.setProperty("user.home", home);
			// Reloading makes the store reflect the restored home again.
			OptionsPanel.getInstance().getHistory().load();
		}
	}

	/** An entry in the form the parser reads: the time line, then the text, tab-indented. */
	private static void log(File file) throws IOException {
		// mkdirs also creates the temporary root and the account and contact folders.
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		// An empty time line, then "hello" on a line indented with a tab.
		out.write("\n\thello\n");
		out.close();
	}

	@Test
	public void doubleClickOnTheHistoryTreeOpensTheConversationsWindow() throws Exception {
		// An array lets the Runnable on the event thread hand both frames back to the test thread.
		final HistoryFrame[] frames = new HistoryFrame[2];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				frames[0] = ActionController.getInstance().frameFor(new QualifiedKey("acct", "carol"));
				frames[0].setVisible(true);
				// These casts assume that the frame's first component is a split pane whose left
				// side is a scroll container around the browser tree.
				JSplitPane split = (JSplitPane) frames[0].getContentPane().getComponent(0);
				BrowserTree tree = (BrowserTree) ((ScrollPaneContainer) split.getLeftComponent()).getViewport().getView();
				// Expanding row 0 (acct) shows its contacts. The test takes row 2 to be erin, with
				// carol at row 1.
				tree.expandRow(0);
				assertEquals("acct", tree.getPathForRow(0).getLastPathComponent().toString());
				Rectangle erin = tree.getRowBounds(2);
				// One synthetic press with a click count of 2 serves as the double-click, placed
				// two pixels inside erin's row.
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, erin.x + 2, erin.y + 2, 2, false, MouseEvent.BUTTON1));
				// The asserts expect frameFor to return the window that the double-click made
				// visible.
				frames[1] = ActionController.getInstance().frameFor(new QualifiedKey("acct", "erin"));
			}
		});
		try {
			// This runs on the test thread only after invokeAndWait has returned, so the click has
			// already been handled.
			assertTrue(frames[1].isVisible());
			assertEquals("erin (acct)", frames[1].getTitle());
			assertEquals(0, frames[1].tabs.getSelectedIndex());
			List files = frames[1].entryPanel.getFiles();
			assertEquals(1, files.size());
			assertEquals("2.log", ((PageFile) files.get(0)).getFile().getName());
		} finally {
			// Both windows are disposed in finally, so a failed assert does not leave them open.
			frames[0].dispose();
			frames[1].dispose();
		}
	}

	@Test
	public void scopesListTheLogsOfTheirConversations() {
		// The carol scope spans both accounts: 1.log from acct and 3.log from other.
		assertEquals("[1.log, 3.log]", names(new ItemNode("carol").scan()));
		// The acct scope covers its two contacts, carol (1.log) and erin (2.log).
		assertEquals("[1.log, 2.log]", names(new ServerNode("acct").scan()));
		// The scanner covers the whole store, so all three logs appear.
		assertEquals("[1.log, 2.log, 3.log]", names(new PageFileScanner().scan()));
		// A contact with no folder gives an empty list rather than an error.
		assertEquals("[]", names(new ItemNode("nobody").scan()));
		// Each item keeps its own account: erin in acct gives 2.log and carol in other gives
		// 3.log, while carol's 1.log in acct is left out.
		assertEquals("[2.log, 3.log]", names(new BuddyGroup(new Item[] { new Item(PageNode.valueOf("acct"), "erin"),
				new Item(PageNode.valueOf("other"), "carol") }).scan()));
	}

	@Test
	public void dateRangeRefusesDaysAfterToday() {
		PastDateVetoPolicy policy = new PastDateVetoPolicy(null);
		Calendar day = Calendar.getInstance();
		// First tomorrow, which must be refused, then the -2 step gives yesterday, which must be
		// allowed. Today itself is never tested.
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertTrue(policy.isRestricted(null, day));
		day.add(Calendar.DAY_OF_MONTH, -2);
		assertFalse(policy.isRestricted(null, day));
	}

	/**
	 * Joins the file names in list order as "[a, b]", so the asserts also check the order of the
	 * scan.
	 */
	private static String names(List files) {
		StringBuffer s = new StringBuffer("[");
		for (Iterator it = files.iterator(); it.hasNext();) {
			s.append(((PageFile) it.next()).getFile().getName()).append(it.hasNext() ? ", " : "");
		}
		return s.append("]").toString();
	}
}
