/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.bravirel.swing;

class Placeholder {
}
