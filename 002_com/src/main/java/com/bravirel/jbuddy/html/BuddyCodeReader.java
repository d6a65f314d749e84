package com.bravirel.jbuddy.html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*Reads a RichText as a sequence of codes: a style change (201-206 bold,
 *italic, strike-through, subscript, superscript, underline; 301 foreground,
 *302 background, 303 font family, 304 font size, 305 link) before each run
 *whose style differs from the run before, then 101 for the run's text.
 *After next() the getters give the style in force and the text.*/

public class BuddyCodeReader {
	private final List codes = new ArrayList();
	private final List runs = new ArrayList();
	private int position;
	private HtmlElement state = new HtmlElement();

	public BuddyCodeReader(RichText text) {
		HtmlElement last = new HtmlElement();
		for (Iterator it = text.getRuns().iterator(); it.hasNext(); ) {
			HtmlElement run = (HtmlElement)it.next();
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
			add(101, run);
			last = run;
		}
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
