/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.bravirel.utils;

class Placeholder {
}
