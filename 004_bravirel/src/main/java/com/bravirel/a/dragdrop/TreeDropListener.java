/*
 * Reacts to drag events over the handler's tree. Entering removes the floating drag items and
 * re-registers the drag tasks. Each move updates the drop location, schedules expansion of a
 * collapsed folder under the cursor, and accepts or rejects through isDropAllowed. Leaving the
 * tree's bounds turns the selected commands into floating items and restarts the auto-scroll
 * timer, and a drop runs the first accepting task. reset clears the hover node, stops the expand
 * timer, collapses the expanded nodes and empties the task set.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.MenuCommand;
import com.bravirel.popup.BasicTreeUI2;
import com.bravirel.app.ui.swing.popup.DragItem;
import com.bravirel.popup.IndexedTreeNode;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Timer;
import javax.swing.tree.TreePath;

public class TreeDropListener
  implements DropTargetListener
{
  /**
   * Nodes that reset or collapseExcept collapse again.
   */
  protected LinkedList expandedNodes;
  /**
   * Node under the cursor at the last dragOver, used to notice a move to another node and as the
   * drop path.
   */
  protected IndexedTreeNode hoverNode;
  protected Timer expandTimer;
  private final TreeDragHandler handler;

  protected TreeDropListener(TreeDragHandler handler)
  {
    this.handler = handler;
    expandedNodes = new LinkedList();
    expandTimer = new ExpandPathTimer(this, 500, null);
  }

  public void dragEnter(DropTargetDragEvent event)
  {
    boolean interrupted = SelectionBase.interrupted;
    // iterate over a copy, entries are removed from the map inside the loop
    for (Iterator iterator = new ArrayList(handler.windows.values()).iterator(); iterator.hasNext(); )
    {
      DragItem item = (DragItem)iterator.next();
      MenuCommand command = item.getPayload();
      // The windows map is keyed by the item's payload command, so that key removes the entry.
      handler.windows.remove(command);
      handler.windowOffsets.remove(item);
      handler.tree.getItemManager().removeItem(command);
      if (interrupted)
        return;
      if (interrupted)
        break;
    }
    reset();
    // reset empties the task set, so it must be refilled before dragOver asks the tasks.
    handler.handlers.clear();
    handler.registerHandlers(handler.handlers);
    dragOver(event);
  }

  public void dragOver(DropTargetDragEvent event)
  {
    boolean interrupted = SelectionBase.interrupted;
    ((BasicTreeUI2)handler.tree.getUI()).updateDropLocation(event.getLocation());
    IndexedTreeNode node = handler.tree.getDropNode();
    IndexedTreeNode current = node;
    boolean allowed;
    check:
    {
      if (!interrupted)
      {
        // On the same node as last time, only the accept check is repeated, and any pending
        // expansion keeps running.
        if (current == hoverNode)
        {
          allowed = handler.isDropAllowed(event);
          break check;
        }
        hoverNode = node;
        // Stopping the timer keeps a pending expansion of the previous node from firing.
        expandTimer.stop();
        current = hoverNode;
      }
      if (current != null)
      {
        TreePath path = hoverNode.getTreePath();
        // a collapsed folder under the cursor gets expanded after a delay
        if ((!interrupted) && (hoverNode != null) && (!hoverNode.isLeaf()))
        {
          if (!handler.tree.isExpanded(path))
            expandTimer.restart();
        }
        allowed = handler.isDropAllowed(event);
      }
      else
        allowed = handler.isDropAllowed(event);
    }
    if (allowed)
    {
      event.acceptDrag(event.getDropAction());
      if (!interrupted)
        return;
    }
    event.rejectDrag();
  }

  public void dragExit(DropTargetEvent event)
  {
    boolean interrupted = SelectionBase.interrupted;
    // reset runs first, so tasks and expansions are cleared even when the pointer is still over
    // the tree.
    reset();
    Point pointer = TreeDragHandler.currentPointerLocation();
    Point origin = pointer;
    if (!interrupted)
    {
      if (origin == null)
        return;
      origin = handler.tree.getLocationOnScreen();
    }
    // An exit with the pointer still inside the tree's screen rectangle creates no floating items.
    if (new Rectangle(origin.x, origin.y, handler.tree.getWidth(), handler.tree.getHeight()).contains(pointer))
      return;
    DragSelection selection = handler.selection;
    if (!interrupted)
    {
      if (selection == null)
        return;
      selection = handler.selection;
    }
    // Floating items are made only for a non-empty selection whose label set is empty.
    boolean check = selection.isEmpty();
    if (!interrupted)
    {
      if (check)
        return;
      check = handler.selection.getLabels().isEmpty();
    }
    if (!check)
      return;
    TreePath[] selectionPaths = handler.tree.getSelectionPaths();
    for (int index = 0; index < selectionPaths.length; index++)
    {
      TreePath path = selectionPaths[index];
      Object userObject = ((IndexedTreeNode)path.getLastPathComponent()).getUserObject();
      if (interrupted)
        return;
      if (!(userObject instanceof MenuCommand))
        continue;
      MenuCommand command = (MenuCommand)userObject;
      if (handler.windows.containsKey(command))
        continue;
      Rectangle bounds = handler.tree.getPathBounds(path);
      if (bounds == null)
        continue;
      command = TreeDragHandler.resolveFrom(handler, command);
      if (command == null)
        continue;
      DragItem item = handler.tree.getItemManager().createItem(command);
      item.setHighlighted(true);
      // The offset is the row's position relative to the drag start, with y pushed down one pixel
      // per existing window; e.g. bounds at (40,100), dragOffset (10,5) and two windows give
      // (30,97).
      Point offset = new Point(bounds.x - handler.dragOffset.x, bounds.y - handler.dragOffset.y + handler.windows.size());
      handler.windows.put(command, item);
      handler.windowOffsets.put(item, offset);
    }
    TreeDragHandler.repositionFrom(handler);
    Timer timer = TreeDragHandler.getAutoScrollTimer(handler);
    timer.restart();
  }

  /**
   * Collapses each expanded node except target and its ancestors, so the path to the drop target
   * stays open, then clears the list.
   */
  protected void collapseExcept(IndexedTreeNode target)
  {
    boolean interrupted = SelectionBase.interrupted;
    for (Iterator iterator = expandedNodes.iterator(); iterator.hasNext(); )
    {
      IndexedTreeNode node = (IndexedTreeNode)iterator.next();
      if (interrupted)
        return;
      if (!target.isNodeAncestor(node))
        handler.tree.collapsePath(node.getTreePath());
      if (interrupted)
        break;
    }
    expandedNodes.clear();
  }

  protected void collapseExpanded()
  {
    boolean interrupted = SelectionBase.interrupted;
    for (Iterator iterator = expandedNodes.iterator(); iterator.hasNext(); )
    {
      IndexedTreeNode node = (IndexedTreeNode)iterator.next();
      handler.tree.collapsePath(node.getTreePath());
      if (interrupted)
        return;
      if (interrupted)
        break;
    }
    expandedNodes.clear();
  }

  protected void reset()
  {
    hoverNode = null;
    expandTimer.stop();
    collapseExpanded();
    handler.handlers.clear();
  }

  public void dropActionChanged(DropTargetDragEvent event)
  {
  }

  public void drop(DropTargetDropEvent event)
  {
    boolean interrupted = SelectionBase.interrupted;
    DragSelection selection = handler.selection;
    TreePath path;
    if ((!interrupted) && (hoverNode == null))
      path = null;
    else
      path = hoverNode.getTreePath();
    // The selection is read before handler.selection is cleared, so the tasks still see it while
    // later drags start without one.
    handler.selection = null;
    // Accepting tasks are keyed by getKey; a later task with the same key replaces the earlier one
    // but keeps its position.
    Map acceptedTasks = new LinkedHashMap();
    Iterator iterator = handler.handlers.iterator();
    while (iterator.hasNext())
    {
      DragTask task = (DragTask)iterator.next();
      task.setFlavors(event.getCurrentDataFlavors());
      task.setHandler(handler);
      task.setDropAction(event.getDropAction());
      task.setSelection(selection);
      task.setPath(path);
      if (interrupted)
        break;
      if (task.isAccepted())
        acceptedTasks.put(task.getKey(), task);
    }
    // The first accepting task in handler order is chosen; if there is none, the drop is rejected.
    DragTask chosen = handler.findHandler(acceptedTasks);
    if ((!interrupted) && (chosen == null))
    {
      event.rejectDrop();
    }
    else
    {
      if (!interrupted)
      {
        event.acceptDrop(event.getDropAction());
        chosen.setTransferable(event.getTransferable());
      }
      if (chosen.performDrop())
      {
        if ((interrupted) || (hoverNode != null))
          collapseExcept(hoverNode);
      }
      if (interrupted)
        event.rejectDrop();
    }
    // reset also empties the task set, which dragEnter refills for the next drag.
    reset();
    if (MenuCommand.flowFlag)
      SelectionBase.interrupted = (!interrupted);
  }

  static TreeDragHandler getHandler(TreeDropListener listener)
  {
    return listener.handler;
  }
}
