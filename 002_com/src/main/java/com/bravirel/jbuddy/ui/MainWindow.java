package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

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
		getContentPane().setLayout(new TreeFirstLayout());
		getContentPane().add(new JScrollPane(OptionsPanel.getInstance().getTreeView()));
		addWindowListener(owner);
	}

	/**
	 * Lays the components out top to bottom: each one after the first at its
	 * preferred height, the first (the buddy tree) in the room that is left.
	 */
	static class TreeFirstLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			Insets insets = parent.getInsets();
			Dimension size = new Dimension(0, 0);
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Dimension d = parent.getComponent(i).getPreferredSize();
				size.width = Math.max(size.width, d.width);
				size.height += d.height;
			}
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;
			return size;
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		public void layoutContainer(Container parent) {
			Insets insets = parent.getInsets();
			int width = parent.getWidth() - insets.left - insets.right;
			int height = parent.getHeight() - insets.top - insets.bottom;
			int count = parent.getComponentCount();
			int below = 0;
			for (int i = 1; i < count; i++) {
				below += parent.getComponent(i).getPreferredSize().height;
			}
			int y = insets.top;
			for (int i = 0; i < count; i++) {
				Component c = parent.getComponent(i);
				int h = i == 0 ? Math.max(0, height - below) : c.getPreferredSize().height;
				c.setBounds(insets.left, y, width, h);
				y += h;
			}
		}
	}
}
