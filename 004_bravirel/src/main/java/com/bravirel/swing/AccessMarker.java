package com.bravirel.swing;

/** Empty marker type. */
class AccessMarker {
}
