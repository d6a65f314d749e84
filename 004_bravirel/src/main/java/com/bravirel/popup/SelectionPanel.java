/*
 * Puts an optional icon label beside a Source's content component in a BorderLayout and borders
 * the panel with a SeparatorBorder.
 */
package com.bravirel.popup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;

class SelectionPanel extends JPanel {

  JLabel label;
  private final Source source;
  private static final String[] constraints;

  static {
    constraints = new String[] {
      "".intern(), 
      "".intern()
    };
  }

  SelectionPanel(Source selection) {
    super(new BorderLayout());
    source = selection;
    label = new JLabel();
    add(label, constraints[0]);
    add(Source.getContent(selection), constraints[1]);
    setBorder(new SeparatorBorder(this, selection));
  }

  public Dimension getPreferredSize() {
    // Layouts size this panel to the minimum its label and content allow.
    return super.getMinimumSize();
  }

  void setImage(Image image) {
    // A null image hides the label, so BorderLayout gives it no space. Otherwise the label shows
    // the image scaled to 48.
    if (image != null) {
      ScaledIcon icon = new ScaledIcon();
      icon.setImage(image);
      icon.setSize(48);
      label.setIcon(icon);
      label.setVisible(true);
    } else {
      label.setIcon(null);
      label.setVisible(false);
    }
  }

  static Source getSource(SelectionPanel panel) {
    return panel.source;
  }
}
