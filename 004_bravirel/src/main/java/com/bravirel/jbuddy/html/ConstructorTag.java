package com.bravirel.jbuddy.html;

// Marker parameter type for KeyValueBuffer's package-visible constructor.
class ConstructorTag {
}
