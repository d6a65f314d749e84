package com.bravirel.popup;

/**
 * Marker parameter type for the package-private constructor of
 * WindowOpenedAdapter.
 */
class AccessTag {}
