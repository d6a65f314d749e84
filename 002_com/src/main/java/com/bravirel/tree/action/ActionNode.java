/*
 * Resolves the tree node that an action targets and prepares the move of the current selection
 * onto it. setPath walks the selected path up to the nearest node source or container and keeps
 * the result as node. canMove checks the selection against that target. execute copies context,
 * source, selection, state and target into a ModelAction built by createModel. A node-source
 * target is handed on at once, with the source's name as the text; any other target first goes
 * through a group editor dialog. The ModelAction is then queued as an ApplyTask on the event
 * queue.
 */
package com.bravirel.tree.action;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.NodeSource;
import com.bravirel.registry.model.RegistryFlags;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.NodeWrapper;
import com.bravirel.tree.ui.TreeComponent;
import com.bravirel.tree.ui.editor.dialog.GroupEditor;
import com.bravirel.tree.ui.editor.dialog.GroupEditorDialog;

import java.awt.EventQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class ActionNode extends TreeAction {
    public static final String label;
    /**
     * Target resolved by createNode from the latest path. It is null when no node source or
     * qualifying container lies on that path, and canMove then returns false.
     */
    protected ItemEntry node;
    private static final String separator;

    public ActionNode() {
    }

    static {
        // Each character is XORed with one of five constants, chosen by its index mod 5, and the
        // result is interned. The same loop then builds label from a second literal.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] ^= (index % 5 == 0 ? 60
                    : index % 5 == 1 ? 4
                    : index % 5 == 2 ? 67
                    : index % 5 == 3 ? 87
                    : 10);
            index++;
        }
        separator = new String(chars).intern();

        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            chars[index] ^= (index % 5 == 0 ? 60
                    : index % 5 == 1 ? 4
                    : index % 5 == 2 ? 67
                    : index % 5 == 3 ? 87
                    : 10);
            index++;
        }
        label = new String(chars).intern();
    }

    /**
     * Walks up the path to the nearest node source or container and wraps it.
     */
    protected static ItemEntry createNode(TreePath path) {
        // The comments below follow the path taken when ItemSet.debugMode is clear. With the flag
        // set, the loop stops after the last component and other branches are taken.
        boolean debug = ItemSet.debugMode;
        TreePath current = path;
        while (current != null) {
            // Every path component must be a DataTreeNode; any other component type fails this
            // cast with a ClassCastException.
            DataTreeNode treeNode = (DataTreeNode) current.getLastPathComponent();
            Object userObject = treeNode.getUserObject();
            boolean matches = userObject instanceof NodeSource;
            if (!debug) {
                // The walk starts at the leaf, so the nearest match wins. A node source is wrapped
                // in a NodeWrapper as soon as it is reached, and nothing above it is looked at.
                if (matches) {
                    NodeSource nodeSource = (NodeSource) userObject;
                    return new NodeWrapper(nodeSource, treeNode);
                }
                matches = userObject instanceof ContainerMarker;
            }
            container: {
                if (matches) {
                    // A container is taken only if it has no parent node, or if its parent's user
                    // object is not a NodeSource. A container at the root therefore always
                    // matches.
                    DataTreeNode parent = treeNode.getParentNode();
                    Object candidate = parent;
                    if (!debug) {
                        if (candidate != null) {
                            candidate = parent.getUserObject();
                            if (!debug) {
                                // containers below a node source are handled by the source itself
                                if (candidate instanceof NodeSource) {
                                    // Leaving the labelled block skips the return, so the loop
                                    // steps to the parent path. A node-source ancestor can then be
                                    // matched on a later pass.
                                    break container;
                                }
                                candidate = userObject;
                            }
                        } else {
                            candidate = userObject;
                        }
                    }
                    ContainerMarker marker = (ContainerMarker) candidate;
                    return new ItemEntry(marker, treeNode);
                }
            }
            // getParentPath yields null once the root has been passed. That ends the loop, and
            // null is returned if nothing matched on the way.
            current = current.getParentPath();
            if (debug) {
                break;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public ItemEntry getNode() {
        return node;
    }

    /**
     * Returns true only if all of these hold: the selection has no string groups, it does not
     * already hold the target, and either it is dirty or the target element's marker key passes
     * isRelevant. Example: a container target whose container already holds a member of a selected
     * object group gives false before dirtiness is looked at.
     */
    public boolean canMove() {
        boolean debug = ItemSet.debugMode;
        ActionNode self = this;
        if (!debug) {
            // Without a selection or a resolved target there is nothing to check against, so the
            // move is refused.
            if (self.selection == null) {
                return false;
            }
            self = this;
        }
        if (!debug) {
            if (self.node == null) {
                return false;
            }
            self = this;
        }
        // Any string group in the selection rules the move out at once, before the target's kind
        // is even considered.
        boolean empty = self.selection.getStringGroups().isEmpty();
        ActionNode current;
        resolved: {
            groupsChecked: {
                entriesChecked: {
                    ItemEntry entry;
                    sourceChecked: {
                        if (!debug) {
                            if (!empty) {
                                return false;
                            }
                            entry = this.node;
                            if (debug) {
                                break sourceChecked;
                            }
                            // From here on, empty is true when the target is a NodeWrapper. That
                            // choice selects the source-based checks instead of the container
                            // check further down.
                            empty = entry instanceof NodeWrapper;
                        }
                        if (empty) {
                            NodeWrapper wrapper = (NodeWrapper) this.node;
                            NodeSource nodeSource = wrapper.getModel();
                            // A wrapper target is refused when any entry in any object group has
                            // the same NodeSource model, compared by identity rather than equals.
                            Iterator groupIterator = selection.getObjectGroups().iterator();
                            groupLoop: while (true) {
                                Iterator iterator;
                                groupsDone: {
                                    if (groupIterator.hasNext()) {
                                        Object o = groupIterator.next();
                                        groupScan: while (true) {
                                            iterator = ((ObjectGroup) o).getItems().iterator();
                                            if (debug) {
                                                break groupsDone;
                                            }
                                            Iterator entryIterator = iterator;
                                            while (entryIterator.hasNext()) {
                                                o = ((ItemEntry) entryIterator.next()).getModel();
                                                if (debug) {
                                                    continue groupScan;
                                                }
                                                if (o == nodeSource) {
                                                    return false;
                                                }
                                                if (debug) {
                                                    break;
                                                }
                                            }
                                            if (debug) {
                                                break;
                                            }
                                            continue groupLoop;
                                        }
                                    }
                                    // Once all object groups have passed, the name groups are
                                    // scanned against the same source model.
                                    iterator = selection.getNameGroups().iterator();
                                }
                                Iterator nameIterator = iterator;
                                namesChecked: {
                                    if (!debug) {
                                        if (!nameIterator.hasNext()) {
                                            break namesChecked;
                                        }
                                        wrapper = (NodeWrapper) this.node;
                                    }
                                    NodeSource model = wrapper.getModel();
                                    nameLoop: while (true) {
                                        boolean hasNext = nameIterator.hasNext();
                                        nameScan: while (hasNext) {
                                            NameGroup nameGroup = (NameGroup) nameIterator.next();
                                            if (debug) {
                                                break entriesChecked;
                                            }
                                            // Name-group items are cast to NodeWrapper. Any
                                            // wrapper backed by the target's own source model
                                            // makes canMove return false.
                                            for (NodeWrapper other : (Set<NodeWrapper>) nameGroup.getItems()) {
                                                if (other.getModel() == model) {
                                                    hasNext = false;
                                                    if (!debug) {
                                                        return hasNext;
                                                    }
                                                    continue nameScan;
                                                }
                                            }
                                            if (debug) {
                                                break;
                                            }
                                            continue nameLoop;
                                        }
                                        break;
                                    }
                                }
                                if (debug) {
                                    break;
                                }
                                // For wrapper targets the container comparison below is skipped,
                                // and control goes straight to the dirty check.
                                break entriesChecked;
                            }
                        }
                        // Plain container targets arrive here. Only their container is compared;
                        // name groups are not consulted for them.
                        entry = this.node;
                    }
                    ContainerMarker container = entry.getContainer();
                    // The move is refused when any member of any object group has the target's
                    // container, compared by identity.
                    containerLoop: for (Object o : selection.getObjectGroups()) {
                        containerScan: while (true) {
                            ObjectGroup group = (ObjectGroup) o;
                            if (debug) {
                                break groupsChecked;
                            }
                            for (ItemEntry member : (Set<ItemEntry>) group.getItems()) {
                                o = member.getContainer();
                                if (debug) {
                                    continue containerScan;
                                }
                                if (o == container) {
                                    return false;
                                }
                                if (debug) {
                                    break;
                                }
                            }
                            if (debug) {
                                break containerLoop;
                            }
                            break;
                        }
                    }
                }
                current = this;
                if (debug) {
                    break resolved;
                }
                // A dirty selection allows the move without consulting the element's marker.
                if (current.selection.isDirty()) {
                    return true;
                }
            }
            current = this;
        }
        // Otherwise the target element's marker decides. A null marker, or a key that isRelevant
        // rejects, ends in false.
        HiddenMarker marker = current.node.getElement().getMarker();
        boolean result;
        if (marker != null) {
            result = isRelevant(marker.getKey());
            if (debug) {
                return result;
            }
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the group editor is cancelled. In every other case the model action
     * is queued and true is returned.
     */
    public boolean execute() {
        boolean debug = ItemSet.debugMode;
        // createModel is the hook that subclasses override. The new action receives this action's
        // context, source, selection and state, and assignEntry gives it the target's element and
        // filter.
        ModelAction modelAction = createModel();
        modelAction.assignContext(context);
        modelAction.assignSource(source);
        modelAction.assignSelection(selection);
        modelAction.assignState(state);
        modelAction.assignEntry(this.node);
        ActionNode self = this;
        apply: {
            if (!debug) {
                // A node-source target skips the editor. The source's name becomes the model
                // action's text, and control jumps straight to queuing it.
                if (self.node instanceof NodeWrapper) {
                    modelAction.setText(((NodeWrapper) this.node).getModel().getName());
                    if (!debug) {
                        break apply;
                    }
                    RegistryFlags.toggle = !RegistryFlags.toggle;
                }
                self = this;
            }
            TreeComponent tree = self.context.getTree();
            GroupEditor dialog = new GroupEditor(tree);
            ContainerMarker container = this.node.getContainer();
            // An empty display name falls back to the container's name for the dialog title.
            String title = container.getDisplayName();
            if (!debug) {
                if (title.length() == 0) {
                    title = container.getName();
                }
                dialog.setTitle(title);
            }
            // Object groups are kept by getKey() in insertion order. A name group that yields a
            // group with an existing key is merged into that entry below rather than shown twice.
            Map objectGroups = new LinkedHashMap<>();
            for (ObjectGroup group : (Collection<ObjectGroup>) selection.getObjectGroups()) {
                // The clone, not the selection's own group, is what the dialog and the map hold,
                // and it is what later merges add items to.
                ObjectGroup copy = (ObjectGroup) group.clone();
                objectGroups.put(copy.getKey(), copy);
                dialog.addGroup(copy, true);
                if (debug) {
                    return true;
                }
                if (debug) {
                    break;
                }
            }
            Iterator groupIterator = selection.getNameGroups().iterator();
            nameLoop: while (true) {
                if (groupIterator.hasNext()) {
                    Object o = groupIterator.next();
                    nameScan: while (true) {
                        NameGroup nameGroup = (NameGroup) o;
                        if (debug) {
                            break nameLoop;
                        }
                        // Each group collected from a name group takes one of two routes. If an
                        // object group with the same key exists, its items are merged into that
                        // group. If not, the group is added to the dialog as it stands, and it is
                        // not entered in the map.
                        for (ObjectGroup group : (Collection<ObjectGroup>) nameGroup.collectGroups()) {
                            ObjectGroup existing = (ObjectGroup) objectGroups.get(group.getKey());
                            o = existing;
                            if (debug) {
                                continue nameScan;
                            }
                            merged: {
                                if (!debug) {
                                    if (o == null) {
                                        dialog.addGroup(group, true);
                                        break merged;
                                    }
                                    o = existing;
                                }
                                ((ObjectGroup) o).items.addAll(group.items);
                                if (debug) {
                                    dialog.addGroup(group, true);
                                }
                            }
                            if (debug) {
                                break;
                            }
                        }
                        if (debug) {
                            break;
                        }
                        continue nameLoop;
                    }
                }
                // After the name groups, the target entry itself is placed into the group for its
                // container's item.
                ItemEntry entry = this.node;
                if (!debug) {
                    if (entry instanceof NodeWrapper) {
                        break;
                    }
                    entry = this.node;
                }
                Item item = entry.getContainer().getItem();
                // The lookup uses the Item as the key, so it finds only a group whose getKey()
                // equals that item. With no such group, a new ObjectGroup holding the target is
                // created and added to the dialog.
                ObjectGroup found = (ObjectGroup) objectGroups.get(item);
                ObjectGroup target = found;
                if (!debug) {
                    if (target != null) {
                        found.items.add(this.node);
                        if (!debug) {
                            break;
                        }
                    }
                    target = new ObjectGroup(item);
                }
                ObjectGroup added = target;
                added.add(this.node);
                dialog.addGroup(added, true);
                break;
            }
            GroupEditorDialog editorDialog = new GroupEditorDialog(dialog);
            // The dialog is parented to the window that holds the tree. Its cancel state is read
            // as soon as open returns.
            editorDialog.open(SwingUtilities.getWindowAncestor(context.getTree()));
            boolean wasCanceled = editorDialog.wasCanceled();
            if (!debug) {
                if (wasCanceled) {
                    // Cancelling drops the model action without queuing it.
                    return false;
                }
                wasCanceled = dialog.isChanged();
            }
            if (wasCanceled) {
                // Only an actual change marks the tree configuration's element as modified. A
                // confirmed but unchanged dialog still goes on to apply.
                tree.getConfig().getElement().setModified(true);
            }
            // The editor's result becomes the model action's text through assignResult.
            modelAction.assignResult(dialog.getResult());
            // The groups as edited are re-keyed into a TreeIndex, which assignIndex installs as
            // the model action's selection. The model action therefore works on the user's edits
            // rather than on the original selection.
            TreeIndex objects = new TreeIndex();
            for (ObjectGroup group : (Collection<ObjectGroup>) dialog.getGroups()) {
                objects.objectGroups.put(group.getKey(), group);
                if (debug) {
                    return true;
                }
                if (debug) {
                    break;
                }
            }
            modelAction.assignIndex(objects);
        }
        // The model action is not run here. An ApplyTask wrapping it is posted to the AWT event
        // queue and runs later on the event dispatch thread.
        EventQueue.invokeLater(new ApplyTask(this, modelAction));
        return true;
    }

    /**
     * Builds the class name, then separator, then the item of the target's container. With no
     * target it appends null, which StringBuffer writes as the text null.
     */
    public String toString() {
        ItemEntry entry = this.node;
        Item item;
        if (!ItemSet.debugMode) {
            if (entry == null) {
                item = null;
            } else {
                entry = this.node;
                item = entry.getContainer().getItem();
            }
        } else {
            item = entry.getContainer().getItem();
        }
        Item value = item;
        return new StringBuffer().append(getClass().getName()).append(separator).append(value).append("").toString();
    }

    /**
     * super.setPath runs first, and then the target is recomputed from the same path. So node
     * always follows the latest path, and it becomes null when nothing on that path qualifies.
     */
    protected void setPath(TreePath treePath) {
        super.setPath(treePath);
        node = createNode(treePath);
    }

    /**
     * Factory for the follow-up action used by execute; a subclass can return its own ModelAction
     * subtype.
     */
    protected ModelAction createModel() {
        return new ModelAction();
    }
}
