package com.bravirel.jbuddy.html;

/*Options of the RichText writers. defaultFont is the index of the
 *RTF default font, or -1 for none.*/

public class OptionValues {
	public static int defaultFont = -1;
}
