/*
 * Wraps a GroupEditor in an application-modal dialog. open builds the dialog with OK and Cancel,
 * then blocks until the dialog closes, and wasCanceled afterwards tells which way it closed. Only
 * OK clears the canceled flag before disposing the dialog. Cancel, or closing the window, leaves
 * the flag set.
 */
package com.bravirel.tree.ui.editor.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** Shows a group editor in a modal dialog with an OK and a Cancel button. */
public class GroupEditorDialog {
	private final GroupEditor editor;
	/**
	 * It starts true, so a dialog that was never shown, or one closed without OK, counts as
	 * canceled.
	 */
	private boolean canceled = true;

	public GroupEditorDialog(GroupEditor editor) {
		this.editor = editor;
	}

	/** Shows the dialog over the window and waits until it is closed. */
	public void open(Window owner) {
		final JDialog dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				canceled = false;
				dialog.dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().add(editor, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in the dialog triggers OK.
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// The flag is reset before showing, so a second open does not inherit the OK from the
		// first.
		canceled = true;
		// Because the dialog is modal, this call blocks until a button disposes the dialog or the
		// window is closed.
		dialog.setVisible(true);
	}

	public boolean wasCanceled() {
		return canceled;
	}
}
