/*
 * Edit callbacks that update the owner reader's style element and fire numbered change events,
 * saving a clone of the prior style before any change.
 */
package com.bravirel.jbuddy.html;

import com.bravirel.utils.EditAdapter;

class EditHandler extends EditAdapter {
private final BuddyCodeReader owner;

private EditHandler(BuddyCodeReader owner) {
  this.owner = owner;
}

public void applyText(String text) {
  // Unchanged text only re-fires code 101, and no previous-style snapshot is taken.
  if (text.equals(BuddyCodeReader.getCurrentValue(owner)))
    BuddyCodeReader.fireChange(owner, 101);
  else {
    BuddyCodeReader.setPreviousStyle(owner, (HtmlElement) BuddyCodeReader.getStyle(owner).clone());
    BuddyCodeReader.getStyle(owner).setText(text);
    // Typing plain text drops any current name and link, announced with code 305 before the 101
    // text event.
    if (BuddyCodeReader.getCurrentName(owner).length() != 0) {
      BuddyCodeReader.setCurrentName(owner, "");
      BuddyCodeReader.getStyle(owner).setLink("");
      BuddyCodeReader.fireChange(owner, 305);
    }
    BuddyCodeReader.fireChange(owner, 101);
  }
}

public void insertPair(String link, String text) {
  BuddyCodeReader.setPreviousStyle(owner, (HtmlElement) BuddyCodeReader.getStyle(owner).clone());
  BuddyCodeReader.getStyle(owner).setLink(link);
  BuddyCodeReader.getStyle(owner).setText(text);
  BuddyCodeReader.setCurrentName(owner, link);
  BuddyCodeReader.fireChange(owner, 305);
  BuddyCodeReader.fireChange(owner, 101);
}

/**
 * The tag argument is ignored.
 */
EditHandler(BuddyCodeReader owner, Object tag) {
  this(owner);
}
}
