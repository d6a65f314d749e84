/*
 * Binds one group item to a tree node. It builds a GroupTreeNode as the child to show and attaches
 * it at the options' position when auto-expand is on. It also binds a FilterNodeAdapter over the
 * item and its node data, and listens on the options for one property key through a
 * ChildCountListener. The two-argument constructor uses the group item as its own node data.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeData;

public class TextBinding extends NodeBinding
{
    protected final NodeData editorModel;
    protected final GroupItem documentModel;
    private ChildCountListener listener;
    private IndexedTreeNode pageHandler;
    private static final String eventKey;
    
    static {
        // decodes the property key the listener is registered under
        final char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 119;
                    break;
                }
                case 1: {
                    key = 21;
                    break;
                }
                case 2: {
                    key = 18;
                    break;
                }
                case 3: {
                    key = 53;
                    break;
                }
                default: {
                    key = 109;
                    break;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        eventKey = new String(chars).intern();
    }
    
    public TextBinding(final IndexedTreeNode indexedTreeNode, final GroupItem groupItem) {
        this(indexedTreeNode, groupItem, groupItem);
    }
    
    public TextBinding(final IndexedTreeNode indexedTreeNode, final GroupItem documentModel, final NodeData editorModel) {
        super(indexedTreeNode);
        this.listener=new ChildCountListener(this, null);
        this.documentModel = documentModel;
        this.editorModel = editorModel;
        // The child node is created once here and reused by every later attach, so repeated attach
        // and detach calls refer to the same node.
        this.pageHandler = new GroupTreeNode(this, this.options, documentModel);
    }
    
    @Override
    protected void setAttached(final boolean b) {
        // Attaching inserts the child node at the options' position; detaching passes the group
        // item rather than the child node.
        if (b) {
            this.treeNode.attach(this.pageHandler, this.options.getPosition());
            if (!NodeTreeModel.altFlow) {
                return;
            }
        }
        this.treeNode.detach(this.documentModel);
    }
    
    @Override
    protected boolean accepts(final CountedNode countedNode) {
        final boolean altFlow = NodeTreeModel.altFlow;
        // In the usual flow a node passes if it is visible or pinned, or if filtering is on and
        // not inverted. Example: a hidden, unpinned node passes with filtered true and inverted
        // false, but fails with inverted true.
        return altFlow ? countedNode.isVisible() : (countedNode.isVisible() || countedNode.isPinned() || (this.options.isFiltered() && !this.options.isInverted()));
    }
    
    @Override
    protected void install() {
        // Without auto-expand the child is not attached during install.
        if (NodeTreeModel.altFlow || this.options.isAutoExpand()) {
            this.setAttached(true);
        }
        final FilterNodeAdapter filterNodeAdapter = new FilterNodeAdapter(this, this.pageHandler, this.editorModel);
        this.bind(this.documentModel, filterNodeAdapter);
        // uninstall removes this same listener under the same key, so these two calls must stay in
        // step or the listener outlives the binding.
        this.options.addListener(TextBinding.eventKey, this.listener);
    }
    
    @Override
    protected void uninstall() {
        this.options.removeListener(TextBinding.eventKey, this.listener);
    }
    
    static IndexedTreeNode getPageHandler(final TextBinding textBinding) {
        return textBinding.pageHandler;
    }
}
