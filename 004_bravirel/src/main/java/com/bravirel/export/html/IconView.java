/*
 * Renders a document element as an image in Swing text. The constructor takes a Hyperlink from the
 * element's attributes through AttributeConverter, rejects elements without one, and loads an
 * ImageIcon from the URL of the link's target. Size comes from the icon and vertical alignment
 * puts its bottom on the line. The tooltip joins the target text and the link text, and caret
 * mapping treats the whole icon as one unit split at its horizontal midpoint. Painting draws
 * layered highlights first and then the icon.
 */
package com.bravirel.export.html;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

public class IconView extends View {

	/**
	 * Set once in the constructor and never null afterwards.
	 */
	private Hyperlink info;
	
    public IconView(Element elem) {
        super(elem);
        AttributeSet attr = elem.getAttributes();
        info = AttributeConverter.getHyperlink(attr);
      
        if (info == null) {
            throw new IllegalArgumentException(messages[1]);
        }
        // The icon is loaded once here, so later changes to the element's attributes do not change
        // the image.
        icon = new ImageIcon(info.getTarget().getUrl());
    }

    /**
     * A Y alignment of 1.0 puts the icon's bottom edge on the row's alignment line, like text
     * sitting on a baseline.
     */
    public float getAlignment(int axis) {
        switch (axis) {
        case View.Y_AXIS:
	    return 1.0f;
        default:
            return super.getAlignment(axis);
        }
    }

    /**
     * Spans are the icon's pixel size. Any axis other than X or Y throws, with the axis number
     * appended to messages[0].
     */
    public float getPreferredSpan(int axis) {
        switch (axis) {
        case View.X_AXIS:
	    return icon.getIconWidth();
        case View.Y_AXIS:
            return icon.getIconHeight();
        default:
        	throw new IllegalArgumentException(messages[0] + axis);
        }
    }

    /**
     * With target text "Logo" and link text "home" the result is "Logo home". With empty target
     * text only "home" is returned.
     */
    public String getToolTipText(float x, float y, Shape allocation) {
    	String text = info.getTarget().getText();
    	String description = info.getText();
    	
    	if (text.length () == 0) return description;
    	text = text + " " + description;
    	return text;
    }
    
    /**
     * Positions from start to end inclusive give a zero-width rectangle. For bounds x=10,
     * width=32, the start gives x=10 and the end gives x=42. Any other position throws
     * BadLocationException.
     */
    public Shape modelToView(int pos, Shape allocation, Position.Bias bias) throws BadLocationException {
	int startOffset = getStartOffset();
	int endOffset = getEndOffset();
	if ((pos >= startOffset) && (pos <= endOffset)) {
	    Rectangle r = allocation.getBounds();
	    if (pos == endOffset) {
		r.x += r.width;
	    }
	    r.width = 0;
	    return r;
	}
	throw new BadLocationException(pos + messages[2] + startOffset + ""+endOffset, pos);
    }

    public int viewToModel(float x, float y, Shape allocation, 
			   Position.Bias[] biasReturn) {
	// The allocation must be a Rectangle, or this cast fails.
	Rectangle alloc = (Rectangle) allocation;
	// Integer division gives the midpoint. With x=10 and width=32 the midpoint is 26, so a point
	// at 20 maps to the start and a point at 26 or beyond maps to the end.
	int cmp = x < (alloc.x + alloc.width / 2) ? -1 : ((x == (alloc.x
				+ alloc.width/2)) ? 0 : 1);
	if( cmp < 0 ) {
	    // biasReturn must hold at least one slot.
	    biasReturn[0] = Position.Bias.Forward;
	    return getStartOffset();
	} else {
	    biasReturn[0] = Position.Bias.Backward;
	    return getEndOffset();
	}
    }

    /**
     * Highlights are painted only when the container is a JTextComponent with a
     * LayeredHighlighter, and they go down before the icon so the icon draws over them.
     */
    public void paint(Graphics g, Shape allocation) {
	Container c = getContainer();
	if( c instanceof JTextComponent ) {
	    JTextComponent tc = (JTextComponent)c;
	    Highlighter h = tc.getHighlighter();
	    if (h instanceof LayeredHighlighter)
		((LayeredHighlighter)h).paintLayeredHighlights(g, getStartOffset(), getEndOffset(), allocation, tc, this);
	}

	Rectangle r = allocation.getBounds();
	// The icon is drawn unscaled at the top-left corner of the allocation bounds.
	icon.paintIcon(getContainer(), g, r.x, r.y);
    }

    private Icon icon;
	/**
	 * Entries 0, 1 and 2 supply exception message text.
	 */
	private static final String[] messages;
    // decodes the message table
    static {
    	// The same XOR scheme as in the other classes, using a different set of five constants.
    	String[] decoded = new String[3];
        	char[] cipherText;
        	char key;
        	int l;
        	int index;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x1C);
						break;
					case 1:
						key = (char) (key ^ 0x5B);
						break;
					case 2:
						key = (char) (key ^ 0x08);
						break;
					case 3:
						key = (char) (key ^ 0x4C);
						break;
					default:
						key = (char) (key ^ 0x7F);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String first = new String(cipherText).intern();
		decoded[0] = first;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x1C);
						break;
					case 1:
						key = (char) (key ^ 0x5B);
						break;
					case 2:
						key = (char) (key ^ 0x08);
						break;
					case 3:
						key = (char) (key ^ 0x4C);
						break;
					default:
						key = (char) (key ^ 0x7F);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String second = new String(cipherText).intern();
		decoded[1] = second;
        	cipherText = "".toCharArray();
        	l = cipherText.length;
        	index = 0;
        	while (index < l) {
				key = cipherText[index];
				switch(index%5) {
					case 0:
						key = (char) (key ^ 0x1C);
						break;
					case 1:
						key = (char) (key ^ 0x5B);
						break;
					case 2:
						key = (char) (key ^ 0x08);
						break;
					case 3:
						key = (char) (key ^ 0x4C);
						break;
					default:
						key = (char) (key ^ 0x7F);
						break;
				}
				cipherText[index] = key;
				index++;
			}
        	String third = new String(cipherText).intern();
		decoded[2] = third;
        	messages = decoded;
    }
}
