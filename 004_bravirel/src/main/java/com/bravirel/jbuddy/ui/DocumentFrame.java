/*
 * Frame that shows at most one editor at a time, held in content. Adding an editor swaps it into
 * the content pane and copies its icon and title. Removing, closing or deselecting the current
 * editor clears the pane and hides the frame. Public methods synchronize on the frame, and in mode
 * 0 editor callbacks change the icon or title only when they come from the current editor.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Image;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.swing.Flags;

 public class DocumentFrame extends AppFrame {

	public DocumentFrame() {

		this(null);
	}

	public DocumentFrame(ActionOwner editor) {

		this.setJMenuBar(new AppMenuBar());
		JComponent component = editor;
		if(Settings.mode == 0) {
			if(editor != null) {
				showContent(editor);
			}
			// In mode 0, Flags is applied to the content pane that holds the editor, not to the
			// editor itself.
			component = (JComponent) getContentPane();
		}
		Flags.apply(component);
		pack();
		centerOnScreen();
	}

	public synchronized void addEditor(ActionOwner editor) {
		showContent(editor);
	}

	public synchronized List getEditors() {

		if(Settings.mode == 0 && content == null) {
		    return Collections.EMPTY_LIST;
		}
		return Collections.singletonList(content);
	}

	public synchronized ActionOwner getCurrentEditor() {
		return content;
	}

	public synchronized void removeEditor(ActionOwner component) {

		if(Settings.mode != 0 || (component == content)) {

		    if(Settings.mode == 0)
		        showContent(null);
		    setVisible(false);
		}		
	}
	
	public synchronized void deselectAll() {
		super.deselectAll();
		showContent(null);
		setVisible(false);
	}

	public synchronized void closeEditor(ActionOwner editor) {
		removeEditor(editor);
	}

	public synchronized void onEditorIconChanged(ActionOwner editor, Image icon) {

		if(Settings.mode != 0 || (editor == content)) {
		    setIconImage(icon);
		}		
	}

	public synchronized void onEditorStatusChanged(ActionOwner editor, String nickname) {

		if(Settings.mode != 0 || (editor == content)) {
		    setTitle(nickname);
		}		
	}

	private void showContent(ActionOwner content) {

		int mode = Settings.mode;

		this.content = content;
		this.getContentPane().removeAll();

		if(mode == 0) {

			if(content == null) {

				setIconImage(null);
				// The menu bar set by the constructor is removed here, and a later showContent
				// call does not put it back.
				setJMenuBar(null);
				setTitle(null);
				return;
			}

			setIconImage(content.getIconImage());
			setTitle(content.getTitle());
			getContentPane().add(content);				
		}

		pack();
		setLocationRelativeTo(null);
	}

	private ActionOwner content;
}
