/*
 * Declares an empty package-private class with no members at all.
 */
package com.bravirel.ui.link;

class PlaceholderFour {
}
