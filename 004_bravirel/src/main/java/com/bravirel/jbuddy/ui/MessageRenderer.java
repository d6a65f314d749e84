/*
 * Appends one chat message to the pane's document: a bold sender label in that sender's color, a
 * smaller-font time stamp, then the message body. One attribute set is shared across the header
 * steps, so each style change carries into every later insert.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.export.html.ScalableDocument;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.richcontent.RichContent;

import java.awt.Color;
import java.util.Date;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

class MessageRenderer implements TextSink {

	private final ChatTextPane pane;

	private final IMessage message;

	MessageRenderer(final ChatTextPane pane, final IMessage message) {
		this.pane = pane;
		this.message = message;
	}

	public void perform() throws Exception {
		final ScalableDocument document = this.pane.getDocument();
		final SimpleAttributeSet sas = new SimpleAttributeSet();
		this.pane.reset();
		final String addr = this.message.getClientName();
		final Color addrc = this.pane.colorFor(addr);
		final String addrt = this.pane.labelFor(addr);
		StyleConstants.setForeground(sas, addrc);
		StyleConstants.setBold(sas, true);
		document.insertString(document.getLength(), addrt, sas);
		// Scales the font to three quarters of the pane font, with integer division truncating: 16
		// points gives 12, 13 gives 9.
		StyleConstants.setFontSize(sas, (this.pane.getFont().getSize() * 3)
				/ 4);
		if (this.message.getType() == 2) {
			document.insertString(document.getLength(), "",
					sas);
		} else if (this.message.getType() == 1) {
			document.insertString(document.getLength(), "", sas);
		}
		// A real time is shown only for the pane's own messages or type 1 messages; otherwise
		// appendTime receives null.
		if ((ChatTextPane.isMine(this.pane)) || (this.message.getType() == 1)) {
			this.pane.appendTime(this.message.getTime(), sas);
		} else {
			this.pane.appendTime((Date) null, sas);
		}
		document.insertString(document.getLength(), "", sas);
		if (ChatTextPane.needsNewline(this.pane)) {
			this.pane.appendNewLine();
		} else {
			document.insertString(document.getLength(), " ", null);
		}
		// Rich content wins; the plain text is appended only when there is none.
		final RichContent attachment = this.message.getRichContent();
		if (attachment != null) {
			this.pane.appendAttachment(attachment);
		} else {
			this.pane.appendText(this.message.getMessage());
		}
	}
}
