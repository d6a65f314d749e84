package com.bravirel.core;

/**
 * Marker parameter type for the package-private constructor of ZoneListener.
 */
class ZoneAccess {}
