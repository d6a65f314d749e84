/*
 * Node descriptor whose label is a fixed string computed once when the class loads. The key
 * returns the same label, and each call for the model returns a new TreeNodeRenderer.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.popup.NodeDescriptor;
import com.bravirel.popup.TreeNodeRenderer;

public class ComponentDescriptor extends NodeDescriptor {
    private static final String name;

    static {
        // Decode the XOR-masked constant.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 3;

                case 1:
                    yield 15;

                case 2:
                    yield 86;

                case 3:
                    yield 72;

                default:
                    yield 114;
            });
        }
        name = new String(ac).intern();
    }

    public String getLabel() {
        return name;
    }

    /**
     * Key and label are one string, so all descriptors of this class share a key.
     */
    public String getKey() {
        return getLabel();
    }

    public TreeNodeRenderer getModel() {
        return new TreeNodeRenderer();
    }
}
