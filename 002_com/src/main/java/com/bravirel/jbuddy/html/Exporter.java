package com.bravirel.jbuddy.html;

/*A writer that exports RichText to another format; lists the style
 *indices (bold, italic, strike-through, subscript, superscript, underline)
 *that a writer switches on and off.*/

public interface Exporter {
	int[] styleIndices = { 201, 202, 203, 204, 205, 206 };
}
