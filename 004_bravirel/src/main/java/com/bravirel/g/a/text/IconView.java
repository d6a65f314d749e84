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

    public float getAlignment(int j) {
        switch(j) {
        case 1: // '\001'
            FontMetrics fontmetrics = getTextMetrics();
            int i = Math.max(fontmetrics.getHeight(), icon.getIconHeight() + fontmetrics.getDescent());
            int k = fontmetrics.getDescent();
            if(i > 0)
                return ((float)(i - k) / (float)i);
            return 0.0F;

        default:
            return super.getAlignment(j);
        }
    }

    public float getPreferredSpan(int j) {
        int i;
        switch(j) {
        case 0: // '\0'
            i = icon.getIconWidth();
            break;

        case 1: // '\001'
            FontMetrics fontmetrics = getTextMetrics();
            i = Math.max(fontmetrics.getHeight(), icon.getIconHeight() + fontmetrics.getDescent());
            break;

        default:
            throw new IllegalArgumentException((new StringBuffer()).append(messages[0]).append(j).toString());
        }
        return (float)i;
    }

    public void paint(Graphics g, Shape shape) {
        Container container = getContainer();
        Rectangle rectangle = shape.getBounds();
        FontMetrics fontmetrics = getTextMetrics();
        Color color = getBackground();
        if(color != null) {
            Rectangle rectangle2 = new Rectangle(rectangle);
            int k1 = fontmetrics.getHeight();
            if(rectangle.height > k1) {
                rectangle2.y += rectangle.height - k1;
                rectangle2.height = k1;
            }
            Color color1 = g.getColor();
            g.setColor(color);
            g.fillRect(rectangle2.x, rectangle2.y, rectangle2.width, rectangle2.height);
            g.setColor(color1);
        }
        int k = 0;
        if(container instanceof JTextComponent) {
            k = 1;
        }
        if(k != 0) {
            JTextComponent jtextcomponent = (JTextComponent)container;
            Highlighter highlighter = jtextcomponent.getHighlighter();
            if(highlighter instanceof LayeredHighlighter) {
                int j = getStartOffset();
                int l = getEndOffset();
                ((LayeredHighlighter)highlighter).paintLayeredHighlights(g, j, l, shape, jtextcomponent, this);
            }
        }
        int i = icon.getIconHeight() + fontmetrics.getDescent();
        if(rectangle.height > i)
            rectangle.y += rectangle.height - i;
        icon.paintIcon(container, g, rectangle.x, rectangle.y);
    }

    public Shape modelToView(int j, Shape shape, Position.Bias bias)
        throws BadLocationException {
            int i = getStartOffset();
            int k = getEndOffset();
            if(j >= i && j <= k) {
                Rectangle rectangle = shape.getBounds();
        if(j == k)
            rectangle.x += rectangle.width;
        rectangle.width = 0;
        return rectangle;
    } else {
	StringBuffer buf=new StringBuffer();
	buf.append(j);
	buf.append(messages[1]);
	buf.append(i);
	buf.append("");
	buf.append(k);


        throw new BadLocationException(buf.toString(), j);
	}
    }

    public int viewToModel(float f, float f1, Shape shape, Position.Bias abias[]) {
        Rectangle rectangle = (Rectangle)shape;
        if(f < rectangle.x + rectangle.width / 2) {
            abias[0] = Position.Bias.Forward;
            return getStartOffset();
        } else {
            abias[0] = Position.Bias.Backward;
            return getEndOffset();
        }
    }

    private static final String messages[];
}
