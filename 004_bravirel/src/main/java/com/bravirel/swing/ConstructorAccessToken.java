package com.bravirel.swing;

/**
 * Marker type for the package-private {@code GripIcon} constructor.
 */
class ConstructorAccessToken {

    ConstructorAccessToken() {
        super();
    }
}
