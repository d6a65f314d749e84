package com.bravirel.popup;

/**
 * Marker parameter type for the package-private constructor of
 * ComponentPropertyListener.
 */
class ComponentBindingAccess {}
