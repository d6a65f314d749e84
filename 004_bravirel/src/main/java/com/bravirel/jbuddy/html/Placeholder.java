/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.bravirel.jbuddy.html;

class Placeholder {
}
