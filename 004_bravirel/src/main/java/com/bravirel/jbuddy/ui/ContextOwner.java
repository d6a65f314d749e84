package com.bravirel.jbuddy.ui;

/** Marker parameter type of a package-private constructor. */
class ContextOwner {
}
