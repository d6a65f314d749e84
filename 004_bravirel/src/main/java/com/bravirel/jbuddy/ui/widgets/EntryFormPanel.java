/*
 * Builds a panel with a header label above an indented two-row grid of label and text-field pairs,
 * all laid out with GridBagLayout. Label texts come from a static array decoded once when the
 * class loads. The components are public fields, so other code can read the inputs or change the
 * labels directly.
 */
package com.bravirel.jbuddy.ui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A small form panel with a header label and two labelled text fields.
 */
public class EntryFormPanel extends JPanel {
  /**
   * initComponents uses index 1 for the header, 2 for the first field label and 0 for the second,
   * not array order.
   */
  private static final String[] labels = { decode(""), decode(""), decode("") };
  
  public JLabel fieldLabel;
  public JTextField fieldInput;
  public JLabel headerLabel;
  public JPanel fieldsPanel;
  public JLabel secondLabel;
  public JTextField secondInput;

  public EntryFormPanel() { initComponents(); }

  // XOR-decodes an embedded string constant.
  private static String decode(String encoded) {
    // Same five-step repeating XOR scheme as AntialiasedTree's decoder but with its own keys,
    // index i taking the key of case i % 5.
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0: key = 121; break;
        case 1: key = 50; break;
        case 2: key = 124; break;
        case 3: key = 91; break;
        default: key = 87; break;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars).intern();
  }

  private void initComponents() {
    headerLabel = new JLabel();
    fieldsPanel = new JPanel();
    fieldLabel = new JLabel();
    fieldInput = new JTextField();
    secondLabel = new JLabel();
    secondInput = new JTextField();

    setLayout(new GridBagLayout());

    // Default constraints place the header in the first cell, anchored left.
    headerLabel.setText(labels[1]);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(headerLabel, gridBagConstraints);

    // Non-opaque so the outer panel's background shows through the field grid.
    fieldsPanel.setOpaque(false);
    fieldsPanel.setLayout(new GridBagLayout());

    fieldLabel.setText(labels[2]);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // Labels anchor EAST and inputs WEST, so each label sits against its field at the column
    // boundary.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    fieldsPanel.add(fieldLabel, gridBagConstraints);

    // Column counts set preferred widths in characters: 16 for the first field, 4 for the second.
    fieldInput.setColumns(16);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    fieldsPanel.add(fieldInput, gridBagConstraints);

    secondLabel.setText(labels[0]);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    // A 4-pixel top inset separates the second row from the first.
    gridBagConstraints.insets = new Insets(4, 0, 0, 0);
    fieldsPanel.add(secondLabel, gridBagConstraints);

    secondInput.setColumns(4);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 0, 0, 0);
    fieldsPanel.add(secondInput, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // gridy 1 puts the field grid below the header; the 24-pixel left inset indents it and the top
    // inset adds a 4-pixel gap.
    gridBagConstraints.insets = new Insets(4, 24, 0, 0);
    add(fieldsPanel, gridBagConstraints);
  }
}
