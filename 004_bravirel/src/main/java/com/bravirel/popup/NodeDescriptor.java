package com.bravirel.popup;

/** Describes a kind of tree node: its label, key and the renderer that paints it. */
public abstract class NodeDescriptor extends ComponentDescriptorBase {

    public abstract TreeNodeRenderer getModel();
}
