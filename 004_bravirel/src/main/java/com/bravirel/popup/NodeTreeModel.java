package com.bravirel.popup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import javax.swing.tree.TreeNode;

import com.bravirel.core.MenuCommand;
import com.bravirel.jbuddy.ui.ViewContext;
import com.bravirel.symbols.PageNode;
import com.bravirel.spell.ui.view.popup.event.TreeNodeAdapter;
import com.bravirel.spell.ui.view.popup.event.TreeNodeEvent;
import com.bravirel.tree.ui.Config;

/**
 * The model of a document tree: nodes that hold the entries of the documents
 * it shows, sorted under their parents. Its listeners are told of each node
 * added, removed or changed and of each resort; the controllers of its nodes
 * are refreshed when its options change.
 */
public class NodeTreeModel extends Config {
    public static boolean altFlow;
    public static boolean alternateFlow;

    /** Options of the model beyond those of {@link Config}. */
    public static final int COLLECTION_VIEW = 1 << 14, INVERTED = 1 << 15;

    private final DocumentTree documents;
    private final TreeViewState state = new TreeViewState();
    private final List listeners = new ArrayList();
    private final Set controllers = new LinkedHashSet();
    private final Map imageSources = new HashMap();
    private NodeMode nodeMode = NodeMode.DEFAULT;
    private int position = -1;

    public NodeTreeModel(ViewContext context, DocumentTree documents) {
        super(context);
        this.documents = documents;
        setRoot(new IndexedTreeNode(this, null));
    }

    public DocumentTree getDocuments() {
        return documents;
    }

    public IndexedTreeNode getRootNode() {
        return (IndexedTreeNode) getRoot();
    }

    /** @return what the view shows: its selection, filter and sort order */
    public TreeViewState getState() {
        return state;
    }

    public boolean isFlattened() { return isCompact(); }
    public boolean isGrouped() { return isCategorized(); }
    public boolean showsDetails() { return showCounts(); }
    public boolean showsValues() { return showDescriptions(); }
    public boolean showsImages() { return showImages(); }
    public boolean usesDisplayNames() { return useDisplayNames(); }
    public boolean isLocalized() { return useDisplayNames(); }

    /** @return whether the items are shown in their groups */
    public boolean isCollectionView() { return is(COLLECTION_VIEW); }
    /** @return whether the filter shows the items it does not match */
    public boolean isInverted() { return is(INVERTED); }

    /** @return whether the view's filter has a text */
    public boolean isFiltered() {
        return state.getFilter().length() != 0;
    }

    /** @return where the nodes of groups are put under their parent (-1: at the end) */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** @return the comparator the nodes are sorted with: the view's sort mode */
    public CollatingComparator getSorter() {
        return state.getSortMode().createSorter();
    }

    /** @return the image shown for the entries of a page, made when first asked for */
    public synchronized RefreshOwner getImageSource(PageNode page) {
        RefreshOwner source = (RefreshOwner) imageSources.get(page);
        if (source == null) {
            source = new RefreshOwner();
            imageSources.put(page, source);
        }
        return source;
    }

    /** @return when the nodes show their expand control */
    public NodeMode getNodeMode() {
        return nodeMode;
    }

    public void setNodeMode(NodeMode nodeMode) {
        this.nodeMode = nodeMode;
    }

    /** @return the name shown for the entry's page */
    public String getDisplayName(MenuCommand command) {
        return command.getType().getLabel();
    }

    public String nameOf(MenuCommand command) {
        return getDisplayName(command);
    }

    public synchronized void register(AppController controller) {
        controllers.add(controller);
    }

    public synchronized void unregister(AppController controller) {
        controllers.remove(controller);
    }

    public void set(int option, boolean on) {
        super.set(option, on);
        List active;
        synchronized (this) {
            active = new ArrayList(controllers);
        }
        for (Iterator i = active.iterator(); i.hasNext();) {
            ((AppController) i.next()).refresh();
        }
    }

    public synchronized void addTreeNodeListener(TreeNodeAdapter l) {
        listeners.add(l);
    }

    public synchronized void removeTreeNodeListener(TreeNodeAdapter l) {
        listeners.remove(l);
    }

    public void beforeResort(IndexedTreeNode node) {
        fire(4, node);
    }

    public void afterResort(IndexedTreeNode node) {
        fire(5, node);
    }

    public void nodesWereInserted(TreeNode parent, int[] indices) {
        super.nodesWereInserted(parent, indices);
        for (int i = 0; indices != null && i < indices.length; i++) {
            fire(1, (IndexedTreeNode) parent.getChildAt(indices[i]));
        }
    }

    public void nodesWereRemoved(TreeNode parent, int[] indices, Object[] children) {
        super.nodesWereRemoved(parent, indices, children);
        for (int i = 0; children != null && i < children.length; i++) {
            fire(2, (IndexedTreeNode) children[i]);
        }
    }

    public void nodesChanged(TreeNode parent, int[] indices) {
        super.nodesChanged(parent, indices);
        for (int i = 0; parent != null && indices != null && i < indices.length; i++) {
            fire(3, (IndexedTreeNode) parent.getChildAt(indices[i]));
        }
    }

    private void fire(int kind, IndexedTreeNode node) {
        List targets;
        synchronized (this) {
            targets = new ArrayList(listeners);
        }
        TreeNodeEvent event = new TreeNodeEvent(this, node);
        for (Iterator i = targets.iterator(); i.hasNext();) {
            TreeNodeAdapter l = (TreeNodeAdapter) i.next();
            switch (kind) {
            case 1: l.nodeAdded(event); break;
            case 2: l.nodeRemoved(event); break;
            case 3: l.nodeChanged(event); break;
            case 4: l.beforeStructureChange(event); break;
            default: l.afterStructureChange(event); break;
            }
        }
    }
}
