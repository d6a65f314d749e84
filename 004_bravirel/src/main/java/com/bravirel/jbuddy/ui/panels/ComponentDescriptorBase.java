package com.bravirel.jbuddy.ui.panels;

/** Marker parameter type of a package-private constructor. */
class ComponentDescriptorBase {
}
