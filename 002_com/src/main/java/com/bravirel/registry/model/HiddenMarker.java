package com.bravirel.registry.model;

/**
 * Marks the entries that a search wizard is to find.
 */
public class HiddenMarker {
}
