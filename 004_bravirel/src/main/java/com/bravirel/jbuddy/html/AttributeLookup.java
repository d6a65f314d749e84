/*
 * Reads attribute values from a Swing attribute set, looking names up as HTML attribute keys first
 * and falling back to the raw string.
 */
package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

class AttributeLookup extends AttributeBase {
final MutableAttributeSet attributes;

AttributeLookup(MutableAttributeSet attributes) {
  this.attributes = attributes;
}

String readAttribute(String key) {
  Object name = HTML.getAttributeKey(key);
  if (name == null)
    name = key; // not an HTML attribute
  Object value = attributes.getAttribute(name);
  // Absent or non-string values give an empty string, never null.
  return value instanceof String ? (String) value : "";
}
}
