/*
 * Shows pages of options by name in a single-selection list, with the chosen page's content panel
 * beside it, and keeps each page in a map under its name. A list selection goes to a
 * PanelSelectionListener built with this pane, which can reach the list, the map and the content
 * panel through the package-level static getters.
 */
package com.bravirel.jbuddy.ui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Pages of options: their names in a list on the left, the chosen page on
 * the right.
 */
public class OptionsPane extends JPanel {
  private final DefaultListModel names = new DefaultListModel();
  private final JList selectionList = new JList(names);
  /**
   * Maps names to pages. A name added twice keeps only its last page but appears twice in the
   * list.
   */
  private final Map panels = new HashMap();
  private final JPanel contentPanel = new JPanel(new BorderLayout());

  public OptionsPane() {
    super(new BorderLayout(6, 6));
    selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectionList.addListSelectionListener(new PanelSelectionListener(this));
    add(new JScrollPane(selectionList), BorderLayout.WEST);
    add(contentPanel, BorderLayout.CENTER);
  }

  /** Adds a page; the first one added is shown. */
  public void addPanel(String name, Component panel) {
    panels.put(name, panel);
    names.addElement(name);
    // Only the first page added selects index 0, so later pages never change what is shown.
    if (names.size() == 1) {
      selectionList.setSelectedIndex(0);
    }
  }

  static JList getSelectionList(OptionsPane pane) {
    return pane.selectionList;
  }

  static Map getPanels(OptionsPane pane) {
    return pane.panels;
  }

  static JPanel getContentPanel(OptionsPane pane) {
    return pane.contentPanel;
  }
}
