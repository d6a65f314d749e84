/*
 * Wires drag and drop into a TreeComponent: install attaches a mouse listener, a transfer handler
 * and a DropTarget driven by TreeDropListener. Drops are judged by the registered DragTask set;
 * each task is given the current flavors, action, selection and drop path and asked whether it
 * accepts. Dragged commands can float as windows held in windows, with pointer offsets in
 * windowOffsets, which repositionWindows moves with the mouse. Static helpers give the package's
 * listener classes access to private members.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.app.core.Payload;
import com.bravirel.popup.TreeComponent;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class TreeDragHandler
{
  /**
   * Holds the DragTasks in registration order; the first one that accepts is used.
   */
  protected Set handlers = new LinkedHashSet();
  /**
   * Maps each dragged MenuCommand to its floating item; windowOffsets maps that item to its offset
   * from the pointer.
   */
  protected Map windows = new LinkedHashMap();
  protected Map windowOffsets = new HashMap();
  protected DropTarget dropTarget;
  protected Point dragOffset;
  protected DragSelection selection;
  protected TreeComponent tree;
  /**
   * These initializers call overridable factory methods, which run before the constructor body and
   * before any subclass fields are set.
   */
  private DropTargetListener dropListener = createDropListener();
  private MouseListener mouseListener = createMouseListener();
  private TransferHandler transferHandler = createTransferHandler();
  private Timer timer;

  public TreeDragHandler()
  {
    timer = new AutoScrollTimer(this, 20, null);
    registerHandlers(handlers);
  }

  public TreeComponent getTree()
  {
    return tree;
  }

  public void install(TreeComponent tree)
  {
    this.tree = tree;
    tree.addMouseListener(mouseListener);
    tree.setDragEnabled(true);
    tree.setTransferHandler(transferHandler);
    dropTarget = new DropTarget(tree, dropListener);
    tree.setDropTarget(dropTarget);
  }

  /**
   * Needs a prior install, since tree and dropTarget are only set there. The drop target is
   * deactivated rather than detached.
   */
  public void uninstall()
  {
    tree.removeMouseListener(mouseListener);
    dropTarget.setActive(false);
    tree.setTransferHandler(null);
  }

  protected boolean isDropAllowed(DropTargetDragEvent dtde)
  {
    boolean interrupted = SelectionBase.interrupted;
    TreePath dropPath = tree.getDropPath();
    // A drop onto a path that is itself selected is refused; e.g. dragging root/a onto root/a
    // returns false.
    TreePath[] selectionPaths = tree.getSelectionPaths();
    if (selectionPaths != null)
      for (int index = 0; index < selectionPaths.length; index++)
      {
        boolean equal = selectionPaths[index].equals(dropPath);
        if (interrupted)
          return equal;
        if (equal)
          return false;
        if (interrupted)
          break;
      }
    boolean accepted = false;
    DragTask task;
    // Each task is reconfigured for this event before it is asked; with no tasks registered, the
    // result is false.
    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
    {
      task = (DragTask)iterator.next();
      task.setFlavors(dtde.getCurrentDataFlavors());
      task.setHandler(this);
      task.setDropAction(dtde.getDropAction());
      task.setSelection(selection);
      task.setPath(dropPath);
      accepted = task.isAccepted();
      if (interrupted)
        return accepted;
      if ((!interrupted) && (accepted))
        return true;
      if (interrupted)
        break;
    }
    return accepted;
  }

  protected DragTask findHandler(Map tasks)
  {
    // Returns the first task in the map's iteration order, or null when nothing accepted.
    Iterator iterator = tasks.values().iterator();
    Object result = iterator;
    if (!SelectionBase.interrupted)
    {
      if (!iterator.hasNext())
        return null;
      result = iterator.next();
    }
    return (DragTask)result;
  }

  protected void registerHandlers(Set set)
  {
    set.add(new Reader1());
    set.add(new Writer2());
  }

  protected DropTargetListener createDropListener()
  {
    return new TreeDropListener(this);
  }

  protected MouseListener createMouseListener()
  {
    return new MouseHandler(this);
  }

  protected TransferHandler createTransferHandler()
  {
    return new TreeTransferHandler(this);
  }

  private MenuCommand resolveTarget(MenuCommand command)
  {
    // Maps a dragged command to its counterpart in the tree's data source index. A Payload is
    // found by its qualified key; a ContainerNode by finding its payload, then the item with the
    // same identifier. Anything else resolves to null.
    boolean matches = command instanceof Payload;
    if (!SelectionBase.interrupted)
    {
      if (matches)
        return findTargetFor((Payload)command);
      matches = command instanceof ContainerNode;
    }
    if (matches)
      return findTargetForItem((ContainerNode)command);
    return null;
  }

  private Payload findTargetFor(Payload payload)
  {
    return tree.getDataSource().getIndex().findPayload(payload.getQualifiedKey());
  }

  private ContainerNode findTargetForItem(ContainerNode node)
  {
    Payload payload = findTargetFor(node.getPayload());
    if ((!SelectionBase.interrupted) && (payload == null))
      return null;
    return payload.findItem(node.getIdentifier());
  }

  private void repositionWindows()
  {
    boolean interrupted = SelectionBase.interrupted;
    Point pointer = getPointerLocation();
    if (pointer == null)
      return;
    for (Iterator iterator = windows.values().iterator(); iterator.hasNext(); )
    {
      Window window = (Window)iterator.next();
      Point offset = (Point)windowOffsets.get(window);
      // Each window sits at the pointer plus its stored offset; e.g. pointer (300,200) and offset
      // (-20,8) put it at (280,208).
      window.setLocation(pointer.x + offset.x, pointer.y + offset.y);
      if (interrupted)
        break;
    }
  }

  private static Point getPointerLocation()
  {
    // Errors raised while querying the pointer are swallowed and reported as a null location,
    // which leaves the windows in place.
    try
    {
      return MouseInfo.getPointerInfo().getLocation();
    }
    catch (Error error)
    {
    }
    return null;
  }

  /**
   * Package-level access to private state and methods for the listener classes.
   */
  static void repositionFrom(TreeDragHandler handler)
  {
    handler.repositionWindows();
  }

  static Point currentPointerLocation()
  {
    return getPointerLocation();
  }

  static MenuCommand resolveFrom(TreeDragHandler handler, MenuCommand command)
  {
    return handler.resolveTarget(command);
  }

  static Timer getAutoScrollTimer(TreeDragHandler handler)
  {
    return handler.timer;
  }
}
