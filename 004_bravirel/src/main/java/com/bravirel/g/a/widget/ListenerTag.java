package com.bravirel.g.a.widget;

/**
 * Marker type for the package-private constructors of the {@link ButtonBase} handlers
 */
class ListenerTag {
}
