package com.bravirel.html.style;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlTagParser extends HTMLEditorKit.ParserCallback {
    private static final String[] lookupNames = {"".intern(),"".intern()};
	private final TextBuilder builder;

	protected HtmlTagParser(TextBuilder builder) {
		super();
		this.builder = builder;
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		String s = new String(data);
		// drop a leading newline that directly follows the one added for a <br>
		if(TextBuilder.getBreakPosition(this.builder) != -1 && TextBuilder.getTextLength(this.builder) == TextBuilder.getBreakPosition(this.builder) + 1 && s.startsWith("\n")) {
			s = s.substring(1);
			TextBuilder.setBreakPosition(this.builder, -1);
		}
		TextBuilder.appendText(this.builder, s);
	}
	
	@Override
	public void handleSimpleTag(Tag tag, MutableAttributeSet attrs, int pos) {
		if(tag == Tag.BR) {
			TextBuilder.setBreakPosition(this.builder, TextBuilder.getTextLength(this.builder));
			TextBuilder.appendText(this.builder, "\n");
		}
	}

	@Override
	public void handleStartTag(Tag tag, MutableAttributeSet attrs, int pos) {
		if(tag == Tag.B) {
			TextBuilder.getStyle(this.builder).setBold(true);
			return;
		}
		
		if(tag == Tag.I) {
			TextBuilder.getStyle(this.builder).setItalic(true);
			return;
		}
		
		if(tag == Tag.U) {
			TextBuilder.getStyle(this.builder).setUnderline(true);
			return;
		}
		
		if(tag == Tag.STRIKE) {
			TextBuilder.getStyle(this.builder).setStrikethrough(true);
			return;
		}
		
		if(tag == Tag.SUB) {
			TextBuilder.getStyle(this.builder).setSubscript(true);
			return;
		}
		
		if(tag == Tag.SUP) {
			TextBuilder.getStyle(this.builder).setSuperscript(true);
			return;
		}
		
		if(tag == Tag.P) {
			TextBuilder.appendText(this.builder, "\n");
			return;
		}
		
		if(tag == Tag.A) {
			String href = (String) attrs.getAttribute(HTML.Attribute.HREF);
			if(href != null) {
				TextBuilder.getStyle(this.builder).setLink(href);
			}
			return;
		}
		
		if(tag == Tag.FONT) {
			String attr = (String) attrs.getAttribute(lookupNames[0]);
			if(attr != null) {
				TextBuilder.getStyle(this.builder).setBackground(attr);
			}
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.COLOR)) != null) {
        		TextBuilder.getStyle(this.builder).setForeground(attr);
        	}
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.FACE)) != null) {
        		TextBuilder.getStyle(this.builder).setFontFamily(attr);
        	}
        	if((attr = (String) attrs.getAttribute(lookupNames[1])) != null) {
        		try {
	        		int fontSize = Integer.parseInt(attr);
	        		TextBuilder.getStyle(this.builder).setFontSize(fontSize);
        		} catch(NumberFormatException nfe) {}
        	}
        	if((attr = (String) attrs.getAttribute(HTML.Attribute.SIZE)) != null) {
        		try {
	        		int fontSize = Integer.parseInt(attr);
	        		fontSize = FontSizeMapper.toPointSize(fontSize);
	        		TextBuilder.getStyle(this.builder).setFontSize(fontSize);
        		} catch(NumberFormatException nfe) {}
        	}
		}
        
        if(tag == Tag.BODY) {
        	String attr = (String) attrs.getAttribute(HTML.Attribute.BGCOLOR);
        	if(attr != null) {
        		try {
        			TextBuilder.getStyle(this.builder).setBackground(attr);
        		} catch(NumberFormatException nfe) {}
        	}
			return;
		}
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		if(tag == Tag.B) {
			TextBuilder.getStyle(this.builder).setBold(false);
			return;
		}
		
		if(tag == Tag.I) {
			TextBuilder.getStyle(this.builder).setItalic(false);
			return;
		}
		
		if(tag == Tag.U) {
			TextBuilder.getStyle(this.builder).setUnderline(false);
			return;
		}
		
		if(tag == Tag.STRIKE) {
			TextBuilder.getStyle(this.builder).setStrikethrough(false);
			return;
		}
		
		if(tag == Tag.SUB) {
			TextBuilder.getStyle(this.builder).setSubscript(false);
			return;
		}
		
		if(tag == Tag.SUP) {
			TextBuilder.getStyle(this.builder).setSuperscript(false);
			return;
		}
		
		if(tag == Tag.A) {
			TextBuilder.getStyle(this.builder).endLink();
			return;
		}
		
		if(tag == Tag.FONT) {
			TextBuilder.getStyle(this.builder).endFont();
			return;
		}
	}
}
