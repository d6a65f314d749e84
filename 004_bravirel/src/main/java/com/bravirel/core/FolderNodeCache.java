/*
 * A node cache that takes containers by name from the wrapped counted node. When a container is
 * attached or detached, it adds or removes the one shared NodeListener and fires a change on that
 * node.
 */
package com.bravirel.core;

class FolderNodeCache extends NodeCache
{
    FolderNodeCache(CountedNode cn)
    {
        super(cn);
        listener = new NodeListener(this);
    }

    protected ContainerNode createNode(String s)
    {
        return node.getContainer(s);
    }

    protected void attach(ContainerNode container)
    {
        container.addListener(listener);
        node.fireChanged();
    }

    protected void detach(ContainerNode container)
    {
        container.removeListener(listener);
        node.fireChanged();
    }

    /**
     * A single listener is shared by every attached container, so a change in any of them reaches
     * the node.
     */
    NodeListener listener;
}
