/*
 * Checks com.bravirel.utils.Logger and com.bravirel.logging.Logger in async mode: a line logged
 * through a logger with its own stream must reach that stream. stopAsync runs in a finally block,
 * and the written helper polls the stream because the test allows the line to arrive later.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void queuedLinesGoToTheStreamOfTheLoggerThatWroteThem() throws Exception {
		ByteArrayOutputStream own = new ByteArrayOutputStream();
		Logger.startAsync();
		try {
			new Logger(new PrintStream(own, true), Logger.LEVEL_NONE).log("queued for its own stream");
		} finally {
			Logger.stopAsync();
		}
		assertTrue(written(own, "queued for its own stream"));

		own = new ByteArrayOutputStream();
		com.bravirel.logging.Logger.startAsync();
		try {
			new com.bravirel.logging.Logger(new PrintStream(own, true), 0).log("queued for its own stream");
		} finally {
			com.bravirel.logging.Logger.stopAsync();
		}
		assertTrue(written(own, "queued for its own stream"));
	}

	private static boolean written(ByteArrayOutputStream out, String line) throws InterruptedException {
		// Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the line
		// appears; the final check reports whether it ever did.
		for (int i = 0; i < 50 && out.toString().indexOf(line) < 0; i++)
			Thread.sleep(100);
		return out.toString().indexOf(line) >= 0;
	}
}
