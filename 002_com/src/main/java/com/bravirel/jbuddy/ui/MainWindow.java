package com.bravirel.jbuddy.ui;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The messenger's main window: the buddy tree, closed and iconified through
 * the start-up controller.
 */
class MainWindow extends JFrame {

	MainWindow(MainFrame owner) {
		super(MainFrame.title);
		setIconImage(IconProvider.getAppImage());
		// the home page is added below the tree, with a blank place name
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(new JScrollPane(OptionsPanel.getInstance().getTreeView()));
		addWindowListener(owner);
	}
}
