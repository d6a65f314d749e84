/*
 * Action listener that builds a modal dialog for the setup dialog: a centered message label above
 * a button, with both texts taken from Messages. The new JDialog is stored on the owner through
 * SetupDialog.setDialog. The button's CancelBusyListener gets back to that owner through getOwner
 * to end the busy state. Because the dialog is modal, setVisible blocks this handler until the
 * dialog is closed.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.core.MenuCommand;
import com.bravirel.app.ui.swing.popup.wizard.Messages;
import com.bravirel.swing.Flags;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ShowDialogListener implements ActionListener
{
	private final SetupDialog owner;

	ShowDialogListener(SetupDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * Keys passed to Messages for the button, title and label texts, filled once by the static
	 * initializer.
	 */
	private static final String strings[];

	// XOR-decodes the string table
	static
	{
		String[] encoded = { "", "", "" };
		int[] keys = { 23, 4, 66, 83, 99 };
		char[][] data = new char[][] { "".toCharArray(), "".toCharArray(),
				"".toCharArray() };
		for (int x = 0, length = keys.length; x < data.length; x++)
		{
			for (int y = 0, length2 = data[x].length; y < length2; y++)
			{
				data[x][y] = (char) (data[x][y] ^ keys[y % length]);
			}
			encoded[x] = new String(data[x]).intern();
		}
		strings = encoded;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		int button = WizardModel2.mode;

		Messages messages = Messages.getInstance();

		JLabel label = new JLabel();
		label.setText(messages.getString(strings[2]));

		JButton button2 = new JButton();

		messages.localize(button2, strings[0]);
		button2.addActionListener(new CancelBusyListener(this));

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Column 0 with a RELATIVE row stacks each added component below the previous one in a
		// single column.
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;

		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(label, constraints);

		// The 10-pixel top inset applies only to the button because it is set after the label has
		// been added.
		constraints.insets = new Insets(10, 0, 0, 0);
		panel.add(button2, constraints);

		Frame mainWin = Flags.getFrame(owner);

		// The dialog is modal and parented to the frame that Flags.getFrame returns for the owner.
		SetupDialog.setDialog(owner, new JDialog(mainWin, /* modal */true));
		SetupDialog.getDialog(owner).setTitle(messages.getString(strings[1]));
		SetupDialog.getDialog(owner).setResizable(false);

		SetupDialog.getDialog(owner).setContentPane(panel);
		SetupDialog.getDialog(owner).pack();

		// Widens the packed dialog by half and rounds the result, so a packed width of 200 becomes
		// 300 while the height stays the same.
		SetupDialog.getDialog(owner).setSize(
				Math.round(SetupDialog.getDialog(owner).getWidth() * 1.5f),
				SetupDialog.getDialog(owner).getHeight());
		SetupDialog.getDialog(owner).setLocationRelativeTo(owner);
		// This call blocks until the modal dialog closes, so the code below runs only afterwards.
		SetupDialog.getDialog(owner).setVisible(true);

		// Outside mode 0, each completed showing flips the global MenuCommand.enabled flag.
		if (button != 0)
		{
			MenuCommand.enabled = !MenuCommand.enabled;
		}
	}

	/**
	 * Lets CancelBusyListener reach the private owner.
	 */
	static SetupDialog getOwner(ShowDialogListener listener)
	{
		return listener.owner;
	}
}
