/*
 * Swaps the options pane's content panel to follow the list selection. In mode 0 a String
 * selection shows the panel stored under that key, and any other selection shows a blank panel; in
 * other modes it only repaints.
 */
package com.bravirel.jbuddy.ui.widgets;

import com.bravirel.jbuddy.core.ControlFlags;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelSelectionListener implements ListSelectionListener {
  protected PanelSelectionListener(final OptionsPane pane) {
    this.pane = pane;
  }

  private final OptionsPane pane;

  @Override
  public void valueChanged(final ListSelectionEvent e) {
    final int mode = ControlFlags.mode;
    // getSelectedValue returns null when nothing is selected, which leads to the blank-panel
    // branch.
    final Object selection = OptionsPane.getSelectionList(pane).getSelectedValue();

    if (mode == 0) {
      if (selection instanceof String) {
        final Component panel = (Component) OptionsPane.getPanels(pane).get(selection);

        // removeAll first so only one page is shown; revalidate lays out the new child before
        // repaint.
        OptionsPane.getContentPanel(pane).removeAll();
        OptionsPane.getContentPanel(pane).add(panel);
        OptionsPane.getContentPanel(pane).revalidate();
        OptionsPane.getContentPanel(pane).repaint();
        return;
      }
      OptionsPane.getContentPanel(pane).removeAll();
      OptionsPane.getContentPanel(pane).add(new JPanel());
      OptionsPane.getContentPanel(pane).revalidate();
    }
    OptionsPane.getContentPanel(pane).repaint();
  }
}
