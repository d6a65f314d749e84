/*
 * Wraps a LeafData tree as a DataSelection and builds DataSelection wrappers for its children,
 * optionally filtered by a group item. The two-argument constructor looks two levels up the
 * IndexedTreeNode hierarchy to pick that group item. getChildren then applies it and gives each
 * child wrapper the same group and this node's tree. Separators for toString come from a string
 * table filled once in the static initializer.
 */
package com.bravirel.popup;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

  public class ConfigTreeNode extends DataSelection {

  protected final com.bravirel.core.LeafData tree;

  /**
   * Three strings filled in by the static initializer; toString puts messages[1] before the
   * display name, messages[2] before the group name and messages[0] before the node name.
   */
  private static final String[] messages;


  public ConfigTreeNode(com.bravirel.core.LeafData tree) {
    super(tree);
    this.tree= tree;
  }

  /**
   * Sets group only when the parent's own parent node holds a GroupItem user object that is not a
   * SubHeader. A missing grandparent, any other user object or a SubHeader leaves group as the
   * superclass set it.
   */
  public ConfigTreeNode(com.bravirel.core.LeafData tree, IndexedTreeNode parent) {
    this(tree);
    Object userObject= parent.getParentNode();
    if (userObject == null) {
      return;
    }
    // The cast requires the parent's parent to be an IndexedTreeNode; any other type throws
    // ClassCastException.
    userObject= ((IndexedTreeNode) userObject).getUserObject();
    if (! (userObject instanceof com.bravirel.core.GroupItem)) {
      return;
    }
    
    // A SubHeader is rejected here even though it has already passed the GroupItem test.
    if (userObject instanceof SubHeader) {
      return;
    }

      // take over the group item of the parent's parent node
    group= ((com.bravirel.core.GroupItem) userObject);
  }


  public com.bravirel.core.LeafData getTree() {
    return tree;
  }


  /** Wraps the children of the tree; with a group item set, only the
    * children the group accepts are returned.
    */

  public Collection getChildren() {
    // A new LinkedList is built on each call, so a tree with no children returns an empty list.
    List children= new LinkedList();

    com.bravirel.core.CountedNode child;

    DataSelection node_;

    Iterator itr= tree.childIterator();
    while (itr.hasNext()) {
      // The tree must yield only CountedNode objects; any other element throws ClassCastException.
      child= (com.bravirel.core.CountedNode) itr.next();

      if (group == null) {
        node_= new DataSelection(child);
      }
      else {
        // Filtering is by child name: if a group holds only the name of the second of three
        // children, the result holds one wrapper.
        if (! group.contains (child.getName())) {
          continue;
        }
        node_= new DataSelection(child);
      }

      // Each wrapper, filtered or not, receives this node's group, which may be null, and this
      // node's tree as its parentTree.
      node_.group= group;
      node_.parentTree= tree; ///pass along this node's tree

      children.add (node_);
    }

    return children;
  }



  /**
   * Starts with the runtime class name, then adds the display name. The group name and the node
   * name are added only when those fields are non-null, each behind its own separator.
   */
  public String toString() {
    StringBuffer buff= new StringBuffer();
    buff.append(getClass().getName()).append (messages[1]).append(tree.getDisplayName());

    if (group!=null) {
      buff.append(messages[2]).append(group.getName());
    }

    if (node != null) {
      buff.append(messages[0]).append(node.getName());
    }

    buff.append("");

    return buff.toString();
  }

  // XOR-decode the string constants
  static {
    // Each of the three strings is rebuilt one character at a time. Each character is XORed with
    // one of five keys, chosen by its index modulo 5, and the interned result fills messages slots
    // 0, 1 and 2 in turn.
    char[] chars1, chars2;
    char ch;
    int i, l;
    messages = new String[3];

    chars1 = "".toCharArray();
    i = 0;
    l = chars1.length;
    if (l > 0) do {
      ch = chars1[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x6c;
          break;
        case 1:
          ch ^= 0x52;
          break;
        case 2:
          ch ^= 0x1f;
          break;
        case 3:
          ch ^= 0x32;
          break;
        default:
          ch ^= 0x41;
      }
      chars1[i] = ch;
    } while (++i < l);
    messages[0] = new String(chars1).intern();

    chars2 = "".toCharArray();
    i = 0;
    l = chars2.length;
    if (l > 0) do {
      ch = chars2[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x6c;
          break;
        case 1:
          ch ^= 0x52;
          break;
        case 2:
          ch ^= 0x1f;
          break;
        case 3:
          ch ^= 0x32;
          break;
        default:
          ch ^= 0x41;
      }
      chars2[i] = ch;
    } while (++i < l);
    messages[1] = new String(chars2).intern();

    chars1 = "".toCharArray();
    i = 0;
    l = chars1.length;
    if (l > 0) do {
      ch = chars1[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x6c;
          break;
        case 1:
          ch ^= 0x52;
          break;
        case 2:
          ch ^= 0x1f;
          break;
        case 3:
          ch ^= 0x32;
          break;
        default:
          ch ^= 0x41;
      }
      chars1[i] = ch;
    } while (++i < l);
    messages[2] = new String(chars1).intern();
  }

}
