package com.bravirel.utils;

// marker type for the package-private WindowEventListener constructor
class PlaceholderMarker {
}
