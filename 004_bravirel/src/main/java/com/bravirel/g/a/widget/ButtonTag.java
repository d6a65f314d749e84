package com.bravirel.g.a.widget;

/**
 * Marker type for the package-private constructor of {@link ButtonActionListener}
 */
class ButtonTag {
}
