package com.bravirel.popup;

/** The renderer of the nodes of a document tree. */
public class TreeNodeRenderer extends ComponentView {
}
