/*
 * Shows a buddy's details and optionally moves the buddy to another group. The constructor looks
 * up the contact by name and fills the labels. The group field is editable only when editing is
 * allowed and a contact was found. On OK, if the trimmed group differs from the old one, the buddy
 * is removed from the account's client and added again under the new group.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.bravirel.jbuddy.IClient;

/**
 * The details of a buddy: its name, alias, group and account. Where it may be
 * edited, the group can be changed; OK moves the buddy to that group on the
 * account's buddy list.
 */
class ContactDialog extends JDialog implements ActionListener {
    private final BuddyContact contact;
    private final JTextField groupField = new JTextField(16);
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    ContactDialog(Frame owner, String name, boolean editable) {
        super(owner, name, true);
        // The contact may be null when none matches the name; the alias, group and account then
        // show as empty, and the dialog cannot edit.
        contact = BuddyContact.find(name);
        String alias = contact == null ? null : contact.getBuddy().getAlias();
        String group = contact == null ? null : contact.getBuddy().getGroup();
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        fields.add(new JLabel("Name:"));
        fields.add(new JLabel(name));
        fields.add(new JLabel("Alias:"));
        fields.add(new JLabel(alias != null ? alias : ""));
        fields.add(new JLabel("Group:"));
        groupField.setText(group != null ? group : "");
        groupField.setEditable(editable && contact != null);
        fields.add(groupField);
        fields.add(new JLabel("Account:"));
        fields.add(new JLabel(contact == null ? "" : contact.getAccount().toString()));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        // Without an editable field, OK just closes the dialog, so Cancel would do the same thing
        // and is left out.
        if (groupField.isEditable()) {
            buttons.add(cancelButton);
        }
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton && groupField.isEditable()) {
            String group = groupField.getText().trim();
            String old = contact.getBuddy().getGroup();
            IClient client = contact.getClient();
            // A null old group counts as empty, so with no group and a blank field ("  " trims to
            // "") nothing is moved; without a client nothing is moved either.
            if (client != null && !group.equals(old != null ? old : "")) {
                try {
                    client.removeBuddy(contact.getName());
                    try {
                        client.addBuddy(contact.getName(), group);
                    } catch (IOException ex) {
                        client.addBuddy(contact.getName(), old);
                        throw ex;
                    }
                } catch (IOException ex) {
                    System.err.println(ex);
                    JOptionPane.showMessageDialog(this, ex.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
                    // Returning skips dispose, so the dialog stays open after an error.
                    return;
                }
            }
        }
        dispose();
    }
}
