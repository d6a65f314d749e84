/*
 * Mouse listener for a tree drawn by BasicTreeUI2. Mouse motion keeps the owner's hover node
 * current, and a press records the path under the pointer. A release either opens the popup menu
 * or, on a left double-click, activates or toggles the node. Press and release share pressedPath,
 * so a double-click counts only when it ends on the same row it started on.
 */
package com.bravirel.popup;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.TreePath;

/**
 * Listener on the tree, dispatches events to UI handler
 *
 * @see     BasicTreeUI2
 */
class TreeMouseHandler extends MouseInputAdapter {
   private final BasicTreeUI2 owner;

   /**
    * Path under the last press, or null if the press hit empty space; read by mouseReleased.
    */
   TreePath pressedPath;

   private TreeMouseHandler(BasicTreeUI2 owner) {
      this.owner = owner;
   }

   public void mouseDragged(MouseEvent e) {
      this.owner.updateHover(e);
   }

   public void mouseEntered(MouseEvent e) {
      this.owner.updateHover(e);
   }

   public void mouseExited(MouseEvent e) {
      this.owner.setHoverNode((IndexedTreeNode) null);
   }

   public void mouseMoved(MouseEvent e) {
      this.owner.updateHover(e);
   }

   /**
    * In the normal flow, pressing on empty space clears the selection. The popup is offered here
    * as well as on release because platforms differ on which event reports the popup trigger.
    */
   public void mousePressed(MouseEvent e) {
      this.pressedPath = this.owner.tree.getPathForLocation(e.getX(), e.getY());
      TreeMouseHandler handler = this;
      if (!NodeTreeModel.alternateFlow) {
         if (handler.pressedPath == null) {
            this.owner.tree.setSelectionPath((TreePath) null);
         }
      } else {
         this.owner.tree.setSelectionPath((TreePath) null);
      }

      if (e.isPopupTrigger()) {
         this.owner.showPopup(e, this.pressedPath);
      }
   }

   public void mouseReleased(MouseEvent e) {
      boolean alternate = NodeTreeModel.alternateFlow;
      int popupTrigger = e.isPopupTrigger() ? 1 : 0;
      if (!alternate) {
         if (popupTrigger != 0) {
            this.owner.showPopupMenu(e);
            return;
         }

         // In the normal flow, once past the popup check, the release must come from the left
         // button with exactly two clicks, on a row equal to pressedPath.
         popupTrigger = SwingUtilities.isLeftMouseButton(e) ? 1 : 0;
      }

      if (!alternate) {
         if (popupTrigger == 0) {
            return;
         }

         popupTrigger = e.getClickCount();
      }

      if (!alternate) {
         if (popupTrigger != 2) {
            return;
         }

         popupTrigger = e.getX();
      }

      int x = popupTrigger;
      int y = e.getY();
      TreePath path = this.owner.tree.getPathForLocation(x, y);
      Object target = path;
      if (!alternate) {
         if (target == null) {
            return;
         }

         target = path;
      }

      if (!alternate) {
         if (!((TreePath) target).equals(this.pressedPath)) {
            return;
         }

         target = path.getLastPathComponent();
      }

      IndexedTreeNode node = (IndexedTreeNode) target;
      boolean handled = node.isLeaf();
      if (!alternate) {
         if (!handled) {
            // Asks the shared renderer to configure itself for this node so that isExpandable
            // answers for it; a double-click on the expand control is left alone.
            TreeNodeRenderer renderer = (TreeNodeRenderer) this.owner.tree.getCellRenderer();
            renderer.getTreeCellRendererComponent(this.owner.tree, node, false, false, false, 0, false);
            handled = renderer.isExpandable();
            if (!alternate) {
               if (handled) {
                  handled = this.owner.isLocationInExpandControl(path, x, y);
                  if (!alternate) {
                     if (handled) {
                        return;
                     }

                     handled = this.owner.tree.activatePath(path);
                  }
               } else {
                  handled = this.owner.tree.activatePath(path);
               }
            }
         } else {
            handled = this.owner.tree.activatePath(path);
         }
      }

      // If activatePath reports false for a non-leaf, the double-click falls back to expanding or
      // collapsing it; a folder with no activation action, for example, toggles open.
      if (!alternate) {
         if (handled) {
            return;
         }

         handled = node.isLeaf();
      }

      if (!handled) {
         this.owner.toggleExpandState(path);
      }

   }

   TreeMouseHandler(BasicTreeUI2 owner, HandlerFactory factory) {
      this(owner);
   }
}
