package com.bravirel.utils;

import java.text.SimpleDateFormat;

/**
 * A date format made from a date-time pattern: the JDK's SimpleDateFormat.
 */
public class TimestampFormat extends SimpleDateFormat {

	public TimestampFormat(String pattern) {
		super(pattern);
	}
}
