/*
 * A Swing text View that takes no space and draws nothing: both spans are zero, every model
 * position maps to an empty rectangle at the origin, and every point maps to offset 0.
 */
package com.bravirel.export.html;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;

public class EmptyView extends View {

    public EmptyView(Element e) {
	super(e);
    }

    public float getPreferredSpan(int dir) {
	return 0;
    }

    public Shape modelToView(int pos, Shape allocation, Position.Bias bias) throws BadLocationException {
	return new Rectangle(0, 0);
    }

    public void paint(Graphics g, Shape allocation) {
    }

    /**
     * Returns 0 rather than this element's start offset, and leaves biasReturn untouched.
     */
    public int viewToModel(float x, float y, Shape allocation,Position.Bias[] biasReturn) {
	return 0;
    }

}
