/*
 * Picks one of four displays, in priority order: an explicit message, a status line with an icon
 * while the attached ChangeDebouncer is pending, the formatted date, or a blank. Any setter that
 * changes what is shown calls updateLabel, and the label follows the debouncer only while the
 * panel is in a component hierarchy: addNotify registers the shared listener and removeNotify
 * drops it. Debouncer events are moved onto the event dispatch thread before the label is redrawn.
 */
package com.bravirel.spell.ui;

import com.bravirel.ui.common.BasePanel;
import com.bravirel.utils.TimestampFormat;

import java.awt.Dimension;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Displays a <code>Date</code>.
 *
 * <p>When a <code>ChangeDebouncer</code> is pending,
 * the label shows an icon and a status message which
 * is taken from the resource bundle.
 * </p>
 */
public class DateLabel extends BasePanel {
    /**
     * Index 0 is the pending-status template and index 1 the date template; index 2 is the default
     * status text and index 3 the date pattern.
     */
    private static final String[] keys = {
	xorToString(xorChars("")),
	xorToString(xorChars("")),
	xorToString(xorChars("")),
	xorToString(xorChars(""))
    };

    private static final LocaleStrings bundle =
	LocaleStrings.getInstance();

    private static final DateFormat defaultFormat =
	new TimestampFormat(
	    bundle.getString(keys[3]));

    /**
     * Shown beside the pending status and used in getPreferredSize; that method checks it for
     * null.
     */
    private static final Icon errorIcon =
	bundle.getIcon(
	    xorToString(xorChars("")));

    private String message;

    private DateFormat format = defaultFormat;
    private String statusText = keys[2];
    private Date date;
    private JLabel label;
    private ChangeDebouncer changeNotifier;
    /**
     * A single instance is kept so the object removed from a notifier is the same one that was
     * added.
     */
    private RefreshListener changeListener = new RefreshListener();

    public DateLabel() {
	super();
	label = new JLabel();
	add(label);
    }

    public synchronized String getMessage() {
	return message;
    }
    public synchronized void setMessage(String m) {
	message = m;
	updateLabel();
    }

    public synchronized DateFormat getFormat() {
	return format;
    }
    public synchronized void setFormat(DateFormat f) {
	format = f;
    }

    public synchronized String getStatusText() {
	return statusText;
    }
    public synchronized void setStatusText(String s) {
	statusText = s;
    }

    public synchronized Date getDate() {
	return date;
    }
    public synchronized void setDate(Date d) {
	this.date = d;
	updateLabel();
    }

    public synchronized ChangeDebouncer getChangeNotifier() {
	return changeNotifier;
    }
    /**
     * Registers only when already parented; otherwise addNotify registers later, so the listener
     * is never added twice.
     */
    public synchronized void setChangeNotifier(ChangeDebouncer c) {
	if (changeNotifier != null)
	    changeNotifier.removeChangeListener(changeListener);
	changeNotifier = c;
	if (c != null && getParent() != null)
	    c.addChangeListener(changeListener);
	updateLabel();
    }

    /**
     * Calculates the preferred size.
     * We may need to add room for a pending change icon.
     */
    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize();

	if (errorIcon != null) {
	    Insets in = getInsets();
	    // Makes room for the icon even when no icon is shown, so the height stays the same when
	    // the pending status appears. For example, with insets 2 and 2 and a 16-pixel icon, this
	    // gives 20, which replaces a base height of 18.
	    int tmp = in.top + errorIcon.getIconHeight() + in.bottom;
	    d.height = Math.max(d.height, tmp);
	}
	return d;
    }

    public void addNotify() {
	super.addNotify();
	synchronized (this) {
	    if (changeNotifier != null)
		changeNotifier.addChangeListener(changeListener);
	    updateLabel();
	}
    }
    public void removeNotify() {
	super.removeNotify();
	synchronized (this) {
	    if (changeNotifier != null)
		changeNotifier.removeChangeListener(changeListener);
	}
    }

    private synchronized void showText(String s) {
	showIconAndText(null, s);
    }

    private synchronized void showIconAndText(Icon icon, String s) {
	label.setIcon(icon);
	label.setText(s);
    }

    /**
     * A non-null message wins over a pending change, and a pending change wins over the date.
     */
    private synchronized void updateLabel() {
	if (message != null) {
	    showText(message);
	    return;
	}
	if (changeNotifier != null && changeNotifier.isPending()) {
	    Object[] oo = new Object[] { statusText };
	    String a = MessageFormat.format(
		LocaleStrings.getInstance().getString(keys[0]), oo);
	    showIconAndText(errorIcon, a);
	    return;
	}
	if (date != null) {
	    Object[] oo = new Object[] { format.format(date) };
	    String a = MessageFormat.format(
		LocaleStrings.getInstance().getString(keys[1]), oo);
	    showText(a);
	    return;
	}
	// A space rather than an empty string keeps the label one text line tall.
	showText(" ");
    }

    static void updateLabelFor(DateLabel x) {
	x.updateLabel();
    }

    /**
     * Refreshes the label when the change notifier's state changes.
     */
    private class RefreshListener implements ChangeListener {
	public void stateChanged(ChangeEvent e) {
	    // request and cancel may fire from any thread, so the refresh is deferred to the event
	    // dispatch thread.
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    DateLabel.updateLabelFor(DateLabel.this);
		}
	    });
	}
    }

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character string gets this extra XOR with 74; longer and empty strings pass
        // through unchanged.
        if (chars.length < 2 && chars.length != 0) {
            chars[0] = (char)(chars[0] ^ 74);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
	for (int i = chars.length-1; i >= 0; i--) {
	    int mask = 0;
	    // The mask repeats every five positions; for example, index 7 gives 7 % 5 = 2 and mask 78.
	    switch (i%5) {
		case 0: mask = 57; break;
		case 1: mask = 5; break;
		case 2: mask = 78; break;
		case 3: mask = 9; break;
		default: mask = 74; break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	}
	return new String(chars).intern();
    }

}
