/*
 * Takes the Swing HTML parser's callbacks and turns them into text appended to an HtmlTextReader,
 * plus style switches on that reader's handler. Start tags of B, I, U, STRIKE, SUB, SUP, A and
 * FONT turn styles on, and their end tags turn them off. The reader's offset links handleSimpleTag
 * and handleText, so text arriving right after a BR can drop a second newline. Tags not tested
 * here are ignored.
 */
package com.bravirel.a.c.c.style;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlTagHandler extends HTMLEditorKit.ParserCallback {
    /**
     * These are attribute keys looked up on FONT tags by name rather than as HTML.Attribute
     * constants. Index 0 feeds the highlight colour, and index 1 gives a font size used as is.
     */
    private static final String[] lookupNames = {"".intern(),"".intern()};
	private final HtmlTextReader builder;

	protected HtmlTagHandler(HtmlTextReader builder) {
		super();
		this.builder = builder;
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		// For example, with 10 characters written, a BR sets the offset to 10 and makes the length
		// 11. Text "\nab" then meets 11 == 10 + 1, so only "ab" is appended and the offset is
		// cleared to -1.
		String s = new String(data);
		// drop a leading newline that directly follows the one added for a <br>
		if(HtmlTextReader.getOffset(this.builder) != -1 && HtmlTextReader.getTextLength(this.builder) == HtmlTextReader.getOffset(this.builder) + 1 && s.startsWith("\n")) {
			s = s.substring(1);
			HtmlTextReader.setOffset(this.builder, -1);
		}
		HtmlTextReader.appendTextTo(this.builder, s);
	}
	
	@Override
	public void handleSimpleTag(Tag tag, MutableAttributeSet attrs, int pos) {
		if(tag == Tag.BR) {
			// The offset is taken before appending, so it points at the BR's own newline.
			HtmlTextReader.setOffset(this.builder, HtmlTextReader.getTextLength(this.builder));
			HtmlTextReader.appendTextTo(this.builder, "\n");
		}
	}

	@Override
	public void handleStartTag(Tag tag, MutableAttributeSet attrs, int pos) {
		if(tag == Tag.B) {
			HtmlTextReader.getHandler(this.builder).setBold(true);
			return;
		}
		
		if(tag == Tag.I) {
			HtmlTextReader.getHandler(this.builder).setItalic(true);
			return;
		}
		
		if(tag == Tag.U) {
			HtmlTextReader.getHandler(this.builder).setUnderline(true);
			return;
		}
		
		if(tag == Tag.STRIKE) {
			HtmlTextReader.getHandler(this.builder).setStrikeThrough(true);
			return;
		}
		
		if(tag == Tag.SUB) {
			HtmlTextReader.getHandler(this.builder).setSubscript(true);
			return;
		}
		
		if(tag == Tag.SUP) {
			HtmlTextReader.getHandler(this.builder).setSuperscript(true);
			return;
		}
		
		// A P adds a newline only at its start; its end tag adds nothing.
		if(tag == Tag.P) {
			HtmlTextReader.appendTextTo(this.builder, "\n");
			return;
		}
		
		if(tag == Tag.A) {
			String href = (String) attrs.getAttribute(HTML.Attribute.HREF);
			if(href != null) {
				HtmlTextReader.getHandler(this.builder).openTag(href);
			}
			return;
		}
		
		if(tag == Tag.FONT) {
			String attr = (String) attrs.getAttribute(lookupNames[0]);
			if(attr != null) {
				HtmlTextReader.getHandler(this.builder).setHighlightColor(attr);
			}
        	// Each FONT attribute is checked on its own, so one tag may set several styles.
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.COLOR)) != null) {
        		HtmlTextReader.getHandler(this.builder).setForegroundColor(attr);
        	}
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.FACE)) != null) {
        		HtmlTextReader.getHandler(this.builder).setFontFamily(attr);
        	}
        	if((attr = (String) attrs.getAttribute(lookupNames[1])) != null) {
        		try {
	        		int fontSize = Integer.parseInt(attr);
	        		HtmlTextReader.getHandler(this.builder).setFontSize(fontSize);
        		} catch(NumberFormatException nfe) {}
        	}
        	// SIZE goes through FontSizes.toHtmlSize before use, unlike the named size above; a
        	// non-numeric value in either is skipped.
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.SIZE)) != null) {
        		try {
	        		int fontSize = Integer.parseInt(attr);
	        		fontSize = FontSizes.toHtmlSize(fontSize);
	        		HtmlTextReader.getHandler(this.builder).setFontSize(fontSize);
        		} catch(NumberFormatException nfe) {}
        	}
		}
        
        if(tag == Tag.BODY) {
        	String attr = (String) attrs.getAttribute(HTML.Attribute.BGCOLOR);
        	if(attr != null) {
        		try {
        			HtmlTextReader.getHandler(this.builder).setBackgroundColor(attr);
        		} catch(NumberFormatException nfe) {}
        	}
			return;
		}
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		if(tag == Tag.B) {
			HtmlTextReader.getHandler(this.builder).setBold(false);
			return;
		}
		
		if(tag == Tag.I) {
			HtmlTextReader.getHandler(this.builder).setItalic(false);
			return;
		}
		
		if(tag == Tag.U) {
			HtmlTextReader.getHandler(this.builder).setUnderline(false);
			return;
		}
		
		if(tag == Tag.STRIKE) {
			HtmlTextReader.getHandler(this.builder).setStrikeThrough(false);
			return;
		}
		
		if(tag == Tag.SUB) {
			HtmlTextReader.getHandler(this.builder).setSubscript(false);
			return;
		}
		
		if(tag == Tag.SUP) {
			HtmlTextReader.getHandler(this.builder).setSuperscript(false);
			return;
		}
		
		if(tag == Tag.A) {
			HtmlTextReader.getHandler(this.builder).closeTag();
			return;
		}
		
		// Ending FONT calls resetStyle instead of undoing each attribute set at its start.
		if(tag == Tag.FONT) {
			HtmlTextReader.getHandler(this.builder).resetStyle();
			return;
		}
	}
}
