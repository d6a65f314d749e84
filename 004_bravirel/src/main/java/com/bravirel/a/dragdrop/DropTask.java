/*
 * Carries out a drop described by a Writer2 context: each dragged key is added to a target group,
 * or to a fallback group when the holder lacks it, and may also be tagged with a label; when the
 * mode is 2 the key is also removed from or released at its source. run picks the path: for a
 * Reader2 holder, SelectionIndex splits the selection per holder and each part is applied against
 * that holder's group of the target's name; otherwise the whole selection goes to the target group
 * and holder. applyEntry visits folder groups through applyLabel and then node groups, and both
 * end in applyNode, which does the per-key work.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.GroupItem;
import com.bravirel.core.IconInfo;
import com.bravirel.core.LeafData;
import com.bravirel.core.NodeHolder;
import com.bravirel.core.QualifiedKey;
import com.bravirel.core.Reader2;
import com.bravirel.popup.BaseTask;
import com.bravirel.popup.DataSelection;
import com.bravirel.popup.TreeComponent;

import java.util.Iterator;

/**
 * Task that processes the objects on a tree.
 *
 */
public class DropTask extends BaseTask {

    /**
     * The parameters.
     *
     */
    private final Writer2 context;
    /**
     * Constructor.
     *
     * @param context The parameters.
     * @param tree The tree component.
     */
    protected DropTask(Writer2 context, TreeComponent tree) {

        super(tree);

        // Every step reads its target group, label name and mode from this context rather than
        // from arguments.
        this.context = context;
    }

    /**
     * Processes the objects on a tree.
     *
     */
    public void run() {

        // The interrupted flag is read once here; when it is set, the Reader2 branch is skipped
        // and the whole selection is applied in the single call at the end.
        boolean conditionalEvent = SelectionBase.interrupted;

        if (!conditionalEvent) {
            // For a Reader2 holder the keys may belong to several holders, so the selection is
            // regrouped by holder and each part is applied to its own holder.
            if ((context.holder instanceof Reader2)) {
                SelectionIndex index = new SelectionIndex(context.selection);

                // Holders come in the order the index first met them, since it keeps them in a
                // LinkedHashMap.
                for (Object nextnodeholder : index.getKeys()) {
                    NodeHolder handler = (NodeHolder)nextnodeholder;

                    DragSelection selection = index.get(handler);

                    GroupItem child = null;
                    if (conditionalEvent) {
                        return;
                    }
                    GroupItem folder = context.targetGroup;
                    // With no target group each part is applied with a null folder, so applyNode
                    // falls back to the holder's own check of the key.
                    if (folder == null) {
                        applyEntry(selection, child, handler);
                    }else{
                        // Each holder has its own group object, so the target is looked up again
                        // by name in this holder and a holder without such a group is skipped; for
                        // example, a target named X present in H1 but not in H2 applies only H1's
                        // part.
                        folder = findGroup(context.targetGroup.getName(), handler);
                        child = folder;
                        if (child == null) {
                            continue;
                        }

                        applyEntry(selection, child, handler);
                    }
                    if (conditionalEvent) {
                        break;
                    }
                }
                // Once every holder is handled the method returns, so the selection is not applied
                // a second time below.
                if (!conditionalEvent) {
                    return;
                }
            }
        }
        
        // Holders that are not Reader2 take the selection as it stands, with the context's own
        // target group and holder.
        applyEntry(context.selection, context.targetGroup, context.holder);
    }

