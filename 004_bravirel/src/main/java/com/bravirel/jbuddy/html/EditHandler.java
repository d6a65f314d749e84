package com.bravirel.jbuddy.html;

import com.bravirel.utils.EditAdapter;

class EditHandler extends EditAdapter {
private final HtmlEditor owner;

private EditHandler(HtmlEditor owner) {
  this.owner = owner;
}

public void applyText(String text) {
  if (text.equals(HtmlEditor.getCurrentValue(owner)))
    HtmlEditor.fireChange(owner, 101);
  else {
    HtmlEditor.setPreviousStyle(owner, (CharStyle) HtmlEditor.getStyle(owner).clone());
    HtmlEditor.getStyle(owner).setAttributeValue(text);
    if (HtmlEditor.getCurrentName(owner).length() != 0) {
      HtmlEditor.setCurrentName(owner, "");
      HtmlEditor.getStyle(owner).setAttributeName("");
      HtmlEditor.fireChange(owner, 305);
    }
    HtmlEditor.fireChange(owner, 101);
  }
}

public void insertPair(String el1, String el2) {
  HtmlEditor.setPreviousStyle(owner, (CharStyle) HtmlEditor.getStyle(owner).clone());
  HtmlEditor.getStyle(owner).setAttributeName(el1);
  HtmlEditor.getStyle(owner).setAttributeValue(el2);
  HtmlEditor.setCurrentName(owner, el1);
  HtmlEditor.fireChange(owner, 305);
  HtmlEditor.fireChange(owner, 101);
}

EditHandler(HtmlEditor owner, AccessTag tag) {
  this(owner);
}
}
