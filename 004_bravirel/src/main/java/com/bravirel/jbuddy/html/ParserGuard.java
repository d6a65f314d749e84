package com.bravirel.jbuddy.html;

// Marker parameter type for the package-visible constructors of ConnectionOwner and ElementHandler.
class ParserGuard {
}
