package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;

class AttributeLookup extends AttributeBase {
final MutableAttributeSet attributes;

AttributeLookup(MutableAttributeSet attributes) {
  this.attributes = attributes;
}

String getAttribute(String key) {
  Object name = HTML.getTag(key);
  if (name == null)
    name = key; // not a tag
  Object value = attributes.getAttribute(name);
  return value instanceof String ? (String) value : "";
}
}
