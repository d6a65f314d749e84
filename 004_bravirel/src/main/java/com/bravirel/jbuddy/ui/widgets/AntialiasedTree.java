/*
 * Swing tree that hides its root, sizes each row separately and paints text with anti-aliasing set
 * by a preference. That preference is read when the tree is added to a window and kept current by
 * a listener registered only while the tree is displayable. The tree also keeps its own path,
 * separate from JTree's selection. Package-level static helpers let other classes set that path,
 * including from a mouse position; the model is told which nodes changed so they repaint, and a
 * property change announces the new path.
 */
package com.bravirel.jbuddy.ui.widgets;

import com.bravirel.jbuddy.core.ControlFlags;
import com.bravirel.jbuddy.util.prefs.AppContext;
import com.bravirel.jbuddy.util.prefs.PreferenceStore;
import com.bravirel.utils.ActivityFlags;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class AntialiasedTree extends JTree {
  /**
   * Property name passed to firePropertyChange for selectedPath; listeners must register under
   * this same decoded name.
   */
  private static final String selectedPathProperty = decode("");

  private boolean antialiased;

  private PreferenceRefresher preferenceListener;

  /**
   * Last path stored by setSelectedPath, null when none; JTree's own selection model does not
   * change it.
   */
  protected TreePath selectedPath;

  public AntialiasedTree(TreeModel model) {
    super(model);
    preferenceListener = new PreferenceRefresher(this, null);
    antialiased = true;
    setRootVisible(false);
    // A row height of -1 makes JTree ask the cell renderer for each row's height, so rows can
    // differ.
    setRowHeight(-1);

    MouseHandler mouseHandler = new MouseHandler(this, null);

    addMouseListener(mouseHandler);

    // In mode 0 the handler also gets motion events, and if ActivityFlags reports inactive the
    // constructor returns before the focus handler is added; outside mode 0 the focus handler is
    // always added.
    if (ControlFlags.mode == 0) {
      addMouseMotionListener(mouseHandler);
      if (!ActivityFlags.isActive())
        return;
    }

    addFocusListener(new FocusHandler(this));
  }

  // XOR-decodes an embedded string constant.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      // Keys repeat every five characters, so index 7 uses the case-2 key (7 % 5 = 2); XOR with
      // the same sequence undoes itself, and interning makes equal results share one instance.
      switch (i % 5) {
        case 0: key = 120; break;
        case 1: key = 21; break;
        case 2: key = 103; break;
        case 3: key = 53; break;
        default: key = 79; break;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars).intern();
  }
  
  public TreePath getSelectedPath() {
    return selectedPath;
  }

  public void addNotify() {
    super.addNotify();

    // Re-read each time the tree becomes displayable, so a value changed while it was detached is
    // picked up.
    PreferenceStore prefs = AppContext.getInstance().getPreferenceStore();
    antialiased = prefs.isTextAntialiased();

    prefs.getPreferences().addPreferenceChangeListener(preferenceListener);
  }

  public void removeNotify() {
    super.removeNotify();

    // Removes the listener added in addNotify so the preferences stop calling into a tree no
    // longer shown; the two calls must stay paired.
    AppContext.getInstance().getPreferenceStore().getPreferences().removePreferenceChangeListener(preferenceListener);
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    // Set before super.paintComponent so rows painted by the UI delegate use this hint.
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        ControlFlags.mode == 0 ? (antialiased ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF) : this);

    super.paintComponent(g2);
  }

  protected boolean isNodeEditable(Object node) {
    return false;
  }

  private void selectPathForMouse(MouseEvent mouseEvent) {
    // getPathForLocation returns null when the point is not on a row, so a click on empty space
    // passes null on.
    setSelectedPath(getPathForLocation(mouseEvent.getX(), mouseEvent.getY()));
  }

  private void setSelectedPath(TreePath path) {
    int mode = ControlFlags.mode;
    TreePath old = selectedPath;
    // In mode 0 paths are compared by their last component, and a null path counts as a null node.
    TreeNode oldNode = mode != 0 ? (TreeNode)old : old == null ? null : ((TreeNode)old.getLastPathComponent());
    TreeNode newNode = mode != 0 ? (TreeNode)path : path == null ? null : ((TreeNode)path.getLastPathComponent());

    // In mode 0 a null new node always passes; otherwise the update runs only when the new node
    // differs from the old, so setting the same node again fires nothing.
    if ((mode == 0 && newNode == null) || !newNode.equals(oldNode)) {
      // The model must be a DefaultTreeModel or this cast throws ClassCastException.
      DefaultTreeModel model = (DefaultTreeModel)getModel();

      if (mode == 0) {
        // Notifying the model for both the old and the new node makes both rows repaint with their
        // new state.
        if (oldNode != null)
          model.nodeChanged(oldNode);
        if (newNode != null)
          model.nodeChanged(newNode);
      } else if (oldNode != null)
        model.nodeChanged(newNode);

      selectedPath = path;

      // Fired after the field is set, so listeners calling getSelectedPath see the new value.
      firePropertyChange(selectedPathProperty, old, path);
    }
  }

  /**
   * Returns the value it stored; these static methods let other classes in the package reach
   * private members.
   */
  static boolean setAntialiased(AntialiasedTree tree, boolean antialiased) {
    tree.antialiased = antialiased;
    return antialiased;
  }

  static void handleMouse(AntialiasedTree tree, MouseEvent mouseEvent) {
    tree.selectPathForMouse(mouseEvent);
  }

  static void applySelection(AntialiasedTree tree, TreePath path) {
    tree.setSelectedPath(path);
  }

  static void setPathExpanded(AntialiasedTree tree, TreePath path, boolean expanded) {
    tree.setExpandedState(path, expanded);
  }
}
