/*
 * Puts a JLabel as the title of a ComponentTitleBorder around an empty inner border and checks the
 * insets, where the title lands for leading and trailing justification, and that swapping the
 * component replaces the only child of the helper panel. The second test paints a border without a
 * title component onto an off-screen image, which must not throw.
 */
package com.bravirel.jbuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class ComponentTitleBorderTest {

	@Test
	public void titleComponentSitsInTheBorderAndCanBeSwapped() {
		JLabel title = new JLabel("title");
		ComponentTitleBorder border = new ComponentTitleBorder(new EmptyBorder(0, 0, 0, 0), title);
		JPanel panel = new JPanel();
		int w = title.getPreferredSize().width;
		int h = title.getPreferredSize().height;

		Insets insets = border.getBorderInsets(panel, new Insets(0, 0, 0, 0));
		// The top inset is the label's height plus 4, taken whole from the title.
		assertEquals(4 + h, insets.top);
		// The Insets passed in do not change the result.
		assertEquals(insets, border.getBorderInsets(panel, new Insets(5, 5, 5, 5)));
		Rectangle bounds = border.computeTitleBounds(panel, new Rectangle(0, 0, 200, 100), insets);
		// With leading justification a title of width w and height h lands at x 9, y 2.
		assertEquals(new Rectangle(9, 2, w, h), bounds);

		border.setTitleJustification(TitledBorder.TRAILING);
		// Trailing justification puts the title 4 + 5 pixels short of the right edge: for a width
		// of 200 and a label 30 wide, x is 161.
		assertEquals(200 - 4 - 5 - w, border.computeTitleBounds(panel, new Rectangle(0, 0, 200, 100), insets).x);

		JLabel other = new JLabel("other");
		JPanel helper = border.getHelper();
		assertSame(title, helper.getComponent(0));
		border.setComponent(other);
		assertEquals(1, helper.getComponentCount());
		assertSame(other, helper.getComponent(0));
	}

	@Test
	public void borderWithoutATitlePaints() {
		Graphics g = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB).getGraphics();
		new ComponentTitleBorder(new EmptyBorder(0, 0, 0, 0)).paintBorder(new JPanel(), g, 0, 0, 100, 50);
	}
}
