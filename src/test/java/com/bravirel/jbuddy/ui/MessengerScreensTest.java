/*
 * Drives the running application's screens on the Swing event thread. start() boots the
 * application once and looks up the test account's node and the options tree; connect() gives that
 * account a ListClient and logs in, and the @After method takes the client away and logs in again,
 * so every test starts with the account disconnected and nothing selected. Work that touches
 * components goes through onEventThread, which waits for it; menu clicks go through invokeLater
 * instead, because the modal dialog they open blocks until answer() fills it from the test thread.
 * account, tree and ListClient.sent are shared by all tests.
 */
package com.bravirel.jbuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravirel.app.registry.Item;
import com.bravirel.app.view.tree.ui.wizard.core.WizardModel;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IBuddyList;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.KeyedChannel;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.ui.tree.TreeWindow;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.PopupContext;

/**
 * The main window's screens as a user reaches them: the buddy tree and its
 * popup menus, tree windows, the search wizard, the preferences dialog. The
 * client factory refuses every account a client (no licence), so the buddy
 * part begins behind that check with a client of the test's own. Needs a
 * display.
 */
public class MessengerScreensTest {
	private static BuddyNode account;
	private static TreeViewPanel tree;

	@BeforeClass
	public static void start() throws Exception {
		// Boots the application only when no displayable main frame exists, so a frame left by an
		// earlier test class is reused.
		if (MainFrame.getFrame() == null || !MainFrame.getFrame().isDisplayable()) {
			MessengerStartTest.start();
		}
		account = BuddyList.getInstance().getNode("test-account");
		tree = OptionsPanel.getInstance().getTreeView();
	}

	@After
	public void disconnect() throws Exception {
		// Without a client the login leaves the account with no buddies, which the first test
		// relies on before it connects.
		account.client = null;
		BuddyList.getInstance().login();
		onEventThread(new Runnable() {
			public void run() {
				tree.clearSelection();
			}
		});
	}

	@Test
	public void treeShowsTheAccountsAndAConnectedAccountsBuddiesInGroups() throws Exception {
		DataTreeNode entry = accountEntry();
		// Before connecting the account entry has no children; after connecting the three buddies
		// fold into two groups, and the first holds carol and erin.
		assertEquals(0, entry.getChildCount());
		connect();
		entry = accountEntry();
		assertEquals("[Friends, Work]", String.valueOf(childrenOf(entry)));
		assertEquals("[carol, erin]", String.valueOf(childrenOf((DataTreeNode) entry.getChildAt(0))));
	}

	@Test
	public void popupItemsRunTheirTasks() throws Exception {
		connect();
		// A null node means nothing is selected; "New entry..." opens an input dialog, answered
		// with the name Pals.
		click(menuItem(null, "New entry..."));
		answer("Pals");
		DataTreeNode pals = waitForEntry("Pals", true);
		click(menuItem(pals, "Delete"));
		// The delete asks for confirmation, answered with YES_OPTION; removing the group at index
		// 1 (Work, by the order checked in the first test) does the same.
		answer(Integer.valueOf(JOptionPane.YES_OPTION));
		waitForEntry("Pals", false);

		click(menuItem((DataTreeNode) accountEntry().getChildAt(1), "Remove group"));
		answer(Integer.valueOf(JOptionPane.YES_OPTION));
		waitForEntry("Work", false);
	}

	@Test
	public void treeWindowOpensOnItsFirstTab() throws Exception {
		connect();
		// A one-element array lets the event-thread task hand the window back to the test thread.
		final TreeWindow[] window = new TreeWindow[1];
		onEventThread(new Runnable() {
			public void run() {
				OptionsPanel.getInstance().showNamed(MainFrame.getFrame(), "Friends");
				window[0] = OptionsPanel.getInstance().getNamedWindow("Friends");
			}
		});
		assertTrue(window[0].isVisible());
		assertEquals(0, window[0].getTabs().getSelectedIndex());
		JList list = (JList) find(window[0], JList.class).get(0);
		// Rows are the paths from the account's entry down, joined with " / ".
		assertEquals("someone / Friends", list.getModel().getElementAt(0));
		assertEquals("someone / Friends / carol", list.getModel().getElementAt(1));
		window[0].dispose();
	}

	@Test
	public void searchWizardFindsEntriesAndSelectsThem() throws Exception {
		connect();
		final com.bravirel.app.view.tree.ui.wizard.core.Wizard[] wizard = new com.bravirel.app.view.tree.ui.wizard.core.Wizard[1];
		onEventThread(new Runnable() {
			public void run() {
				OptionsPanel.getInstance().showWizard(tree, new HiddenMarker(new Item("erin"), "erin", null), "ER");
				Window[] windows = Window.getWindows();
				// showWizard does not return the wizard, so it is found by scanning the showing
				// windows for a Wizard component.
				for (int i = 0; i < windows.length && wizard[0] == null; i++) {
					List found = find(windows[i], com.bravirel.app.view.tree.ui.wizard.core.Wizard.class);
					if (windows[i].isShowing() && !found.isEmpty()) {
						wizard[0] = (com.bravirel.app.view.tree.ui.wizard.core.Wizard) found.get(0);
					}
				}
				WizardModel model = (WizardModel) wizard[0].getModel();
				model.nextStep();
				model.getActiveStep().prepare();
				try {
					// Applying the step selects the match in the tree; the checked exception is
					// wrapped because Runnable.run cannot throw it, and the finally cancels the
					// wizard so it closes even when apply fails.
					model.getActiveStep().applyState();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				} finally {
					wizard[0].cancel();
				}
			}
		});
		TreePath[] selected = tree.getSelectionPaths();
		// Exactly one path may be selected, and its node must hold erin.
		assertEquals(1, selected.length);
		assertEquals("erin", String.valueOf(((DataTreeNode) selected[0].getLastPathComponent()).getUserObject()));
	}

