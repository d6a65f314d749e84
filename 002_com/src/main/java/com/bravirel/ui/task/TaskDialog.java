package com.bravirel.ui.task;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

import com.bravirel.tree.ui.TaskBase;

/**
 * Shows that a task is busy, over the window that started it, until the task ends.
 */
public class TaskDialog extends JDialog {

	public TaskDialog(TaskBase task, Window owner) {
		super(owner, Dialog.ModalityType.MODELESS);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		bar.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		getContentPane().add(bar);
		pack();
		setLocationRelativeTo(owner);
		task.setDialog(this);
		setVisible(true);
	}
}
