package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A dialog that asks for one file, over the component that opens it.
 */
public class FileChooserDialog {
	private final Component parent;
	private final JFileChooser chooser = new JFileChooser();

	public FileChooserDialog(Component parent) {
		this.parent = parent;
	}

	public void setTitle(String title) {
		chooser.setDialogTitle(title);
	}

	public void setFileFilter(FileFilter filter) {
		chooser.setFileFilter(filter);
	}

	public void setSelectedFile(File file) {
		chooser.setSelectedFile(file);
	}

	/** A filter that takes folders and the files of the given extensions. */
	public FileFilter createFilter(final String description, final String[] extensions) {
		return new FileFilter() {
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				}
				String name = file.getName().toLowerCase();
				for (int i = 0; i < extensions.length; i++) {
					if (name.endsWith(extensions[i].toLowerCase())) {
						return true;
					}
				}
				return false;
			}

			public String getDescription() {
				return description;
			}
		};
	}

	/** @return the chosen file, or null when the dialog is cancelled */
	public File chooseFile() {
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