    /**
     * Applies the objects of a selection.
     *
     * @param selection The selection.
     * @param folder The target folder.
     * @param handler The initial handler.
     */
    private void applyEntry(DragSelection selection, GroupItem folder, NodeHolder handler) {

        boolean conditionalEvent = SelectionBase.interrupted;

        // Folder groups go first, through applyLabel, and node groups second with label cleanup
        // enabled; the selection's label groups are not visited here.
        Iterator iterator = selection.getFolders().iterator();
        Iterator iterator1;

        while (true) {
            if (iterator.hasNext()) {
                iterator1 = iterator;
                if (conditionalEvent) {
                    break;
                }
                applyLabel((GroupCollector)iterator1.next(), folder, handler);
                continue;
            }
            iterator1 = selection.getNodes().iterator();
            break;
        }

        while (iterator1.hasNext()) {
            applyNode((KeyedGroup)iterator1.next(), folder, handler, true);
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * Applies the objects of a node.
     *
     * @param node The node.
     * @param folder The target folder.
     * @param handler The initial handler.
     * @param fromlabel Whether the label entries of the sources are updated.
     */
    private void applyNode(KeyedGroup node, GroupItem folder, NodeHolder handler, boolean fromlabel) {

        boolean conditionalEvent = SelectionBase.interrupted;
        
        // Every DataSelection in this group shares this key, so every step below acts on the same
        // key.
        QualifiedKey key = node.getKey();

        IconInfo iconrecord = null;

        // A null label name skips labelling, and an empty one skips it through the length check;
        // otherwise the handler's info for that name gets the key, and iconrecord keeps it so the
        // source-label removal below can leave that same info alone.
        String label = context.labelName;

        labelCheck:
        {
            if (!conditionalEvent) {
                if (label == null) {
                    break labelCheck;
                }
                label = context.labelName;
            }
            if (label.length() != 0) {
                iconrecord = handler.getInfo(context.labelName);

                iconrecord.addKey(key);
            }
        }

        int actions;

        modeCheck:
        {
            // With a target folder the key is added to it; a null result from addToGroup ends the
            // work for this key before any source entry is touched.
            if (folder != null) {
                if (addToGroup(key, folder) == null) {
                    return;
                }
                if (!conditionalEvent) {
                    actions = context.mode;
                    break modeCheck;
                }
            }
            // Without a target folder, a key the handler does not yet contain is put in the group
            // found under lookupKey; if that group is missing or the add fails, the method returns
            // and the sources are kept.
            actions = handler.contains(key) ? 1 : 0;
            if (!conditionalEvent) {
                if (actions == 0) {
                    // the handler lacks the key: place it in the fallback group
                    GroupItem unit = findGroup(lookupKey, handler);
                    if (unit == null) {
                        return;
                    }
                    if (addToGroup(key, unit) == null) {
                        return;
                    }
                }
                actions = context.mode;
            }
        }

        // Only mode 2 continues to the source entries; any other mode stops after the add and
        // leaves the sources unchanged.
        if (actions != 2) {
            return;
        }

        // For each source entry: with no old folder and a different holder the item is released;
        // with an old folder equal to the target nothing changes; with no target folder and the
        // same holder nothing changes; otherwise the key is removed from the old folder. For
        // example, old folder A and target B give removeFromGroup(key, A).
        for (Object nextdataselection : node.getEntries()) {
            DataSelection nodes = (DataSelection)nextdataselection;
            
            GroupItem oldfolder = nodes.getFolder();
            NodeHolder oldhandler
                = nodes.getHolder();

            GroupItem oldf = oldfolder;
            sourceCheck:
            {
                noOldFolder:
                {
                    if (!conditionalEvent) {
                        if (oldf == null) {
                            break noOldFolder;
                        }
                        oldf = oldfolder;
                    }
                    if (!conditionalEvent) {
                        if (oldf == folder) {
                            break sourceCheck;
                        }
                        oldf = folder;
                    }
                    if (oldf == null && oldhandler == handler) {
                        break sourceCheck;
                    }
                    removeFromGroup(key, oldfolder);
                    if (!conditionalEvent) {
                        break sourceCheck;
                    }
                }
                if (oldhandler != handler) {
                    releaseItem(nodes.getItem());
                }
            }

            // When label cleanup applies, the key is removed from the info that the entry's own
            // holder has under the leaf's folder name, unless that info is the one the key was
            // just added to.
            if (fromlabel) {
                LeafData folder0 = nodes.getLeaf();
                if (folder0 != null) {
                    IconInfo folder1
                        = nodes.getHolder().lookupInfo(folder0.getFolderName());

                    if (!conditionalEvent) {
                        if (folder1 != iconrecord) {
                            folder1.removeKey(key);
                        }
                    } else {
                        folder1.removeKey(key);
                    }
                }
            }
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * Apply to a label.
     *
     * @param folder The folder (source of the information).
     * @param folder0 The folder (target).
     * @param handler The initial handler.
     */
    private void applyLabel(GroupCollector folder, GroupItem folder0, NodeHolder handler) {

        boolean conditionalEvent = SelectionBase.interrupted;

        // The info named after the source folder group is taken from the target handler, and each
        // key is added to it before applyNode; label cleanup in applyNode runs only when the
        // context names a label.
        IconInfo folder1 = handler.getInfo(folder.getName());

        for (Object nextkeyedgroup : folder.groupEntries()) {
            KeyedGroup node = (KeyedGroup)nextkeyedgroup;

            folder1.addKey(node.getKey());
            applyNode(node, folder0, handler, context.labelName != null);
            if (conditionalEvent) {
                break;
            }
        }
    }

    /**
     * XOR-decodes an embedded string constant.
     *
     * @param encoded The encoded text.
     * @return The decoded, interned text.
     */
    private static String decode(String encoded) {

        // Each character is XORed with one of five keys picked by its index modulo 5, so indexes 0
        // and 5 use the same key; applying it twice restores the input, and interning lets equal
        // results share one String.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Name of the group used when the handler does not contain the key.
     *
     */
    private static final String lookupKey
        = decode("");
}
