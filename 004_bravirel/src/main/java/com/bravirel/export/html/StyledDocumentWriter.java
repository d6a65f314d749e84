/*
 * Walks a Swing document's element tree and writes the text that falls inside a requested range.
 * The output takes one of three forms: raw text, wiki markup built in a RichText, or runs appended
 * to a RichText the caller supplies. Each public entry point stores its writer, document, range
 * and style in shared fields, then calls writeElements. writeElements clips each element to the
 * range and passes it to writeElement, which sends matching elements to writeText. Entry points
 * are synchronized because these fields are overwritten on every call.
 */
package com.bravirel.export.html;

import com.bravirel.jbuddy.html.RichText;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;

public class StyledDocumentWriter {
	protected String lineSeparator = "\n";

	protected Writer out;

	protected ScalableDocument doc;

	protected int length;

	protected int offset;

	/**
	 * Null selects plain output, where text goes straight to out; otherwise each text run is
	 * appended here along with its attributes.
	 */
	protected RichText currentStyle;

	// Element names matched in writeElement; stored in encoded form
	private static final String[] ELEMENT_NAMES = {
			decode(""), decode(""), decode(""), decode("") };

	/**
	 * Decodes an encoded string constant by XOR-ing each character with a
	 * five-value repeating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Character i uses key slot i % 5, so characters 0 and 5 share a key; since XOR undoes
			// itself, decoding a result again gives back the input.
			switch (i % 5) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 25;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	
	public String getLineSeparator() {
		return lineSeparator;
	}

	
	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}


	public synchronized void writeStyled(Writer out, ScalableDocument doc)
			throws BadLocationException, IOException {
		writeStyledRange(out, doc, 0, doc.getLength());
	}


	public synchronized void writeStyledRange(Writer out, ScalableDocument doc,
			int offset, int length) throws BadLocationException, IOException {
        this.out = out;
        this.doc = doc;
        this.offset = offset;
        this.length = length;
        // A fresh RichText per call keeps runs from an earlier call out of this output; it is
        // written to out only after every element has been visited.
        this.currentStyle = new RichText();
        writeElements();
    } 
    
    public synchronized void writePlain(Writer out, ScalableDocument doc)
			throws BadLocationException, IOException {
		writePlainRange(out, doc, 0, doc.getLength());
	}

    public synchronized void writePlainRange(Writer out, ScalableDocument doc,
			int offset, int length) throws BadLocationException, IOException {
        this.out = out;
        this.doc = doc;
        this.offset = offset;
        this.length = length;
        // With no style, writeText writes each run to out as it arrives and the final wiki write
        // is skipped.
        this.currentStyle = null;
        writeElements();
	}

    public synchronized void writeWithStyle(RichText style, ScalableDocument doc)
		throws BadLocationException, IOException {
	    writeWithStyleRange(style, doc, 0, doc.getLength());
}

    public synchronized void writeWithStyleRange(RichText style, ScalableDocument doc,
			int offset, int length) throws BadLocationException, IOException {
        this.currentStyle = style;
        this.doc = doc;
        this.offset = offset;
        this.length = length;
        // Out stays null, so runs build up in the caller's style object and nothing is written to
        // a stream.
        this.out = null;
        writeElements();
	}
    
	protected void writeElements() throws BadLocationException, IOException {
		ElementIterator iter = new ElementIterator(doc.getDefaultRootElement());
		Element element = iter.first();
		// The range is half-open: offset 10 and length 5 cover positions 10 to 14.
		int endOffset = offset + length;

		while (element != null) {
			int start = element.getStartOffset();
			int end = element.getEndOffset();

			// only the part of the element inside the requested range is written
			if (end > offset && start < endOffset) {
				// Clipping example with range 10 to 15: an element spanning 8 to 12 becomes start
				// 10, length 2, and one spanning 14 to 20 becomes start 14, length 1.
				start = Math.max(offset, start);

				writeElement(element, start, Math.min(endOffset, end) - start);
			}

			element = iter.next();
		}
		
		// Skipped in plain mode and in caller-style mode, where currentStyle or out is null.
		if (currentStyle != null && out != null) {
			out.write(currentStyle.toWikiText());
		}
	}

	protected void writeElement(Element element, int start, int length)
			throws BadLocationException, IOException {
		String name = element.getName();
		String text = null;

		// The iterator also visits branch elements; any element whose name matches none of the
		// four entries writes nothing.
		if (name.equals(ELEMENT_NAMES[2]) || name.equals(ELEMENT_NAMES[1])
				|| name.equals(ELEMENT_NAMES[0])) {
			text = doc.getText(start, length);
			writeText(text, element.getAttributes());
		} else if (name.equals(ELEMENT_NAMES[3])) {
			Hyperlink link = AttributeConverter.getHyperlink(element.getAttributes());
			// For the fourth name the link's own text is written instead of the document text in
			// the clipped range.
			if (link != null) {
				writeText(link.getText(), element.getAttributes());
			}
		}
	}

	private void writeText(String text, AttributeSet attributes)
			throws IOException {
		if (currentStyle == null) {
			out.write(text);
			return;
		}

		Color foreground = (Color) attributes
				.getAttribute(StyleConstants.Foreground);
		// Masking drops the alpha byte, so opaque red (0xFFFF0000) becomes 0xFF0000; -1 marks an
		// absent color.
		currentStyle.setFontColor(foreground == null ? -1 : foreground.getRGB() & 0xFFFFFF);

		Color background = (Color) attributes
				.getAttribute(StyleConstants.Background);
		currentStyle.setBackgroundColor(background == null ? -1 : background.getRGB() & 0xFFFFFF);

		String fontFamily = StyleConstants.getFontFamily(attributes);
		currentStyle.setFontFamily(fontFamily);

		int fontSize = StyleConstants.getFontSize(attributes);
		currentStyle.setFontSize(fontSize);

		// Every property is reset for each run, so a style from the previous run never carries
		// over to the next.
		currentStyle.setBold(StyleConstants.isBold(attributes));
		currentStyle.setItalic(StyleConstants.isItalic(attributes));
		currentStyle.setStrikethrough(StyleConstants.isStrikeThrough(attributes));
		currentStyle.setSubscript(StyleConstants.isSubscript(attributes));
		currentStyle.setSuperscript(StyleConstants.isSuperscript(attributes));
		currentStyle.setUnderline(StyleConstants.isUnderline(attributes));

		ElementStyle elmStyle = AttributeConverter.getStyle(attributes);
		currentStyle.setLink(elmStyle == null ? null : elmStyle.getUrl());

		currentStyle.appendText(text);
	}
}
