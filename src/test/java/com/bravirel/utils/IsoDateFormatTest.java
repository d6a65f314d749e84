/*
 * Tests IsoDateFormat. The output must be the same UTC text whatever the default time zone, with
 * milliseconds only when they are nonzero, and malformed input must raise ParseException. The
 * default zone is captured when each test instance is built and restored after every test, so the
 * zone changes do not leak into other tests.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class IsoDateFormatTest {
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void mainPrintsNowItsIsoFormAndTheParsedDate() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			IsoDateFormat.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\r?\\n");
		assertEquals(3, lines.length);
		assertEquals(lines[0], lines[2]);
		// The first and third printed lines must be equal, and the second must survive a
		// parse-and-format round trip through the shared instance unchanged.
		assertEquals(lines[1], IsoDateFormat.getSharedInstance().format(IsoDateFormat.getSharedInstance().parse(lines[1])));
	}

	@Test
	public void roundTripIsTheSameInEveryZone() throws Exception {
		// The two instants differ by 5 ms: the first formats with ".005" and the second with no
		// fraction.
		Date withMillis = new Date(1234567890005L);
		Date wholeSecond = new Date(1234567890000L);
		// Kolkata is offset by half an hour and Chatham by 45 minutes, so any use of the default
		// zone would show in the output.
		for (String id : new String[] { "UTC", "America/New_York", "Asia/Kolkata", "Pacific/Chatham" }) {
			TimeZone.setDefault(TimeZone.getTimeZone(id));
			// A new instance is built after each zone change, so a format built under one zone is
			// never reused under another.
			IsoDateFormat format = new IsoDateFormat();
			assertEquals("2009-02-13T23:31:30.005Z", format.format(withMillis));
			assertEquals(withMillis, format.parse(format.format(withMillis)));
			assertEquals("2009-02-13T23:31:30Z", format.format(wholeSecond));
			assertEquals(wholeSecond, format.parse(format.format(wholeSecond)));
		}
	}

	@Test(expected = ParseException.class)
	public void malformedDateIsAParseError() throws Exception {
		new IsoDateFormat().parse("2009-02-1xT23:31:30.005Z");
	}
}