	@Test
	public void preferenceChangeReachesItsListener() throws Exception {
		final PreferencesDialog dialog = MainFrame.getPreferencesDialog();
		onEventThread(new Runnable() {
			public void run() {
				dialog.open(null);
				((JCheckBox) find(dialog.getPanes()[0], JCheckBox.class).get(0)).doClick();
				// The test expects the first check box of the first pane to turn always-on-top on
				// once OK is pressed.
				button(dialog, "OK").doClick();
			}
		});
		try {
			// Polls up to 50 times at 100 ms, about 5 seconds, because the change reaches the
			// frame through its listener rather than at once.
			for (int i = 0; i < 50 && !MainFrame.getFrame().isAlwaysOnTop(); i++) {
				Thread.sleep(100);
			}
			assertTrue(MainFrame.getFrame().isAlwaysOnTop());
			assertFalse(dialog.isVisible());
		} finally {
			// Resets the setting whatever the outcome, so the frame is not left on top for later
			// tests.
			AppContext.getInstance().getFrameSettings().setAlwaysOnTop(false);
		}
	}

	@Test
	public void conversationOpensInTheChatWindowAndSendsThroughTheAccount() throws Exception {
		connect();
		final BuddyWindow[] chat = new BuddyWindow[1];
		onEventThread(new Runnable() {
			public void run() {
				// Opens a chat for carol and sends two lines through the input: "hello" reaches
				// ListClient.sent, while "drop" makes the client throw, which should appear in the
				// transcript as a line that was not sent, leaving sent at "hello".
				chat[0] = (BuddyWindow) MainFrame.getInstance().createBuddy(new KeyedChannel() {
					public String getKey() {
						return "carol";
					}
				}, "t1");
				chat[0].getInput().setText("hello");
				chat[0].getInput().postActionEvent();
				chat[0].getInput().setText("drop");
				chat[0].getInput().postActionEvent();
			}
		});
		// The chat panel lives in a TabbedFrame, which must be visible with this chat as its
		// current panel and be disposed after closeChatWindows.
		TabbedFrame frame = (TabbedFrame) javax.swing.SwingUtilities.getWindowAncestor(chat[0]);
		assertTrue(frame.isVisible());
		assertEquals(chat[0], frame.getCurrentPanel());
		assertEquals("hello", ListClient.sent);
		assertTrue(chat[0].getTranscript(), chat[0].getTranscript().indexOf("hello") >= 0);
		assertTrue(chat[0].getTranscript(), chat[0].getTranscript().indexOf("(not sent: java.io.IOException: connection dropped)") >= 0);
		onEventThread(new Runnable() {
			public void run() {
				MainFrame.getInstance().closeChatWindows();
			}
		});
		assertFalse(frame.isDisplayable());
	}

	/** Connects the test account with a client of the test's own. */
	private static void connect() throws Exception {
		// The empty task on the event thread waits until all queued UI work, such as tree updates
		// posted before it, has run, so the caller sees the result of the login.
		account.client = new ListClient();
		BuddyList.getInstance().login();
		onEventThread(new Runnable() {
			public void run() {
			}
		});
	}

