/*
 * Checks that a GUID in braced text form parses and prints back unchanged, and that the same
 * digits without braces are refused with an IOException.
 */
package com.bravirel.socks;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class GuidTest {

	@Test
	public void stringRoundTrip() throws Exception {
		String text = "{01234567-89AB-CDEF-0123-456789ABCDEF}";
		assertEquals(text, new Guid(text).toString());
	}

	@Test(expected = IOException.class)
	public void refusesAStringWithoutBraces() throws Exception {
		new Guid("01234567-89AB-CDEF-0123-456789ABCDEF");
	}
}
