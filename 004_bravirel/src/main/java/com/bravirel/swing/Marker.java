package com.bravirel.swing;

// Tag type for the package-private constructors that reach private ones.
class Marker {
}
