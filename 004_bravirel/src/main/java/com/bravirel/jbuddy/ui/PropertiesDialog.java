/*
 * A modal dialog that shows a command's name and page as fixed labels and its title and value in
 * text fields. load must run before the dialog is shown, to fill it in. OK writes both fields back
 * to the command, and both OK and Cancel close the dialog.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.bravirel.core.MenuCommand;
import com.bravirel.jbuddy.NativeYard;

/**
 * The properties of a command: its name and page, and its title and value,
 * which OK sets; the owner's view (when it is a {@link NativeYard}) then
 * selects the command.
 */
class PropertiesDialog extends JDialog implements ActionListener {
    /**
     * Any object; only a NativeYard gets the command selected after OK.
     */
    private final Object controller;
    private final JLabel nameLabel = new JLabel();
    private final JLabel pageLabel = new JLabel();
    private final JTextField titleField = new JTextField(20);
    private final JTextField valueField = new JTextField(20);
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private MenuCommand command;

    PropertiesDialog(Window owner, Object controller) {
        // APPLICATION_MODAL blocks input to the program's other windows while the dialog shows, so
        // setVisible(true) returns only after it closes.
        super(owner, ModalityType.APPLICATION_MODAL);
        this.controller = controller;
        // Zero rows lets the grid take as many rows as needed, with two columns per row: a label,
        // then its field.
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        fields.add(new JLabel("Name:"));
        fields.add(nameLabel);
        fields.add(new JLabel("Page:"));
        fields.add(pageLabel);
        fields.add(new JLabel("Title:"));
        fields.add(titleField);
        fields.add(new JLabel("Value:"));
        fields.add(valueField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in a field presses OK.
        getRootPane().setDefaultButton(okButton);
    }

    /** Shows the properties of the command. */
    void load(MenuCommand command) {
        this.command = command;
        setTitle(MenuUtil.getDisplayName(command));
        nameLabel.setText(command.getName());
        pageLabel.setText(command.getPageNode().getLabel());
        titleField.setText(command.getTitle());
        valueField.setText(command.getValueText());
        // Packing before placing makes the centering use the final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void actionPerformed(ActionEvent e) {
        // The command is null until load runs; until then OK only closes the dialog.
        if (e.getSource() == okButton && command != null) {
            command.setTitle(titleField.getText());
            // Only the text changes; the value keeps its existing value info.
            command.setValue(valueField.getText(), command.getValueInfo());
            if (controller instanceof NativeYard) {
                ((NativeYard) controller).select(command.getIdentifier());
            }
        }
        dispose();
    }
}
