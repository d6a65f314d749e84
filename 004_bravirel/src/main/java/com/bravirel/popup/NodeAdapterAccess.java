package com.bravirel.popup;

/**
 * Marker parameter type for the package-private constructors of the listeners of NodeAdapter.
 */
class NodeAdapterAccess {}
