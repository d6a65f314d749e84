/*
 * Drop target listener for an editor's text control. During a drag, data in the primary flavor is
 * accepted anywhere, and the secondary flavor only over the editor's own text control. While a
 * drag is accepted, the caret follows the pointer. On drop, the transferable is handed to
 * DropSupport.importData with arguments that differ by flavor, and its result tells the event
 * whether the drop completed.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import com.bravirel.spell.ui.BindingContext;

public class TextDropListener implements DropTargetListener {
	
	private Editor			editor;	

	public TextDropListener(Editor editor) {
		
		super();
		this.editor = editor;
	}

	public void dragEnter(DropTargetDragEvent event) {
		dragOver(event);
		
		// Focus moves to the text control on entry, after dragOver has already placed the caret.
		editor.getTextControl().grabFocus();
	}
	
	public void dragOver(DropTargetDragEvent event) {

		if(!isFromEditor(event)){
			event.rejectDrag();
			return;
		}

		event.acceptDrag(event.getDropAction());

		// Move the caret to follow the drag location
		BindingContext textControl = editor.getTextControl();
		Point point = event.getLocation();
		int pos = textControl.viewToModel(point);

		// A negative position means the point maps to no text, so the caret stays where it was.
		if(pos >= 0) {
			textControl.setCaretPosition(pos);
		}
	}

	public void drop(DropTargetDropEvent event) {
		Transferable data = event.getTransferable();

		// Primary is tested first, so data offering both flavors takes this path.
		if(data.isDataFlavorSupported(DropSupport.primaryFlavor)) {
			event.acceptDrop(event.getDropAction());

			event.dropComplete(DropSupport.importData(editor, editor.getModel(), editor.getSelectionColor(), event.getTransferable()));

			return;

		} else if(!data.isDataFlavorSupported(DropSupport.secondaryFlavor)) {
			event.rejectDrop();
			return;
		}

		event.acceptDrop(event.getDropAction());

		// The secondary flavor uses the other importData form, which takes the model and the
		// editor's source editor in place of the editor itself.
		event.dropComplete(DropSupport.importData(editor.getModel(), editor.getSourceEditor(), editor.getSelectionColor(), event.getTransferable()));
	}

	public void dropActionChanged (DropTargetDragEvent event) {
	}

	public void dragExit (DropTargetEvent event) {
	}

	/**
	 * The secondary flavor is only accepted when the drop target is the editor's own text control.
	 */
	protected boolean isFromEditor(DropTargetDragEvent event) {
		boolean flag = event.isDataFlavorSupported(DropSupport.primaryFlavor);

		if(flag) {
			return true;
		}

		flag = event.isDataFlavorSupported(DropSupport.secondaryFlavor);

		if(flag) {
			DropTarget source = (DropTarget) event.getSource();
			return source.getComponent() == editor.getTextControl();
		}

		return false;
	}
	
}
