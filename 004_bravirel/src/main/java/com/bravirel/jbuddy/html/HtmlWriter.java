/*
 * Serializes an Attachment's character styles to a Writer, walking them in order, emitting each
 * style's text and then recording its offsets, tag data and flags as the previous state.
 * enableTags and disableTags compare the current style's flags with that recorded state and call
 * setTag for each changed tag id. setTag does nothing here, so subclasses supply the formatting.
 * write resets state before iterating, and the entry points are synchronized because the fields
 * hold per-run state.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;

public class HtmlWriter implements Serializable {
protected Writer out;
protected Attachment document;
protected CharStyle current;
protected int startOffset, endOffset;
protected String tagName;
protected int nestLevel;
protected String tagValue;
protected BitSet activeFlags = new BitSet();


/**
 * IO failures are printed, and whatever was written so far is returned.
 */
public synchronized String render(Attachment document) {
  StringWriter output = new StringWriter();
  try {
    write(document, output);
  } catch (IOException e) {
    e.printStackTrace();
  }
  return output.toString();
}

public synchronized void write(Attachment document, Writer output) throws IOException {
  this.document = document;
  this.out = output;
  reset();
  iterate();
}

protected void reset() {
  current = null;
  startOffset = -1;
  endOffset = -1;
  tagName = "";
  nestLevel = -1;
  tagValue = "";
  // ANDing with an empty set clears every bit of the existing set in place.
  activeFlags.and(new BitSet());
}

protected void iterate() throws IOException {
  for (Iterator i = document.getStyles().iterator(); i.hasNext();) {
    current = (CharStyle) i.next();
    // Content is written before the fields update, so writeContent still sees the previous style,
    // or the reset values on the first pass.
    writeContent();
    startOffset = current.getStartOffset();
    endOffset = current.getEndOffset();
    tagName = current.getTagName();
    nestLevel = current.getNestLevel();
    tagValue = current.getTagValue();
    activeFlags = current.getFlags();
  }
}

protected void writeContent() throws IOException {
  emit(current.getText());
}

protected void emit(String text) throws IOException {
  out.write(text);
}

protected int[] tagIds() {
  return Emitter.TAG_IDS;
}

protected void setTag(int TagId, boolean enable) throws IOException {
  // TODO overwrite to add specialized formatting
}

protected void enableTags() throws IOException {
  BitSet flags = current.getFlags();
  if (flags.equals(activeFlags))
    return; // no change

  int[] values = tagIds();
  for (int i = 0; i < values.length; i++) {
    int key = values[i];
    if (activeFlags.get(key))
      continue; // already active
    if (flags.get(key))
      setTag(key, true);
  }
}

protected void disableTags() throws IOException {
  BitSet flags = current.getFlags();
  if (flags.equals(activeFlags))
    return; // no change

  int[] values = tagIds();
  for (int i = 0; i < values.length; i++) {
    int key = values[i];
    if (!activeFlags.get(key))
      continue; // not active
    if (!flags.get(key))
      setTag(key, false);
  }
}
}
