/*
 * Empty type of the unused marker argument in PopupOpenListener and SpaceInsertListener
 * constructors.
 */
package com.bravirel.ui.link;

class PlaceholderThree {
}
