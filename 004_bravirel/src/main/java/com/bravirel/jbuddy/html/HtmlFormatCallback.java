/*
 * Turns Swing HTML parser callbacks into formatting calls on the parser state's target. Start tags
 * switch on character styles, links, font attributes or a page background, BR and P emit newlines,
 * and text is appended while a running character count is kept. After every start tag a
 * SettingsSnapshot of the state is pushed on a shared stack. Each end tag pops one snapshot and
 * restores the one left on top, so formatting reverts to what the enclosing tag set. The count and
 * a tag-end marker together let a carriage return right after a BR be dropped.
 */
package com.bravirel.jbuddy.html;

import java.util.LinkedList;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlFormatCallback extends HTMLEditorKit.ParserCallback {
	
	// html parser internal state
	private final HtmlParser2 state;
	
	protected HtmlFormatCallback(HtmlParser2 state) {
		this.state = state;
	}
		
	@Override
	public void handleSimpleTag(Tag tag, MutableAttributeSet set, int pos) {
		try {
			if (tag == Tag.BR) {
				// mark where the line break was emitted so a following "\r" can be dropped
				HtmlParser2.setTagEnd(state, HtmlParser2.getCount(state));
				state.target.appendText("\n");
				HtmlParser2.incrementCount(state);
			}
		} catch (NumberFormatException ex) {
			throw ex;
		}
	}
	
	@Override
	public void handleStartTag(Tag tag, MutableAttributeSet set, int pos) {
		try {
			// character style tags
			if (tag == Tag.B) {
				state.target.setBold(true);
			} else if (tag == Tag.I) {
				state.target.setItalic(true);
			} else if (tag == Tag.U) {
				state.target.setUnderline(true);
			} else if (tag == Tag.S) {
				state.target.setStrikethrough(true);
			} else if (tag == Tag.STRIKE) {
				state.target.setStrikethrough(true);
			} else if (tag == Tag.SUB) {
				state.target.setSubscript(true);
			} else if (tag == Tag.SUP) {
				state.target.setSuperscript(true);
			// paragraphs
			} else if (tag == Tag.P) {
				state.target.appendText("\n");
			// links
			} else if (tag == Tag.A) {
				String s = (String) set.getAttribute(HTML.Attribute.HREF);
				if (s != null)
					state.target.setLink(s);
			// font formatting
			} else if (tag == Tag.FONT) {
				// The second attribute key is read as a color for the text background and
				// converted the same way as COLOR.
				String s = (String) set.getAttribute(ATTRIBUTE_KEYS[1]); 
				if (s != null) {
					int rgb = HtmlUtils.toColorInt(s);
					state.target.setBackgroundColor(rgb);
				}
				
				s = (String) set.getAttribute(HTML.Attribute.COLOR);
				if (s != null) {
					int rgb = HtmlUtils.toColorInt(s);
					state.target.setFontColor(rgb);
				}
				
				s = (String) set.getAttribute(HTML.Attribute.FACE);
				if (s != null)
					state.target.setFontFamily(s);

				// The first attribute key gives a point size directly. SIZE below is an HTML size
				// converted to points, and because it is applied later it wins when both are
				// present. Values that are not integers are ignored.
				s = (String) set.getAttribute(ATTRIBUTE_KEYS[0]);
				if (s != null)
					try {
						int size = Integer.parseInt(s);
						state.target.setFontSize(size);
					} catch (NumberFormatException ex) { }

				s = (String) set.getAttribute(HTML.Attribute.SIZE);
				if (s != null)
					try {
						int size = HtmlUtils.htmlSizeToPointSize(Integer.parseInt(s));
						state.target.setFontSize(size);
					} catch (NumberFormatException ex) { }
			// page background color
			} else if (tag == Tag.BODY) {
				Object o = set.getAttribute(HTML.Attribute.BGCOLOR);
				if (o != null) {
					int rgb = HtmlUtils.toColorInt((String)o);
					// The page color is kept in the state's tag-start field and then read back for
					// the target.
					HtmlParser2.setTagStart(state, rgb);
					state.target.setBackgroundColor(HtmlParser2.getTagStart(state));
				}
			}
		} catch (NumberFormatException ex) {
			throw ex;
		}
		
		// remember styles before tag
		HtmlParser2.getStack(state).addLast(new SettingsSnapshot(state));
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		// restore styles to the state before the current tag
		HtmlParser2.getStack(state).removeLast();
		LinkedList<SettingsSnapshot> l = HtmlParser2.getStack(state);
		if (!l.isEmpty()) {
			SettingsSnapshot s = l.getLast();
			s.restore();
		}
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		String s = new String(data);
		if (HtmlParser2.getTagEnd(state) != -1)
			try {
				// For example, a BR at count 10 sets the marker to 10 and the count to 11. The
				// next text "\rab" then becomes "ab", and the count rises to 13. The marker is
				// cleared only when the counts line up.
				if (HtmlParser2.getCount(state) == HtmlParser2.getTagEnd(state)+1) {
					if (s.startsWith("\r")) {
						s = s.substring(1);
					}
					HtmlParser2.setTagEnd(state, -1);
				}
			} catch (NumberFormatException ex) {
				throw ex;
			}
		
		state.target.appendText(s);
		HtmlParser2.addCount(state, s.length());
	}
	
	// attribute names are stored XOR-encoded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 37;
				break;
			default:
				key = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	private final static String[] ATTRIBUTE_KEYS = { decode(""), decode("") };
}
