/*
 * Empty class with no members; it serves as a constructor argument type for a mouse listener.
 */
package com.bravirel.spell.ui;

class MouseBridgeTag
{}
