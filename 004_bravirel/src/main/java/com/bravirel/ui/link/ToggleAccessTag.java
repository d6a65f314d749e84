package com.bravirel.ui.link;

/**
 * Marker type passed to the package-private constructor of
 * {@link ToggleActionListener}.
 */
class ToggleAccessTag
{
}