	private static DataTreeNode accountEntry() {
		DataTreeNode root = (DataTreeNode) tree.getConfig().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			Object value = ((DataTreeNode) root.getChildAt(i)).getUserObject();
			// The account's entry is the root child whose ChannelCommand wraps this very account
			// object; if there is none the test fails with an AssertionError.
			if (value instanceof ChannelCommand && ((ChannelCommand) value).getChannel() == account) {
				return (DataTreeNode) root.getChildAt(i);
			}
		}
		throw new AssertionError("no entry for the account");
	}

	private static List childrenOf(DataTreeNode node) {
		List names = new ArrayList();
		for (int i = 0; i < node.getChildCount(); i++) {
			names.add(String.valueOf(((DataTreeNode) node.getChildAt(i)).getUserObject()));
		}
		return names;
	}

	/** The item of the popup menu that the tree opens for a node (null: nothing selected). */
	private static AbstractButton menuItem(final DataTreeNode node, final String text) throws Exception {
		final AbstractButton[] item = new AbstractButton[1];
		onEventThread(new Runnable() {
			public void run() {
				if (node == null) {
					tree.clearSelection();
				} else {
					tree.setSelectionPath(new TreePath(node.getPath()));
				}
				// The popup is shown and hidden again only to read its items; the item must be
				// enabled, or the step it stands for is unavailable.
				JPopupMenu menu = tree.createPopupMenu(new PopupContext(tree));
				menu.show(tree, 0, 0);
				item[0] = button(menu, text);
				menu.setVisible(false);
			}
		});
		assertTrue(text, item[0].isEnabled());
		return item[0];
	}

	/** Clicks a menu item; the dialog it opens is answered by the test. */
	private static void click(final AbstractButton item) {
		// doClick opens a modal dialog that blocks its thread until answered, so it is queued with
		// invokeLater; waiting for it would stop the test thread that must answer.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** Answers the option pane that a menu item opened. */
	private static void answer(final Object value) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 seconds, for a showing dialog holding a
		// JOptionPane; a String is entered as input and confirmed with OK_OPTION, and any other
		// value, such as YES_OPTION, is set directly as the pane's choice.
		for (int i = 0; i < 100; i++) {
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof JDialog && windows[w].isShowing()
						&& !find(windows[w], JOptionPane.class).isEmpty()) {
					final JOptionPane pane = (JOptionPane) find(windows[w], JOptionPane.class).get(0);
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							if (value instanceof String) {
								pane.setInputValue(value);
								pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
							} else {
								pane.setValue(value);
							}
						}
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	private static DataTreeNode waitForEntry(String name, boolean there) throws Exception {
		// Polls up to 50 times at 100 ms for the named node to appear or vanish; the preorder
		// search keeps the last match, and a node that should be there must hold an Item. When
		// waiting for removal it returns null.
		for (int i = 0; i < 50; i++) {
			final DataTreeNode[] found = new DataTreeNode[1];
			final String n = name;
			onEventThread(new Runnable() {
				public void run() {
					java.util.Enumeration e = ((DataTreeNode) tree.getConfig().getRoot()).preorderEnumeration();
					while (e.hasMoreElements()) {
						DataTreeNode node = (DataTreeNode) e.nextElement();
						if (n.equals(String.valueOf(node.getUserObject()))) {
							found[0] = node;
						}
					}
				}
			});
			if ((found[0] != null) == there) {
				if (there) {
					assertTrue(found[0].getUserObject() instanceof Item);
				}
				return found[0];
			}
			Thread.sleep(100);
		}
		throw new AssertionError(name + (there ? " not added" : " not removed"));
	}

	/**
	 * Returns the first button in depth-first order whose text equals the given text exactly, and
	 * fails the test when there is none.
	 */
	private static AbstractButton button(Container c, String text) {
		List buttons = find(c, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (text.equals(((AbstractButton) buttons.get(i)).getText())) {
				return (AbstractButton) buttons.get(i);
			}
		}
		throw new AssertionError("no " + text);
	}

	/**
	 * Collects every component of the type in preorder, the given component first, so index 0 is
	 * the outermost match.
	 */
	private static List find(Component c, Class type) {
		List found = new ArrayList();
		if (type.isInstance(c)) {
			found.add(c);
		}
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				found.addAll(find(children[i], type));
			}
		}
		return found;
	}

	private static void onEventThread(Runnable task) throws Exception {
		EventQueue.invokeAndWait(task);
	}

	/** A client whose buddy list holds carol and erin (Friends) and dave (Work). */
	static class ListClient implements IClient, IBuddyList {
		public IBuddy[] getBuddies() {
			// carol and erin are in Friends, dave in Work; each buddy's alias is its name.
			return new IBuddy[] { buddy("carol", "Friends"), buddy("dave", "Work"), buddy("erin", "Friends") };
		}

		private static IBuddy buddy(final String name, final String group) {
			return new IBuddy() {
				public String getName() { return name; }
				public String getAlias() { return name; }
				public String getGroup() { return group; }
			};
		}

		public java.util.Enumeration getAllGroupsForBuddy(String buddy) { return null; }
		public IBuddy getBuddyInGroup(String group, String buddy) { return null; }
		public int getProtocol() { return 0; }
		public IBuddyList getBuddyList() { return this; }
		public IBuddyList getPermitList() { return null; }
		public Object getConferenceService() { return null; }
		public void sendConfigToServer() { }
		public boolean addBuddy(String buddy, String group) { return false; }
		public boolean addDeny(String denied, String group) { return false; }
		public boolean addPermit(String permitted, String group) { return false; }
		public boolean removeBuddy(String buddy) { return false; }
		public boolean removeDeny(String denied) { return false; }
		public boolean removePermit(String permitted) { return false; }
		/**
		 * Static, so the test can read the last message sent through whichever ListClient instance
		 * the account holds.
		 */
		static String sent;

		public void sendMessage(IMessage message) throws java.io.IOException {
			// The exception is thrown before sent is assigned, so a failed send leaves the
			// previous message in place.
			if (message.getMessage().equals("drop"))
				throw new java.io.IOException("connection dropped");
			sent = message.getMessage();
		}
		public void setPermitMode(int mode) { }
		public void sendFile(String buddy, File file, FileSessionAdapter listener) { }
	}
}
