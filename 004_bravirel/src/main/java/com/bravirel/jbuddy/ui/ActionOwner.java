package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.bravirel.app.view.SettingsView;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.spell.ui.BindingContext;
import javax.swing.KeyStroke;

/**
 * An editor shown in an {@link AppFrame}: its title and icon head the frame,
 * and its status tells whether it holds unsaved changes. Its action (such as
 * sending what was typed) runs from its action button or from a key bound to
 * it; the focus then goes back to the component that the key is bound in.
 * Typing into its text marks it modified, and its content offers its context
 * menu.
 */
public abstract class ActionOwner extends JPanel {
	final JButton actionButton = new JButton();
	JComponent focusTarget = this;
	JTextComponent textComponent;
	Component contentComponent;
	JPopupMenu contextMenu;
	JComponent content;
	/** The editor's text control, where the options menu acts while the editor is current. */
	BindingContext context;
	/** The buddy the editor is about, if any. */
	IBuddy buddy;
	private CloseHandler closeHandler;

	protected ActionOwner() {
		actionButton.addActionListener(new FocusActionListener(this, null));
	}

	/** Binds the editor's action to a key of a component, which gets the focus back after the action. */
	protected void bindAction(JComponent target, KeyStroke key) {
		focusTarget = target;
		target.getInputMap().put(key, OwnerAction.class.getName());
		target.getActionMap().put(OwnerAction.class.getName(), new OwnerAction(this));
	}

	/** Sets the editor's text and the content that offers the context menu. */
	protected void setContent(JTextComponent text, Component content, JPopupMenu menu) {
		textComponent = text;
		contentComponent = content;
		contextMenu = menu;
		text.getDocument().addDocumentListener(new EditorDocumentListener(this, null));
		content.addMouseListener(new PopupMouseHandler(this));
	}

	/**
	 * Sets the editor's view; a view that keeps a look of its own gets the
	 * stored look back when the editor closes.
	 */
	protected void setView(JComponent view) {
		content = view;
		if (view instanceof SettingsView && closeHandler == null) {
			closeHandler = new CloseHandler(this, null);
			AppController.getInstance().register(closeHandler);
		}
	}

	/** Closes the editor: its close handler, if any, runs. */
	public void close() {
		if (closeHandler != null) {
			closeHandler.onClose();
		}
	}

	/** Shows the editor's title and icon anew on its frame (the buddy changed). */
	void refresh() {
		Component frame = SwingUtilities.getWindowAncestor(this);
		if (frame instanceof AppFrame) {
			((AppFrame) frame).onEditorTitleChanged(this, getTitle());
			((AppFrame) frame).onEditorIconChanged(this, getIconImage());
		}
	}

	/** True while the editor is the current one of its frame. */
	boolean isInUse() {
		Component frame = SwingUtilities.getWindowAncestor(this);
		return frame instanceof AppFrame && ((AppFrame) frame).getCurrentEditor() == this;
	}

	/** True while the editor is the current one of the active frame. */
	boolean isActive() {
		return isInUse() && SwingUtilities.getWindowAncestor(this).isActive();
	}

	/** The editor's action. */
	protected abstract void performAction();

	static void performAction(ActionOwner owner) {
		owner.performAction();
	}

	public abstract String getTitle();

	public abstract Image getIconImage();

	public abstract void setSelected(boolean selected);

	public abstract EditorStatus getStatus();

	/** The view that takes the focus when the editor's frame comes up. */
	abstract EventBroadcaster getView();

	/** Marks the editor's frame as holding changes of the editor, or as holding none. */
	static void setModified(ActionOwner editor, boolean modified) {
		Component frame = SwingUtilities.getWindowAncestor(editor);
		if (!(frame instanceof AppFrame)) {
			return;
		}
		if (modified) {
			((AppFrame) frame).markEditorModified(editor);
		} else {
			((AppFrame) frame).setDirty(false);
		}
	}

	static void setCloseHandler(ActionOwner editor, CloseHandler handler) {
		editor.closeHandler = handler;
	}
}
