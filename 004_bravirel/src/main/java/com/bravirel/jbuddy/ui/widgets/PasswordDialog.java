package com.bravirel.jbuddy.ui.widgets;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

import com.bravirel.jbuddy.ui.ConnectionOwner;
import com.bravirel.jbuddy.ui.MessageFactory;

/**
 * Asks for the password of an account that has none saved: the account's
 * name, a password field, OK and Cancel. The password is there once the
 * user pressed OK (or Enter); otherwise there is none.
 */
public class PasswordDialog extends JDialog implements ActionListener {
  private final JLabel nameLabel = new JLabel(" ");
  private final JPasswordField field = new JPasswordField(16);
  private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
  private char[] password;

  public PasswordDialog() {
    setModal(true);
    JPanel center = new JPanel(new BorderLayout(0, 6));
    center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    center.add(nameLabel, BorderLayout.NORTH);
    center.add(field, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    field.addActionListener(this);
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(okButton);
    pack();
    setLocationRelativeTo(null);
  }

  /** Names the account whose password is asked. */
  public void setOwner(ConnectionOwner owner) {
    String name = MessageFactory.labelOf(owner);
    nameLabel.setText(name);
    setTitle(name);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    password = e.getSource() == cancelButton ? null : field.getPassword();
    dispose();
  }

  /** The password typed, or null when the user cancelled. */
  public char[] getPassword() {
    return password;
  }
}
