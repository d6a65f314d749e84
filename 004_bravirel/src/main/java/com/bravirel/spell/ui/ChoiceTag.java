/*
 * Empty class with no members; it serves as a constructor argument type.
 */
package com.bravirel.spell.ui;

class ChoiceTag
{}
