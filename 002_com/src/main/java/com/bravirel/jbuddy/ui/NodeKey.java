package com.bravirel.jbuddy.ui;

import javax.swing.ImageIcon;

import com.bravirel.registry.PresenceRegistry;

/**
 * Names an owner of stored settings, such as a buddy type or the default profile.
 * Keys sort by name; a key is shown while it has something to show (a buddy
 * group with buddies in the list, for one).
 */
public class NodeKey implements Comparable {
	private final String id;
	private boolean shown = true;

	public NodeKey(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/** @return the name of a buddy type: its id */
	public String getName() {
		return id;
	}

	/** @return the icon the key names */
	public ImageIcon getIcon() {
		return (ImageIcon) IconFactory.getIcon(id);
	}

	/** @return the name of the icon of a buddy of this type that can't be reached */
	public String getUnavailableIconName() {
		return id + " unavailable";
	}

	/** @return the key of the icon of a buddy of this type in a presence status */
	public NodeKey getStatusIcon(int status) {
		return new NodeKey(id + " " + (status == PresenceRegistry.ONLINE ? "online"
				: status == PresenceRegistry.AWAY ? "away" : "offline"));
	}

	/** @return the name of the icon the key names: its id */
	public String getIconName() {
		return id;
	}

	public int compareTo(Object other) {
		return id.compareTo(((NodeKey) other).id);
	}
}
