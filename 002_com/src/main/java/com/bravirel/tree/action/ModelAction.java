/*
 * Targets an element, optionally narrowed by an ItemFilter, and carries out the move through a
 * TreeSynchronizer. setPath turns the selected tree node into a PathNode, and setSelection takes
 * the element and filter from it, falling back to the configuration's element. ActionNode fills
 * the same fields through assignEntry, assignResult and assignIndex instead. canMove refuses when
 * the selection already holds an entry at the same filter or element. execute starts the
 * synchronizer with a TaskDialog on the tree's window.
 */
package com.bravirel.tree.action;

import com.bravirel.app.registry.CompositeElement;
import com.bravirel.app.registry.Element;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.FilterPathNode;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.NodeFilter;
import com.bravirel.tree.ui.PathNode;
import com.bravirel.tree.ui.TreeComponent;
import com.bravirel.ui.task.TaskDialog;

import java.awt.Window;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class ModelAction extends TreeAction {
    public static final String label;
    /**
     * Target element. While it is null, canMove returns false.
     */
    protected Element element;
    /**
     * Optional filter on the target. When it is null, entries are matched by element; when set,
     * they are matched by filter identity.
     */
    protected ItemFilter item;
    /**
     * Set either from a node source's name or from the group editor's result.
     */
    protected String text;
    /**
     * The last PathNode passed to setSelection, kept even when it is null.
     */
    protected PathNode pathNode;
    private static final String[] separators;

    public ModelAction() {
    }

    static {
        // Three strings are built with the same five-constant XOR loop: label and then both
        // separators. toString puts separators[1] before the filter name and separators[0] before
        // the item.
        String[] values = new String[2];
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] ^= (index % 5 == 0 ? 69
                    : index % 5 == 1 ? 125
                    : index % 5 == 2 ? 18
                    : index % 5 == 3 ? 75
                    : 24);
            index++;
        }
        label = new String(chars).intern();

        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            chars[index] ^= (index % 5 == 0 ? 69
                    : index % 5 == 1 ? 125
                    : index % 5 == 2 ? 18
                    : index % 5 == 3 ? 75
                    : 24);
            index++;
        }
        values[0] = new String(chars).intern();

        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            chars[index] ^= (index % 5 == 0 ? 69
                    : index % 5 == 1 ? 125
                    : index % 5 == 2 ? 18
                    : index % 5 == 3 ? 75
                    : 24);
            index++;
        }
        values[1] = new String(chars).intern();
        separators = values;
    }

    /**
     * Maps the last node of a path as follows. A NodeFilter over a non-composite element gives a
     * plain PathNode for that element; over a CompositeElement it gives null. Any other ItemFilter
     * gives a FilterPathNode. A HiddenMarker gives a PathNode of its element. Anything else, or a
     * null path, gives null.
     */
    protected static PathNode toPathNode(TreePath treePath) {
        boolean debug = ItemSet.debugMode;
        Object component = treePath;
        if (!debug) {
            if (component == null) {
                return null;
            }
            component = treePath.getLastPathComponent();
        }
        // The last component must be a DataTreeNode, otherwise this cast fails.
        Object userObject = ((DataTreeNode) component).getUserObject();
        boolean matches = userObject instanceof ItemFilter;
        Object object;
        resolved: {
            if (!debug) {
                filtered: {
                    if (matches) {
                        ItemFilter filter = (ItemFilter) userObject;
                        ItemFilter candidate = filter;
                        wrapped: {
                            if (!debug) {
                                if (!(candidate instanceof NodeFilter)) {
                                    break wrapped;
                                }
                                candidate = filter;
                            }
                            Element filterElement = candidate.getElement();
                            if (!(filterElement instanceof CompositeElement)) {
                                return new PathNode(filterElement);
                            }
                            if (!debug) {
                                if (debug) {
                                    break filtered;
                                }
                                return null;
                            }
                        }
                        return new FilterPathNode(filter);
                    }
                }
                object = userObject;
                if (debug) {
                    break resolved;
                }
                matches = object instanceof HiddenMarker;
            }
            if (!matches) {
                return null;
            }
            object = userObject;
        }
        HiddenMarker marker = (HiddenMarker) object;
        return new PathNode(marker.getElement());
    }

    public String getLabel() {
        return label;
    }

    /** Moves to the element and the group of the given entry. */
    public void assignEntry(ItemEntry entry) {
        element = entry.getElement();
        item = entry.getFilter();
    }

    /** Files the moved items under the category of the given name. */
    public void assignResult(String result) {
        text = result;
    }

    /**
     * The groups returned by the editor replace the selection, and canMove reads that selection
     * later.
     */
    public void assignIndex(TreeIndex index) {
        assignSelection(index);
    }

    public ItemFilter getItem() {
        return item;
    }

    public Element getElement() {
        return element;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns true only if the selection has no string groups and no conflicting entry in its
     * object or name groups. On top of that, either the selection is dirty or isRelevant accepts
     * the element's marker key.
     */
    public boolean canMove() {
        boolean debug = ItemSet.debugMode;
        ModelAction self = this;
        if (!debug) {
            if (self.selection == null) {
                return false;
            }
            self = this;
        }
        if (!debug) {
            if (self.element == null) {
                return false;
            }
            self = this;
        }
        Collection collection = self.selection.getStringGroups();
        if (!debug) {
            if (!collection.isEmpty()) {
                return false;
            }
            collection = selection.getObjectGroups();
        }
        Iterator groupIterator = collection.iterator();
        Iterator iterator = groupIterator;
        groupsDone: {
            if (!debug) {
                if (iterator.hasNext()) {
                    // hidesSources is read once, and only when at least one object group exists.
                    boolean hidesSources = context.getTree().getConfig().getElement().hidesSources();
                    groupLoop: while (true) {
                        boolean hasNext = groupIterator.hasNext();
                        groupScan: while (hasNext) {
                            iterator = ((ObjectGroup) groupIterator.next()).getItems().iterator();
                            if (debug) {
                                break groupsDone;
                            }
                            Iterator entryIterator = iterator;
                            while (entryIterator.hasNext()) {
                                ItemEntry entry = (ItemEntry) entryIterator.next();
                                hasNext = hidesSources;
                                if (debug) {
                                    continue groupScan;
                                }
                                // entries backed by a node source are skipped when sources are hidden
                                if (hasNext && entry.getModel() != null) {
                                    continue;
                                }
                                // With no filter, an entry conflicts when it has the same element.
                                // With a filter, it conflicts when its filter is the same object.
                                // Example: item is F, and an entry carries filter F with a
                                // different element; the result is false.
                                ItemFilter filter = item;
                                entryChecked: {
                                    if (!debug) {
                                        if (filter == null) {
                                            if (entry.getElement() == element) {
                                                return false;
                                            }
                                            break entryChecked;
                                        }
                                        filter = entry.getFilter();
                                    }
                                    if (filter == item) {
                                        return false;
                                    }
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
                        break;
                    }
                }
                // Name groups are checked the same way, but entries backed by a node source are
                // not skipped. This scan runs even when there were no object groups.
                iterator = selection.getNameGroups().iterator();
            }
        }
        Iterator nameIterator = iterator;
        ModelAction current;
        nameLoop: while (true) {
            namesDone: {
                if (nameIterator.hasNext()) {
                    Object object = nameIterator.next();
                    nameScan: while (true) {
                        NameGroup nameGroup = (NameGroup) object;
                        if (debug) {
                            break namesDone;
                        }
                        for (ItemEntry entry : (Set<ItemEntry>) nameGroup.getItems()) {
                            object = item;
                            if (debug) {
                                continue nameScan;
                            }
                            nameEntryChecked: {
                                if (!debug) {
                                    if (object == null) {
                                        if (entry.getElement() == element) {
                                            return false;
                                        }
                                        break nameEntryChecked;
                                    }
                                    object = entry.getFilter();
                                }
                                if (object == item) {
                                    return false;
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
                current = this;
                if (debug) {
                    break;
                }
                // A dirty selection permits the move whatever the marker says.
                if (current.selection.isDirty()) {
                    return true;
                }
            }
            current = this;
            break;
        }
        // element is non-null here. A null marker, or a key that isRelevant rejects, gives false.
        HiddenMarker marker = current.element.getMarker();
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
     * Returns true once the synchronizer has been started. The TaskDialog is constructed for it,
     * parented to the tree's window, before start() is called.
     */
    public boolean execute() {
        TreeComponent tree = context.getTree();
        Window window = SwingUtilities.getWindowAncestor(tree);
        TreeSynchronizer sync = new TreeSynchronizer(this, tree);
        new TaskDialog(sync, window);
        sync.start();
        return true;
    }

    /**
     * A missing filter, element or marker each appear as null through StringBuffer.append.
     */
    public String toString() {
        boolean debug = ItemSet.debugMode;
        ItemFilter filter = item;
        String name;
        if (!debug) {
            if (filter == null) {
                name = null;
            } else {
                filter = item;
                name = filter.getName();
            }
        } else {
            name = filter.getName();
        }
        String str = name;
        Item itemValue = null;
        Element current = this.element;
        described: {
            if (!debug) {
                if (current == null) {
                    break described;
                }
                current = this.element;
            }
            HiddenMarker marker = current.getMarker();
            HiddenMarker candidate = marker;
            if (!debug) {
                if (candidate != null) {
                    candidate = marker;
                    itemValue = candidate.getItem();
                }
            } else {
                itemValue = candidate.getItem();
            }
        }
        return new StringBuffer()
                .append(getClass().getName())
                .append(separators[1])
                .append(str)
                .append(separators[0])
                .append(itemValue)
                .append("")
                .toString();
    }

    /**
     * The selection is recomputed from every new path. A path whose last node maps to nothing
     * clears element and item, unless the configuration fallback supplies an element.
     */
    protected void setPath(TreePath treePath) {
        super.setPath(treePath);
        setSelection(toPathNode(treePath));
    }

    /**
     * Takes the element (and filter, if any) from the path node, or falls back
     * to the configuration's element when nothing is selected.
     */
    protected void setSelection(PathNode pathNode) {
        boolean debug = ItemSet.debugMode;
        this.pathNode = pathNode;
        // Element and item are cleared first, so nothing from a previous path survives.
        element = null;
        ModelAction self = this;
        if (!debug) {
            self.item = null;
            if (pathNode != null) {
                element = pathNode.getElement();
                if (!debug) {
                    // Only a FilterPathNode supplies a filter; a plain PathNode leaves item null.
                    if (!(pathNode instanceof FilterPathNode)) {
                        return;
                    }
                    item = ((FilterPathNode) pathNode).getFilter();
                }
                if (!debug) {
                    return;
                }
            }
            self = this;
        }
        // With no path node, a locked or detached configuration leaves element null, which makes
        // canMove false. Otherwise the configuration's own element becomes the target.
        Config config = self.context.getTree().getConfig();
        boolean locked = config.isLocked();
        if (!debug) {
            if (locked) {
                return;
            }
            locked = config.isDetached();
        }
        if (!locked) {
            element = config.getElement();
        }
    }
}
