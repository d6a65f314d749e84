package com.bravirel.a.dragdrop;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.core.QualifiedKey;
import com.bravirel.popup.BoundTreeNode;
import com.bravirel.popup.ConfigTreeNode;
import com.bravirel.popup.DataSelection;
import com.bravirel.popup.IndexedTreeNode;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
  * Groups the entries of a tree selection for drag and drop:
  * items by their key, group items by label name and leaves by folder name.
  *
  */
public class DragSelection {

    /**
     * The node groups, by key.
     *
     */
    protected Map nodes;

    /**
     * The folder groups, by name.
     *
     */
    protected Map folders;

    /**
     * The label groups, by name.
     *
     */
    protected Map labels;

    /**
     * Flag indicating if this selection is for a move operation.
     *
     */
    protected boolean moving;

    /**
     * Collects the entries of the given groups into the specified set.
     *
     * @param result The set to fill.
     * @param components The groups.
     */
    private static void collect(Set result, Collection components) {
        
        boolean conditionalEvent = SelectionBase.interrupted;

        for (Object next : components) {
            SelectionBase group = (SelectionBase)next;
            group.collectInto(result);
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * Constructor.
     *
     */
    public DragSelection() {

        nodes = new LinkedHashMap();
        folders = new LinkedHashMap();
        labels = new LinkedHashMap();
    }

    /**
     * Constructor.
     *
     * @param paths The paths.
     */
    public DragSelection(TreePath[] paths) {
        
        boolean conditionalEvent = SelectionBase.interrupted;
        
        nodes = new LinkedHashMap();
        folders = new LinkedHashMap();
        labels = new LinkedHashMap();

        for (int i = 0; i < paths.length; i++) {
            addPath((IndexedTreeNode)paths[i].getLastPathComponent());
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * Getter.
     *
     * @return The node entries.
     */
    public Collection getNodes() {

        return nodes.values();
    }

    /**
     * Getter.
     *
     * @return The label entries.
     */
    public Collection getLabels() {

        return labels.values();
    }

    /**
     * Getter.
     *
     * @return The folder entries.
     */
    public Collection getFolders() {

        return folders.values();
    }

    /**
     * Getter.
     *
     * @return True if the selection is empty.
     */
    public boolean isEmpty() {
        
        boolean conditionalEvent = SelectionBase.interrupted;
        boolean answer = nodes.isEmpty();
        if (!conditionalEvent) {
            if (!answer) {
                return false;
            }
            answer = labels.isEmpty();
        }
        if (!conditionalEvent) {
            if (!answer) {
                return false;
            }
            answer = folders.isEmpty();
        }
        if (conditionalEvent) {
            return answer;
        }

        if (answer) {
            return true;
        }

        return false;
    }

    /**
     * Getter.
     *
     * @return The moving flag.
     */
    public boolean isMoving() {

        return moving;
    }

    /**
     * Collects the entries of all groups.
     *
     * @return The collected entries.
     */
    public Set collectAll() {

        Set result = new LinkedHashSet();

        collect(result, getNodes());
        collect(result, getLabels());
        collect(result, getFolders());

        return result;
    }

    /**
     * Debugging.
     *
     * @return The mapping as a string.
     */
    public String toString() {

        return getClass().getName() + separators[1] + getNodes() + separators[2] + getLabels()+separators[0] 
            + getFolders() + "";
    }

    /**
     * Gets the specified node, creating it if necessary.
     *
     * @param key The key.
     * @return The node.
     */
    protected KeyedGroup getNode(QualifiedKey key) {

        KeyedGroup result = (KeyedGroup)nodes.get(key);

        if (!SelectionBase.interrupted) {
            if (result == null) {
                result = new KeyedGroup(key);
                nodes.put(key , result);
            }
        }
        return result;
    }

    /**
     * Gets the named label, creating it if necessary.
     *
     * @param name The name of the label.
     * @return The label.
     */
    protected NamedGroup getLabel(String name) {

        NamedGroup result = (NamedGroup)labels.get(name);

        if (!SelectionBase.interrupted) {
            if (result == null) {
                result = new NamedGroup(name);
                labels.put(name, result);
            }
        }
        return result;
    }

    /**
     * Gets the specified folder, creating it if necessary.
     *
     * @param name The name of the folder.
     * @return The folder.
     */
    protected GroupCollector getFolder(String name) {

        GroupCollector result = (GroupCollector)folders.get(name);

        if (!SelectionBase.interrupted) {
            if (result == null) {
                result = new GroupCollector(name);
                folders.put(name, result);
            }
        }
        return result;
    }

    /**
     * Adds a tree node, dispatching on the type of its user object.
     *
     * @param node The node.
     */
    protected void addPath(IndexedTreeNode node) {

        boolean conditionalEvent = SelectionBase.interrupted;

        Object object = node.getUserObject();

        boolean conditionalExpressionResult = object instanceof CountedNode;
        if (!conditionalEvent) {
            if (conditionalExpressionResult) {
                addItem(node, ((CountedNode)object));
                if (!conditionalEvent) {
                    return;
                }
            }
            conditionalExpressionResult = object instanceof GroupItem;
        }
        if (!conditionalEvent) {
            if (conditionalExpressionResult) {
                addFolder(node, ((GroupItem)object));
                if (!conditionalEvent) {
                    return;
                }
            }
            conditionalExpressionResult = object instanceof ContainerNode;
        }

        if (conditionalExpressionResult) {
            addReference(node, ((ContainerNode)object));
        }
    }

    /**
     * Adds an item.
     *
     * @param node The node.
     * @param item The item.
     */
    protected void addItem(IndexedTreeNode node, CountedNode item) {

        if (item instanceof LeafData) {
            addLeaf(node, ((LeafData)item));
            return;
        }
        DataSelection dataselection = new DataSelection(item, node);

        getNode(item.getNodeKey()).addEntry(dataselection);
    }

    /**
     * Adds a folder.
     *
     * @param node The node.
     * @param folder The folder.
     */
    protected void addFolder(IndexedTreeNode node, GroupItem folder) {

        BoundTreeNode entry = new BoundTreeNode(folder);

        getLabel(folder.getName()).addEntry(entry);
    }

    /**
     * Adds a reference.
     *
     * @param node The node.
     * @param reference The reference.
     */
    protected void addReference(IndexedTreeNode node, ContainerNode reference) {

        addItem(node, reference.getReferencedItem());
    }

    /**
     * Adds a leaf.
     *
     * @param node The node.
     * @param leaf The leaf.
     */
    protected void addLeaf(IndexedTreeNode node, LeafData leaf) {

        ConfigTreeNode entry = new ConfigTreeNode(leaf, node);

        getFolder(leaf.getFolderName()).addEntry(entry);
    }

    /**
     * XOR-decodes an embedded string constant.
     *
     * @param encoded The encoded text.
     * @return The decoded, interned text.
     */
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] separators = {decode(""), decode(""), decode("")};
}
