package com.bravirel.jbuddy.ui;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.List;

import javax.swing.JFrame;

import com.bravirel.core.MenuCommand;
import com.bravirel.core.gui.popup.base.PopupPanel;

/**
 * A panel on which Buddy data moving between panels can be handled.
 */
public class DropTargetPanel extends PopupPanel
{
	/**
	 * The frame shared by all instances of this panel.
	 */
	protected final static JFrame frame = MainFrame.getFrame();
	
	/**
	 * Creates a DropTargetPanel instance with the specified buddy list panel.
	 * 
	 * @param panel The buddy list panel.
	 * @param command The command.
	 */
	public DropTargetPanel(BuddyTreePanel panel,MenuCommand command)
	{
		super(frame,panel,command);
		final DropTargetPanel self = this;
		self.setDropTarget(new DropTarget(self, new PanelDropListener(self)));
		self.addMouseListener(new PanelMouseListener(self));
	}
	
	/**
	 * Gets whether to accept the data transferred by the drag and drop function.
	 * 
	 * @param e The drop target drag event.
	 * 
	 * @return Whether to accept the data transferred by the drag and drop function.
	 */
	@Override
	protected boolean acceptDrag(DropTargetDragEvent e)
	{
		List<?> flavors = e.getCurrentDataFlavorsAsList();
		boolean accept = flavors.contains(PermissionChecker.PANEL_DATA_FLAVOR);
		if(!accept)
		{
			accept = flavors.contains(PermissionChecker.DATA_FLAVOR);
			if(!accept)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Handles the drop event.
	 * 
	 * @param e The drop target drop event
	 */
	@Override
	protected void handleDrop(DropTargetDropEvent e)
	{
		Transferable t = e.getTransferable();
		boolean isDrop = t.isDataFlavorSupported(PermissionChecker.PANEL_DATA_FLAVOR);
		if(isDrop)
		{
			e.acceptDrop(e.getDropAction());
			PermissionChecker.importFromPanel(this,getTarget(),e.getTransferable());
		}
		else
		{
			isDrop = t.isDataFlavorSupported(PermissionChecker.DATA_FLAVOR);
			if(!isDrop)
			{
				e.rejectDrop();
			}
			else
			{
				e.acceptDrop(e.getDropAction());
				PermissionChecker.importData(getTarget(),e.getTransferable());
			}
		}
	}
	
	/**
	 * Passes the given flag to {@link PopupPanel#setActive(boolean)} of the panel.
	 * 
	 * @param panel The panel.
	 * @param gestureRecognized The flag to pass on.
	 */
	static void setDropEnabled(DropTargetPanel panel,boolean gestureRecognized)
	{
		panel.setActive(gestureRecognized);
	}

	/**
	 * Passes the given flag to {@link PopupPanel#setActive(boolean)} of the panel.
	 * 
	 * @param panel The panel.
	 * @param gestureRecognized The flag to pass on.
	 */
	static void setDragEnabled(DropTargetPanel panel,boolean gestureRecognized)
	{
		panel.setActive(gestureRecognized);
	}
}
