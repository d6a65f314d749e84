/*
 * Tree selection handler for BuddyTreePanel that reports whether an entry applies to the selected
 * node and whether it may be accessed. In mode 0, isApplicable requires a selected node, BASIC
 * permission and MessageFactory support, checked in that order; in other modes it always returns
 * true.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.config.Settings;

 class ModuleEntry extends TreeSelectionHandler {

	public boolean isApplicable() {

		int mode = Settings.mode;

		if(mode != 0 || selectedNode != null) {

			if(mode != 0 || isAllowed(PermissionChecker.BASIC)) {
			    return  mode != 0 || MessageFactory.isSupported(selectedNode);
			}
		}

		return false;
	}

	/**
	 * Delegates to PermissionChecker with the main frame and the inherited selectedNode and scope.
	 */
	public boolean isAccessible() {
		return PermissionChecker.check(
				MainFrame.getFrame(),
				selectedNode,
				scope);
	}

	public String getTypeName() {
		return typeName;
	}

	private ModuleEntry(BuddyTreePanel source) {
		super(source, null);
		this.source = source;
	}

	private final BuddyTreePanel source;

	public static final String typeName;
	static {
		// decodes the obfuscated text
		char[] c = "".toCharArray();
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0: key = 120; break;
			case 1: key = 86; break;
			case 2: key = 99; break;
			case 3: key = 90; break;
			default: key = 76; break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		typeName = new String(c).intern();
	}
}
