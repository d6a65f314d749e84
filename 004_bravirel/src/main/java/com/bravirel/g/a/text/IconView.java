/*
 * Renders a document element as an image icon, taking the picture from the ResourceEntry stored
 * under EntryDocument.ENTRY_KEY in the element's attributes. Layout and painting share one height
 * rule: the taller of the font's line height and the icon height plus the font descent. The icon's
 * bottom sits on the text baseline and any background colour fills only the bottom text-line
 * strip. For caret and mouse mapping the element acts as one unit spanning its start and end
 * offsets.
 */
package com.bravirel.g.a.text;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;

public class IconView extends View {

    /**
     * Built once in the constructor and used for every size, alignment and paint call.
     */
    private Icon icon;

    static {
        String s[] = new String[2];
        s[0] = "";
        s[1] = "";
        messages = s;
    }

    public IconView(Element element) {
        super(element);
        AttributeSet attributeset = element.getAttributes();
        // A missing attribute or one of another type fails here with a NullPointerException or
        // ClassCastException.
        ResourceEntry resourceentry = (ResourceEntry)attributeset.getAttribute(EntryDocument.ENTRY_KEY);
        icon = new ImageIcon(resourceentry.getImage());
    }

    private Color getBackground() {
        Document document = getDocument();
        if(document instanceof StyledDocument)
            return (Color)getAttributes().getAttribute(StyleConstants.Background);
        else
            return null;
    }

    private Font getTextFont() {
        Document document = getDocument();
        if(document instanceof StyledDocument)
            return ((StyledDocument)document).getFont(getAttributes());
        else
            return getContainer().getFont();
    }

    private FontMetrics getTextMetrics() {
        return getContainer().getFontMetrics(getTextFont());
    }

    public float getAlignment(int axis) {
        switch(axis) {
        case Y_AXIS:
            FontMetrics fontmetrics = getTextMetrics();
            // With font height 16, descent 4 and icon height 20, height is max(16, 24) = 24 and
            // the result is (24 - 4) / 24 ≈ 0.83, so the baseline lines up with the icon's bottom
            // and the descent hangs below it.
            int height = Math.max(fontmetrics.getHeight(), icon.getIconHeight() + fontmetrics.getDescent());
            int descent = fontmetrics.getDescent();
            // Guards the division when both the font and the icon have zero height.
            if(height > 0)
                return ((float)(height - descent) / (float)height);
            return 0.0F;

        default:
            return super.getAlignment(axis);
        }
    }

    public float getPreferredSpan(int axis) {
        int span;
        switch(axis) {
        case X_AXIS:
            span = icon.getIconWidth();
            break;

        case Y_AXIS:
            FontMetrics fontmetrics = getTextMetrics();
            // Same height rule as getAlignment, so the reserved space and the baseline position
            // agree.
            span = Math.max(fontmetrics.getHeight(), icon.getIconHeight() + fontmetrics.getDescent());
            break;

        default:
            throw new IllegalArgumentException((new StringBuffer()).append(messages[0]).append(axis).toString());
        }
        return (float)span;
    }

    public void paint(Graphics g, Shape shape) {
        Container container = getContainer();
        Rectangle rectangle = shape.getBounds();
        FontMetrics fontmetrics = getTextMetrics();
        Color color = getBackground();
        if(color != null) {
            Rectangle backgroundArea = new Rectangle(rectangle);
            int textHeight = fontmetrics.getHeight();
            // Keeps the background to the bottom text-line strip beside a tall icon: a 24-high
            // area with text height 16 moves y down by 8 and fills 16 rows.
            if(rectangle.height > textHeight) {
                backgroundArea.y += rectangle.height - textHeight;
                backgroundArea.height = textHeight;
            }
            Color oldColor = g.getColor();
            g.setColor(color);
            g.fillRect(backgroundArea.x, backgroundArea.y, backgroundArea.width, backgroundArea.height);
            g.setColor(oldColor);
        }
        int inTextComponent = 0;
        if(container instanceof JTextComponent) {
            inTextComponent = 1;
        }
        if(inTextComponent != 0) {
            JTextComponent jtextcomponent = (JTextComponent)container;
            Highlighter highlighter = jtextcomponent.getHighlighter();
            // Highlights are painted before the icon, so the icon is drawn over them.
            if(highlighter instanceof LayeredHighlighter) {
                int start = getStartOffset();
                int end = getEndOffset();
                ((LayeredHighlighter)highlighter).paintLayeredHighlights(g, start, end, shape, jtextcomponent, this);
            }
        }
        int iconHeightWithDescent = icon.getIconHeight() + fontmetrics.getDescent();
        // Bottom-aligns the icon above the descent; an area of height 30 with icon 20 and descent
        // 4 shifts y down by 6.
        if(rectangle.height > iconHeightWithDescent)
            rectangle.y += rectangle.height - iconHeightWithDescent;
        icon.paintIcon(container, g, rectangle.x, rectangle.y);
    }

    public Shape modelToView(int pos, Shape shape, Position.Bias bias)
        throws BadLocationException {
            int start = getStartOffset();
            int end = getEndOffset();
            // Both offsets are accepted; any other position raises BadLocationException.
            if(pos >= start && pos <= end) {
                Rectangle rectangle = shape.getBounds();
        // The end offset maps to the right edge and the start offset to the left edge, each as a
        // zero-width caret rectangle.
        if(pos == end)
            rectangle.x += rectangle.width;
        rectangle.width = 0;
        return rectangle;
    } else {
	StringBuffer buf=new StringBuffer();
	buf.append(pos);
	buf.append(messages[1]);
	buf.append(start);
	buf.append("");
	buf.append(end);


        throw new BadLocationException(buf.toString(), pos);
	}
    }

    public int viewToModel(float x, float y, Shape shape, Position.Bias biasReturn[]) {
        // The cast needs the allocation to be a Rectangle, or it throws ClassCastException.
        Rectangle rectangle = (Rectangle)shape;
        // Splits at the midpoint: with x = 100 and width 20 the threshold is 110, so a point left
        // of it gives the start offset with Forward bias and any other point gives the end offset
        // with Backward bias.
        if(x < rectangle.x + rectangle.width / 2) {
            biasReturn[0] = Position.Bias.Forward;
            return getStartOffset();
        } else {
            biasReturn[0] = Position.Bias.Backward;
            return getEndOffset();
        }
    }

    private static final String messages[];
}
