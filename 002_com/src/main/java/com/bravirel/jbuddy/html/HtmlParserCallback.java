package com.bravirel.jbuddy.html;

import java.io.CharArrayReader;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlParserCallback extends HTMLEditorKit.ParserCallback {
	
	private final HtmlTextParser target;
	
	protected HtmlParserCallback(HtmlTextParser target) {
		this.target = target;
	}
	
	/** Called by the HTML parser on some text in the input */
	public void handleText(char[] data, int pos) {
		/*reads the text in data*/
		CharArrayReader reader = new CharArrayReader(data);
		
		try {
			/*the shared AnsiEscapeParser instance*/
			AnsiEscapeParser colorParser = AnsiEscapeParser.getInstance();
			colorParser.parseInto(target.target,reader);
		}
		
		catch(IOException ex) {
			/*io errors when reading the array not expected; ignore*/
		}
	}
	
	/** Called by the HTML parser when a start tag is simple, like <BR>, <HR>, etc. */
	public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
		if(t==HTML.Tag.BR) /*line break*/
		target.target.appendText("\n");
	}
	
	/* Called by the HTML parser on a start tag. */
	public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
			if(t==HTML.Tag.B) { /*bold tag*/
				target.target.setBold(true);
			}
			
			else if(t==HTML.Tag.I) { /*italics tag*/
				target.target.setItalic(true);
			}
			
			else if(t==HTML.Tag.U) { /*underline tag*/
				target.target.setUnderline(true);
			}
			
			else if(t==HTML.Tag.FONT) {
				/*start of a new font element*/
				
				String c=(String)a.getAttribute(HTML.Attribute.COLOR);
				if(c != null) {
					int i=HtmlUtils.toColorInt(c);
					target.target.setFontColor(i);
				}
				
				String name=(String)a.getAttribute(HTML.Attribute.FACE);
				if(name!=null)
				target.target.setFontFamily(name);
				
				String size=(String)a.getAttribute(HTML.Attribute.SIZE);
				if(size!=null) {
					try {
						int i=Integer.parseInt(size);
						target.target.setFontSize(i);
					}
					
					catch(NumberFormatException ex) {
						/*ignore-size string is in unsupported format*/
					}
				}
			}
			
		HtmlTextParser.elementsOf(target).addLast(new StyleFrame(target));
	}
			
	/* Called by the HTML parser on an end tag. */
	public void handleEndTag(HTML.Tag t, int pos) {
			HtmlTextParser.elementsOf(target).removeLast();
			if(!HtmlTextParser.elementsOf(target).isEmpty())
				((StyleFrame)HtmlTextParser.elementsOf(target).getLast()).restore();
	}
}
