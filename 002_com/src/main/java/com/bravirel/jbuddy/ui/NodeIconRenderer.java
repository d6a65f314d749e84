/*
 * Picks the tree icon for a roster node. Expanded groups and collapsed nodes get fixed icons named
 * by the encoded lookup strings. Every other node gets an icon from its entry's buddy type, using
 * the unavailable icon or the icon for its current presence status.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.registry.PresenceRegistry;
import com.bravirel.registry.RegistryEntry;
import com.bravirel.registry.TypedEntry;
import com.bravirel.app.registry.Node2;
import com.bravirel.tree.ui.TreeNodeRenderer;

import javax.swing.Icon;

public class NodeIconRenderer extends TreeNodeRenderer
{
    /**
     * Get the icon to display for the specified node.
     */
    protected Icon getItemIcon(Node2 node)
    {
        // An expanded group is checked before the collapsed test, so it never falls through to the
        // entry-based icon lookup.
        if (node.isGroup() && node.isExpanded()) {
            return IconFactory.getIcon(lookupStrings[1]);
        }

        if (node.isCollapsed()) {
            return IconFactory.getIcon(lookupStrings[0]);
        }

        RegistryEntry registryEntry = node.getEntry();

        // Entries without a type id use the fallback type 99
        int entryType = (registryEntry instanceof TypedEntry)
                ? ((TypedEntry) registryEntry).getTypeId()
                : 99;

        // The type id, or the fallback 99, selects the NodeKey that supplies both the unavailable
        // icon name and the status-to-icon mapping.
        NodeKey buddyKey = BuddyUtils.findBuddyTypeById(entryType);

        String iconName;
        // Unavailable nodes skip the presence lookup entirely. Other nodes have their contact's
        // item looked up in PresenceRegistry each time the icon is rendered.
        if (node.isUnavailable())
            iconName = buddyKey.getUnavailableIconName();
        else
            iconName = buddyKey.getStatusIcon(
                    PresenceRegistry.find(node.getContact().getItem()).getStatus()).getIconName();
        return IconFactory.getIcon(iconName);
    }

    // Encoded icon names
    private static final String[] lookupStrings = {
            decode(""),
            decode(""),
        };

    // Rotating XOR decoding of the icon names
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys, chosen by its position modulo 5, so
        // characters 0, 5, 10 and so on share one key. An empty input returns an empty string.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded names share one String instance.
        return new String(chars).intern();
    }


}
