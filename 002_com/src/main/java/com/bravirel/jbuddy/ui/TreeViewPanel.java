/*
 * Tree component for the buddy list, with a status label overlaid on it. The constructor wires the
 * renderer, controller and stored tree options, then registers listeners on the main frame's event
 * source and on BuddyList before setting the label's first state. Popup menus are picked from what
 * the popup context holds. They are built lazily and cached in fields, so updateMenuUI refreshes
 * only the menus already built. Activating a user or group node opens it through the item handler
 * and clears the selection.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.base.model.Client;
import com.bravirel.base.model.Command;
import com.bravirel.base.model.GroupItem;
import com.bravirel.base.model.TreeItem;
import com.bravirel.base.model.UserItem;
import com.bravirel.base.model.protocol.ProtocolKind;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.base.swing.tree.ui.NodeListener;
import com.bravirel.tree.ui.PopupContext;
import com.bravirel.tree.ui.TreeComponent;
import com.bravirel.jbuddy.BuddyChannel;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.settings.AppContext;

import java.awt.EventQueue;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class TreeViewPanel extends TreeComponent
    {
	/**
	 * The four menu fields stay null until buildPopupMenu first needs them, and are then reused
	 * for later popups.
	 */
	protected SelectionMenu selectionMenu;

	protected PathMenu pathMenu;

	protected JPopupMenu treeMenu;

	protected JPopupMenu defaultMenu;

	private JLabel statusLabel;

	/**
	 * refreshStatus shows index 0 when the client state is 0 and index 1 for any other state.
	 */
	private static final String[] labelTexts = new String[] { decode(""),
			decode("")
	};

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 12;
				break;
			case 1:
				mask = 107;
				break;
			case 2:
				mask = 69;
				break;
			case 3:
				mask = 50;
				break;
			default:
				mask = 117;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public TreeViewPanel(ViewContext context) {
		super(new Config(context));
		setRenderer(new TreeRenderer());
		setController(new TreeController());
		setOptions(AppContext.getInstance().getPreferences().getTreeOptions());
		// set open flag to max
		setToggleClickCount(Integer.MAX_VALUE);
		MainFrame.getEventSource().addListener(
				new TreeViewListener(this));
		statusLabel = new JLabel();
		add(statusLabel);
		BuddyList.getInstance().addListener(new BuddyListListener(this));
		// Gives the label its first text and visibility without waiting for a listener event.
		refreshStatus();
	}

	public void doLayout() {
		super.doLayout();
		if (Settings.mode == 0) {

			// With Settings.mode 0, a hidden label is neither resized nor moved.
			if (!statusLabel.isVisible())
				return;
			statusLabel.setSize(statusLabel.getPreferredSize());
		}
		// Centers the label horizontally and puts it a quarter of the way down. Example: a 100x20
		// label in a 300x200 panel lands at (100, 45).
		statusLabel.setLocation((getWidth() - statusLabel.getWidth()) / 2,
				(getHeight() - statusLabel.getHeight()) / 4);
	}

	protected JPopupMenu buildPopupMenu(PopupContext context) {
		if (Settings.mode == 0) {

			// Order matters here: context type 37 gets the selection menu, then a selected path
			// gets the path menu, then a selected node with a command gets the tree menu. Anything
			// else falls through to the default menu.
			if (context.hasType(37)) {
				if (Settings.mode == 0) {
					if (selectionMenu == null)
						selectionMenu = new SelectionMenu();
					selectionMenu.setContext(context);
				}
				return selectionMenu;
			}
			if (context.isPathSelected()) {
				if (Settings.mode == 0) {
					if (pathMenu == null)
						pathMenu = new PathMenu();
					pathMenu.setContext(context);
				}
				return pathMenu;
			}
			if (context.isNodeSelected()) {
				Command command = context.getCommand();
				if (command != null) {
					if (Settings.mode == 0) {
						if (treeMenu == null)
							treeMenu = new JPopupMenu();
					}
					// The shared tree menu is emptied and refilled for each popup, so items from
					// the previous node never remain.
					treeMenu.removeAll();
					// The command is cast to ChannelCommand, and its channel is used to look up
					// the matching BuddyNode in BuddyList.
					BuddyChannel channel = ((ChannelCommand) command).getChannel();
					BuddyNode node = BuddyList.getInstance().getNode(channel);
					MenuBuilder.getInstance()
							.populate(node, treeMenu, true);
					return treeMenu;
				}
			}
		}
		if (Settings.mode == 0) {

			// Only the JPopupMenu produced by DefaultMenu is cached; the DefaultMenu object itself
			// is not kept.
			if (defaultMenu == null)
				defaultMenu = new DefaultMenu()
						.getPopupMenu();
		}
		return defaultMenu;
	}

	protected NodeListener createListener() {
		return new BuddyNodeListener(this);
	}

	protected void updateMenuUI() {
		if (Settings.mode == 0) {
			if (selectionMenu != null)
				selectionMenu.updateUI();
		}
		if (Settings.mode == 0) {
			if (pathMenu != null)
				pathMenu.updateUI();
		}
		if (Settings.mode == 0) {
			if (treeMenu != null)
				treeMenu.updateUI();
		}
		if (Settings.mode == 0) {
			if (defaultMenu == null)
				return;
		}
		// The default menu gets a full component-tree UI update, while the other menus use their
		// own updateUI.
		SwingUtilities.updateComponentTreeUI(defaultMenu);
	}

	protected boolean activatePath(TreePath path) {
		// Only UserItem and GroupItem payloads are opened. Any other node returns false and leaves
		// the selection as it is.
		Object valueOf = ((DataTreeNode) path.getLastPathComponent())
				.getUserObject();
		TreeItem userObj = null;
		if (Settings.mode == 0) {
			if (valueOf instanceof UserItem)
				userObj = (TreeItem) valueOf;
		}
		if (Settings.mode == 0) {
			if (valueOf instanceof GroupItem)
				userObj = (TreeItem) valueOf;
		}
		if (Settings.mode == 0) {
			if (userObj == null)
				return false;
		}
		MainFrame.getItemHandler().open(userObj);
		clearSelection();
		return true;
	}

	private void refreshStatus() {
		// When called off the event dispatch thread, the work is re-posted there through
		// StatusRefreshTask, and this call does nothing more.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new StatusRefreshTask(this));
			return;
		}
		Client client = getContext().getClient();
		// Status 0 for the default protocol counts as connected. The label is visible only in that
		// case.
		boolean isConnected = client.getStatus(ProtocolKind.getDefault()) == 0;
		if (isConnected) {
			if (client.getState() != 0)
				statusLabel.setText(labelTexts[1]);
			else
				statusLabel.setText(labelTexts[0]);
		}
		statusLabel.setVisible(isConnected);
	}

	/**
	 * Static access to the private refreshStatus. It goes through the same event dispatch thread
	 * check.
	 */
	static void refreshStatusOf(TreeViewPanel panel) {
		panel.refreshStatus();
	}
}
