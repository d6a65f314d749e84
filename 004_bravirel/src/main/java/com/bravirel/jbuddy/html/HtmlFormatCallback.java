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
				state.setTagEnd(state.getCount());
				state.output.append("\n");
				state.incrementCount();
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
				state.output.setBold(true);
			} else if (tag == Tag.I) {
				state.output.setItalic(true);
			} else if (tag == Tag.U) {
				state.output.setUnderline(true);
			} else if (tag == Tag.S) {
				state.output.setStrikethrough(true);
			} else if (tag == Tag.STRIKE) {
				state.output.setStrikethrough(true);
			} else if (tag == Tag.SUB) {
				state.output.setSubscript(true);
			} else if (tag == Tag.SUP) {
				state.output.setSuperscript(true);
			// paragraphs
			} else if (tag == Tag.P) {
				state.output.append("\n");
			// links
			} else if (tag == Tag.A) {
				String s = (String) set.getAttribute(HTML.Attribute.HREF);
				if (s != null)
					state.output.setLink(s);
			// font formatting
			} else if (tag == Tag.FONT) {
				String s = (String) set.getAttribute(ATTRIBUTE_KEYS[1]); 
				if (s != null) {
					int rgb = ColorParser.parseColor(s);
					state.output.setBackground(rgb);
				}
				
				s = (String) set.getAttribute(HTML.Attribute.COLOR);
				if (s != null) {
					int rgb = ColorParser.parseColor(s);
					state.output.setForeground(rgb);
				}
				
				s = (String) set.getAttribute(HTML.Attribute.FACE);
				if (s != null)
					state.output.setFontFace(s);

				s = (String) set.getAttribute(ATTRIBUTE_KEYS[0]);
				if (s != null)
					try {
						int size = Integer.parseInt(s);
						state.output.setFontSize(size);
					} catch (NumberFormatException ex) { }

				s = (String) set.getAttribute(HTML.Attribute.SIZE);
				if (s != null)
					try {
						int size = ColorParser.toPointSize(Integer.parseInt(s));
						state.output.setFontSize(size);
					} catch (NumberFormatException ex) { }
			// page background color
			} else if (tag == Tag.BODY) {
				Object o = set.getAttribute(HTML.Attribute.BGCOLOR);
				if (o != null) {
					int rgb = ColorParser.parseColor((String)o);
					state.setTagStart(rgb);
					state.output.setBackground(state.getTagStart());
				}
			}
		} catch (NumberFormatException ex) {
			throw ex;
		}
		
		// remember styles before tag
		state.getStack().addLast(new SettingsSnapshot(state));
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		// restore styles to the state before the current tag
		state.getStack().removeLast();
		LinkedList<SettingsSnapshot> l = state.getStack();
		if (!l.isEmpty()) {
			SettingsSnapshot s = state.getStack().getLast();
			s.restore();
		}
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		String s = new String(data);
		if (state.getTagEnd() != -1)
			try {
				if (state.getCount() == state.getTagEnd()+1) {
					if (s.startsWith("\r")) {
						s = s.substring(1);
					}
					state.setTagEnd(-1);
				}
			} catch (NumberFormatException ex) {
				throw ex;
			}
		
		state.output.append(s);
		state.addCount(s.length());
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
