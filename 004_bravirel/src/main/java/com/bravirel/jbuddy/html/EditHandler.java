package com.bravirel.jbuddy.html;

import com.bravirel.utils.EditAdapter;

class EditHandler extends EditAdapter {
private final BuddyCodeReader owner;

private EditHandler(BuddyCodeReader owner) {
  this.owner = owner;
}

public void applyText(String text) {
  if (text.equals(BuddyCodeReader.getCurrentValue(owner)))
    BuddyCodeReader.fireChange(owner, 101);
  else {
    BuddyCodeReader.setPreviousStyle(owner, (HtmlElement) BuddyCodeReader.getStyle(owner).clone());
    BuddyCodeReader.getStyle(owner).setText(text);
    if (BuddyCodeReader.getCurrentName(owner).length() != 0) {
      BuddyCodeReader.setCurrentName(owner, "");
      BuddyCodeReader.getStyle(owner).setLink("");
      BuddyCodeReader.fireChange(owner, 305);
    }
    BuddyCodeReader.fireChange(owner, 101);
  }
}

public void insertPair(String el1, String el2) {
  BuddyCodeReader.setPreviousStyle(owner, (HtmlElement) BuddyCodeReader.getStyle(owner).clone());
  BuddyCodeReader.getStyle(owner).setLink(el1);
  BuddyCodeReader.getStyle(owner).setText(el2);
  BuddyCodeReader.setCurrentName(owner, el1);
  BuddyCodeReader.fireChange(owner, 305);
  BuddyCodeReader.fireChange(owner, 101);
}

EditHandler(BuddyCodeReader owner, Object tag) {
  this(owner);
}
}
