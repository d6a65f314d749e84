/*
 * Listens to tree model events and keeps the expansion bookkeeping of a BasicTreeUI2 current,
 * reaching its per-panel caches through static helpers. Insertions and removals invalidate the
 * affected paths. A structure change at the root clears the whole path cache, while other
 * structure changes invalidate only the changed path. For inserted branches, restoreExpansion
 * walks the subtree and fills in expansion states from defaults and stored preferences, and the
 * panel then refreshes its expansion once.
 */
package com.bravirel.popup;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class ExpandedNodeListener implements TreeModelListener {

  private final BasicTreeUI2 panel;

  /**
   * Name of the preferences child node that holds per-path expansion flags; set once by the static
   * initializer.
   */
  private static final  String nodeName;

  private ExpandedNodeListener(BasicTreeUI2 panel_) {
    panel = panel_;
  }
  /**
   * Passes the panel to the private constructor; the second argument is ignored.
   */
  ExpandedNodeListener(BasicTreeUI2 panel_, Object unused) {
    this(panel_);
  }

  public void treeNodesInserted(TreeModelEvent e) {
    Object[] children = e.getChildren();

    for (int i = 0; i < children.length; i++) {
      // Every inserted child is cast to IndexedTreeNode, so a model that inserts other node types
      // throws ClassCastException here.
      IndexedTreeNode node = (IndexedTreeNode) children[i];
      BasicTreeUI2.invalidatePath(panel, node.getTreePath());

      if (!node.isLeaf()) restoreExpansion(node);
    }

    // The refresh runs once after the loop, not once per child, so inserting several nodes costs a
    // single refresh.
    BasicTreeUI2.refreshExpansion(panel);
  }

  /**
   * Content changes leave paths and expansion untouched, so nothing is invalidated.
   */
  public void treeNodesChanged(TreeModelEvent e) {}

  public void treeNodesRemoved(TreeModelEvent e) {
    TreePath path = e.getTreePath();
    Object[] children = e.getChildren();
    for (int i = 0; i < children.length; i++) {
      // The event path names the parent, so each removed child's path is built by appending that
      // child to it.
      BasicTreeUI2.invalidatePath(panel, path.pathByAddingChild(children[i]));
    }              
  }

  public void treeStructureChanged(TreeModelEvent e) {
    TreePath path = e.getTreePath();

    // A change at the root makes every cached path stale, so the cache is cleared in full instead
    // of invalidating one path.
    if (path.getLastPathComponent() == panel.tree.getModel().getRoot()) {
      BasicTreeUI2.getCachedPaths(panel).clear();
      return;
    }

    BasicTreeUI2.invalidatePath(panel, path);
  }
  
  /** Fills in the expansion state of the node and its subtree from the
    * defaults and the stored preferences, unless already known.
    */
  void restoreExpansion(IndexedTreeNode node) {
    if (node.isLeaf()) return;

    TreePath path = node.getTreePath();
    // A path that already has an entry keeps its recorded state; only paths with no entry are
    // filled in.
    if (!BasicTreeUI2.getExpansionStates(panel).containsKey(path))
    {
      // The default only ever records TRUE. A node not expanded by default stays absent unless
      // preferences supply a value.
      if (panel.isExpandedByDefault(node))
        BasicTreeUI2.getExpansionStates(panel).put(path, Boolean.TRUE);

      if (panel.isRestorable(path)) {
        Preferences prefs = panel.tree.getPreferences();
        if (prefs != null) {
          try {
            if (prefs.nodeExists(nodeName)) {
              Preferences expandedNodes = prefs.node(nodeName);
              String nodeId = panel.getPathKey(path);

              // The raw get checks that a value is stored, so a stored flag overrides the default.
              // getBoolean falls back to true only when the stored text is neither true nor false.
              if (expandedNodes.get(nodeId, null) != null) {
                boolean expanded = expandedNodes.getBoolean(nodeId, true);

                BasicTreeUI2.getExpansionStates(panel).put(path, expanded ? Boolean.TRUE : Boolean.FALSE);
              }
            }
          }
          catch (BackingStoreException e) {
            // stored state not readable, keep the defaults
          }
        }
      }
    }

    // Children are visited even when this node's state was already known, so descendants without
    // an entry still get one.
    int childCount = node.getChildCount();
    for (int i = 0; i < childCount; i++) {
      restoreExpansion(node.childAt(i));
    }
  }


  // XOR-decode the string constant
  static {
    // Applies the same position-based XOR cycle with its own five keys to a single string, stored
    // as nodeName.
    char[] chars = "".toCharArray();
    char ch;
    int i = 0;
    int l = chars.length;
    if (l > 0) do {
      ch = chars[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x3d;
          break;
        case 1:
          ch ^= 0x41;
          break;
        case 2:
          ch ^= 0x36;
          break;
        case 3:
          ch ^= 0x09;
          break;
        default:
          ch ^= 0x66;
      }
      chars[i] = ch;
    } while (++i < l);
    nodeName = new String(chars).intern();
  }

}
