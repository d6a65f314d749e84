/*
 * Declares a package-private class with no fields or methods.
 */
package com.bravirel.jbuddy.ui;

class EmptyHolderTwo {}
