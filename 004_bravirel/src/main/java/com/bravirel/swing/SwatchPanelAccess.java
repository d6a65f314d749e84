package com.bravirel.swing;

/** Tag type for the package-private constructor of {@link PopupVisibilityListener}. */
class SwatchPanelAccess {
}
