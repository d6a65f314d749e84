package com.bravirel.popup;

import javax.swing.tree.TreePath;

/**
 * Flow flag of the popup classes; <code>false</code> takes the plain path.
 * An instance filters the paths of a tree: this one accepts each path.
 */
public class Flags {

    public static boolean STRICT;

    public boolean accepts(TreePath path) {
        return true;
    }
}
