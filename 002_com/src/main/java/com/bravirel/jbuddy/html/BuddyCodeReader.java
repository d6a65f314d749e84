package com.bravirel.jbuddy.html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bravirel.utils.DefaultTextTarget;

/*Reads a RichText as a sequence of codes: a style change (201-206 bold,
 *italic, strike-through, subscript, superscript, underline; 301 foreground,
 *302 background, 303 font family, 304 font size, 305 link) before each run
 *whose style differs from the run before, then 101 for the run's text.
 *Web and mail addresses in the text of a run without a link become links
 *of their own (305 and 101 for each piece, through an EditHandler).
 *After next() the getters give the style in force and the text.*/

public class BuddyCodeReader {
	private final List codes = new ArrayList();
	private final List runs = new ArrayList();
	private int position;
	private HtmlElement state = new HtmlElement();

	/*the style of the last code, changed by the EditHandler while a run's text is read*/
	private HtmlElement style = new HtmlElement();
	private HtmlElement previousStyle;
	/*the link that the EditHandler has set, and the whole text of the run*/
	private String currentName = "";
	private String currentValue = "";

	public BuddyCodeReader(RichText text) {
		EditHandler handler = new EditHandler(this, null);
		DefaultTextTarget addresses = new DefaultTextTarget();
		for (Iterator it = text.getRuns().iterator(); it.hasNext(); ) {
			HtmlElement run = (HtmlElement)it.next();
			HtmlElement last = style;
			for (int code = 201; code <= 206; code++) {
				if (run.styles.get(code) != last.styles.get(code)) {
					add(code, run);
				}
			}
			if (run.fontColor != last.fontColor) add(301, run);
			if (run.background != last.background) add(302, run);
			if (!run.fontFamily.equals(last.fontFamily)) add(303, run);
			if (run.fontSize != last.fontSize) add(304, run);
			if (!run.link.equals(last.link)) add(305, run);
			style = (HtmlElement)run.clone();
			currentName = run.link;
			currentValue = run.text;
			if (run.link.length() != 0) {
				add(101, run);
			}
			else {
				addresses.append(run.text, handler);
			}
		}
	}

	static String getCurrentValue(BuddyCodeReader reader) {
		return reader.currentValue;
	}

	static String getCurrentName(BuddyCodeReader reader) {
		return reader.currentName;
	}

	static void setCurrentName(BuddyCodeReader reader, String name) {
		reader.currentName = name;
	}

	static HtmlElement getStyle(BuddyCodeReader reader) {
		return reader.style;
	}

	static void setPreviousStyle(BuddyCodeReader reader, HtmlElement style) {
		reader.previousStyle = style;
	}

	/*adds a code for the style as it is now*/
	static void fireChange(BuddyCodeReader reader, int code) {
		reader.add(code, (HtmlElement)reader.style.clone());
	}

	private void add(int code, HtmlElement run) {
		codes.add(new Integer(code));
		runs.add(run);
	}

	public boolean hasNext() {
		return position < codes.size();
	}

	public int next() {
		state = (HtmlElement)runs.get(position);
		return ((Integer)codes.get(position++)).intValue();
	}

	public boolean isBold() { return state.styles.get(201); }
	public boolean isItalic() { return state.styles.get(202); }
	public boolean isStrikeThrough() { return state.styles.get(203); }
	public boolean isSubscript() { return state.styles.get(204); }
	public boolean isSuperscript() { return state.styles.get(205); }
	public boolean isUnderline() { return state.styles.get(206); }
	public int getForeground() { return state.fontColor; }
	public int getBackground() { return state.background; }
	public String getFontFamily() { return state.fontFamily; }
	public int getFontSize() { return state.fontSize; }
	public String getLink() { return state.link; }
	public String getToken() { return state.text; }
}
