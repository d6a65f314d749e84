/*
 * Regroups a drag selection whose entries are shared across node holders into one DragSelection
 * per holder. The constructor walks the source's node groups, then label groups, then folder
 * groups. For each shared entry it visits every member and files a new entry under that member's
 * holder, keeping the source group's key or name. getOrCreate builds the per-holder selections on
 * demand, and the map's insertion order makes getKeys list holders in the order they were first
 * met. DropTask reads the result through getKeys and get.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.core.NodeHolder;
import com.bravirel.core.QualifiedKey;
import com.bravirel.core.SharedGroup;
import com.bravirel.core.SharedLeaf;
import com.bravirel.core.SharedNode;
import com.bravirel.popup.BoundTreeNode;
import com.bravirel.popup.ConfigTreeNode;
import com.bravirel.popup.DataSelection;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Splits a drag selection into one selection per node holder.
 *
 */
public class SelectionIndex {

    /**
     * The selections mapped by holder.
     *
     */
    private Map indexByKey;

    /**
     * Constructor.
     *
     * @param selection The source selection.
     */
    public SelectionIndex(DragSelection selection) {

        boolean conditionalEvent = SelectionBase.interrupted;

        indexByKey = new LinkedHashMap();
        
        // Nodes, labels and folders are indexed in that order, so a holder first met in a folder
        // group is listed after holders first met through nodes.
        Iterator iterator = selection.getNodes().iterator();
        while (true) {
            if (iterator.hasNext()) {
                indexNode((KeyedGroup)iterator.next());
                if (conditionalEvent) {
                    break;
                }
                continue;
            }
            iterator = selection.getLabels().iterator();
            break;
        }

        while (true) {
            if (iterator.hasNext()) {
                indexLabel((NamedGroup)iterator.next());
                if (conditionalEvent) {
                    break;
                }
                continue;
            }
            iterator = selection.getFolders().iterator();
            break;
        }

        while (iterator.hasNext()) {
            indexFolder((GroupCollector)iterator.next());
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * Getter.
     *
     * @return The used handlers.
     */
    public Set getKeys() {

        // The returned view is backed by the map and keeps first-seen order.
        return indexByKey.keySet();
    }

    /**
     * Gets the selection for the specified handler.
     *
     * @param keyObject The key.
     * @return The selection.
     */
    public DragSelection get(NodeHolder keyObject) {

        // A holder that no indexed entry belonged to yields null.
        return (DragSelection)indexByKey.get(keyObject);
    }

    /**
     * Gets the existing (or created) selection for the specified handler.
     *
     * @param keyObject The key.
     * @return The selection.
     */
    protected DragSelection getOrCreate(NodeHolder keyObject) {

        DragSelection result = (DragSelection)indexByKey.get(keyObject);

        // On a miss a fresh empty DragSelection is stored, so later calls for the same holder add
        // to the same object.
        if (!SelectionBase.interrupted) {
            if (result == null) {
                result = new DragSelection();
                indexByKey.put(keyObject, result);
            }
        }
        return result;
    }

    /**
     * Indexes the specified node.
     *
     * @param node The node.
     */
    protected void indexNode(KeyedGroup node) {
        
        boolean conditionalEvent = SelectionBase.interrupted;

        QualifiedKey key = node.getKey();

        Set entrys = node.getEntries();

        for (Object nextdataselection : entrys) {
            DataSelection entry = (DataSelection)nextdataselection;
            // The casts require each entry's item to be a SharedNode, and its folder and leaf to
            // be a SharedGroup and a SharedLeaf or null; any other type throws ClassCastException.
            SharedNode info = (SharedNode)entry.getItem();

            SharedGroup keys
                = (SharedGroup)entry.getFolder();
            SharedLeaf keyload = (SharedLeaf)entry.getLeaf();

            Iterator iterator = info.getNodeMembers().iterator();
            while (iterator.hasNext()) {
                CountedNode object = (CountedNode)iterator.next();

                NodeHolder objectkey = object.getHolder();

                // A new entry is built for each member; with the flag clear, entry is pointed at
                // it so the leaf and the add below act on the member's entry, not the source one.
                // The source's folder and leaf were read beforehand, so the lookups still use
                // them.
                DataSelection objectentry = new DataSelection(object);

                if (!conditionalEvent) {
                    entry = objectentry;
                    // The member's folder is the shared group's counterpart in the member's
                    // holder; with no shared folder the member entry keeps none.
                    if (keys != null) {
                        objectentry.setFolder(keys.groupFor(objectkey));
                    }
                }else {
                    objectentry.setFolder(keys.groupFor(objectkey));
                }

                if (keyload != null) {
                    entry.setLeaf(keyload.leafFor(objectkey));
                }
                // For example, a shared node with members in holders H1 and H2 gives two entries
                // under the same key, one in H1's selection and one in H2's.
                getOrCreate(objectkey).getNode(key).addEntry(entry);
                if (conditionalEvent) {
                    break;
                }
            }
            if (conditionalEvent) {
                return;
            }
        }
    }

    /**
     * Indexes the specified label.
     *
     * @param folder The label.
     */
    protected void indexLabel(NamedGroup folder) {
        
        boolean conditionalEvent = SelectionBase.interrupted;

        String foldername = folder.getName();

        for (Object nextboundtreenode : folder.getEntries()) {
            BoundTreeNode node = (BoundTreeNode)nextboundtreenode;
            SharedGroup location = (SharedGroup)node.getNode2();

            // Every member group of the shared group gets its own BoundTreeNode in its owner's
            // selection, under the source label's name.
            Iterator iterator1 = location.getGroupMembers().iterator();
            while (iterator1.hasNext()) {
                GroupItem folder1 = (GroupItem)iterator1.next();
                NodeHolder handler = folder1.getOwner();

                BoundTreeNode foldernode
                    = new BoundTreeNode(folder1);

                getOrCreate(handler).getLabel(foldername).addEntry(foldernode);
                if (conditionalEvent) {
                    break;
                }
            }
            if (conditionalEvent) {
                return;
            }
        }
    }

    /**
     * Indexes the specified folder.
     *
     * @param item The item.
     */
    protected void indexFolder(GroupCollector item) {
        
        boolean conditionalEvent = SelectionBase.interrupted;

        String folder = item.getName();

        Set nodes = item.getEntries();

        for (Object nextconfigtreenode : nodes) {
            ConfigTreeNode entry = (ConfigTreeNode)nextconfigtreenode;
            GroupItem configurator =
               (SharedGroup)entry.getFolder();

            SharedLeaf configcontinuator
                = (SharedLeaf)entry.getLeaf();

            // The leaf must not be null here, since its members are listed; each member leaf goes
            // to its own holder's selection under the source folder's name.
            Iterator iterator = configcontinuator.getLeafMembers().iterator();
            while (iterator.hasNext()) {
                LeafData leaf = (LeafData)iterator.next();
                NodeHolder handler = leaf.getHolder();
                if (conditionalEvent) {
                    break;
                }

                GroupItem keys;
                // When the source entry had a shared group, the new entry gets that group's
                // counterpart in the leaf's holder; with none, the new entry has no folder.
                if (configurator != null) {
                    keys = ((SharedGroup)configurator).groupFor(handler);
                }else {
                    keys = null;
                }

                // a shared group without a counterpart for this holder is skipped
                if (configurator != null && keys == null) {
                    continue;
                }

                // Reassigning entry does not disturb this loop, since configurator and
                // configcontinuator were read from the source entry beforehand.
                entry = new ConfigTreeNode(leaf);
                if (keys != null) {
                    entry.setFolder(keys);
                }

                getOrCreate(handler).getFolder(folder).addEntry(entry);
            }
            if (conditionalEvent) {
                return;
            }
        }
    }
}
