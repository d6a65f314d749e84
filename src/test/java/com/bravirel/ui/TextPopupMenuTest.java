/*
 * Checks that the text popup menu acts on the field it was built for, by clicking its items by
 * position.
 */
package com.bravirel.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

public class TextPopupMenuTest {

	@Test
	public void selectAllThenDeleteEmptiesTheField() {
		JTextField field = new JTextField("some text");
		// Items are fetched by child index, so adding or reordering menu entries changes what
		// indexes 3 and 5 reach.
		TextPopupMenu menu = new TextPopupMenu(field);

		((JMenuItem) menu.getComponent(3)).doClick(0); // select all
		assertEquals("some text", field.getSelectedText());
		((JMenuItem) menu.getComponent(5)).doClick(0); // delete
		assertEquals("", field.getText());
	}
}
