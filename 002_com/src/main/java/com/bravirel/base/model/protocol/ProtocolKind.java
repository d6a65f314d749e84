package com.bravirel.base.model.protocol;

/**
 * A kind of IM connection; the default one stands for all of them.
 */
public class ProtocolKind {
	private static final ProtocolKind DEFAULT = new ProtocolKind();

	public static ProtocolKind getDefault() {
		return DEFAULT;
	}
}
