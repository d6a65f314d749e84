package com.bravirel.spell.ui;

import com.bravirel.utils.TimestampFormat;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A non-editable text field that shows a date.
 *
 *<p>A date on the current day is shown using the secondary format;
 * any other date is shown using the primary format.
 *</p>
 *
 *@see TimestampFormat
 */
public class DateField extends RenderCounters {
    private static final String[] keys = {
	decode(""),
	decode("")
    };

    private static final DateFormat defaultFormat =
	new TimestampFormat(
		LocaleStrings.getInstance().getString(keys[1]));
    private static final DateFormat fallbackFormat =
	new TimestampFormat(
		LocaleStrings.getInstance().getString(keys[0]));

    private DateFormat primaryFormat = defaultFormat;
    private DateFormat secondaryFormat = fallbackFormat;
    private boolean relative;
    private int relativeLimit = 15;

    /**
     * Constructor.
     */
    public DateField() {
	super();
	setEditable(false);
	setMarkChanges(false);
    }

    public boolean isRelative() {
	return relative;
    }
    public void setRelative(boolean r) {
	this.relative = r;
    }

    public int getRelativeLimit() {
	return relativeLimit;
    }
    public void setRelativeLimit(int l) {
	relativeLimit = l;
    }

    /**
     * Returns the primary format (used if the date is not on the current day).
     * Falls back to the default format if none is set.
     */
    public synchronized DateFormat getPrimaryFormat() {
	if (primaryFormat == null)
	    primaryFormat = defaultFormat;
	return primaryFormat;
    }

    /**
     * Sets the primary format.
     */
    public synchronized void setPrimaryFormat(DateFormat primaryFormat) {
	this.primaryFormat = primaryFormat;
    }

    /**
     * Returns the secondary format used for dates on the current day.
     */
    public synchronized DateFormat getSecondaryFormat() {
	return secondaryFormat;
    }

    /**
     * Sets the secondary format.
     */
    public synchronized void setSecondaryFormat(DateFormat secondaryFormat) {
	this.secondaryFormat = secondaryFormat;
    }

    /**
     * Choose a format to display the given date.
     *
     *@param date The date to be shown. If null, the secondary format
     *			will be returned.
     */
    public DateFormat chooseFormat(Date date) {
	if (date != null) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    Calendar now = Calendar.getInstance();
	    now.setTime(new Date());
	    int dateYear = cal.get(Calendar.YEAR);
	    int nowYear = now.get(Calendar.YEAR);

	    if (dateYear != nowYear)
		return getPrimaryFormat();

	    int dateDay = cal.get(Calendar.DAY_OF_YEAR);
	    int nowDay = now.get(Calendar.DAY_OF_YEAR);
	    if (dateDay != nowDay)
		return getPrimaryFormat();
	}
	return getSecondaryFormat();
    }

    /**
     * Format the given date using the chosen format.
     */
    public String format2(Date date) {
	DateFormat f = chooseFormat(date);
	return f.format(date);
    }

    private static String decode(String s) {
	char[] chars = s.toCharArray();
	for (int i = chars.length-1; i >= 0; i--) {
	    int mask = 0;
	    switch (i%5) {
		case 0: mask = 126; break;
		case 1: mask = 111; break;
		case 2: mask = 54; break;
		case 3: mask = 103; break;
		default: mask = 71; break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	}
	return new String(chars).intern();
    }
}
