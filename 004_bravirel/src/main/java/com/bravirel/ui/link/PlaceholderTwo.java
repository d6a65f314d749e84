/*
 * Empty type of the unused marker argument in the ComboSelectionListener constructor.
 */
package com.bravirel.ui.link;

class PlaceholderTwo {
}
