package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;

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
		getContentPane().add(new JScrollPane(OptionsPanel.getInstance().getTreeView()), BorderLayout.CENTER);
		addWindowListener(owner);
	}
}
