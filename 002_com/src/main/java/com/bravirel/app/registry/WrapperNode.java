package com.bravirel.app.registry;

/** An entry that stands for a container elsewhere in the tree, under an alias. */
public class WrapperNode extends Node2 {
	private final ContainerMarker wrapped;

	public WrapperNode(ContainerMarker wrapped, String alias) {
		super(wrapped.getItem(), alias);
		this.wrapped = wrapped;
	}

	public String getAlias() {
		return getLabel();
	}

	public ContainerMarker getContainer() {
		return wrapped;
	}

	public ContainerMarker getWrapped() {
		return wrapped;
	}
}
