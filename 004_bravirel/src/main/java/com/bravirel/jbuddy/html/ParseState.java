package com.bravirel.jbuddy.html;

/*The state of an RTF group read by Message2: the visitor that its text and
 *control words go to, the count of characters that stand in for a Unicode
 *character, and the encoding of its hex escapes. When a group opens inside
 *it, it keeps the style in force, which comes back when that group ends.*/

class ParseState implements Cloneable {
	AttributeVisitor visitor;
	int value = 1;
	String encoding;

	private final Message2 reader;
	private StyleFrame frame;

	ParseState(Message2 reader) {
		this.reader = reader;
		encoding = reader.encoding;
	}

	/*a group opens inside this one: keeps the style in force*/
	void init() {
		frame = new StyleFrame(reader);
	}

	/*the group inside this one has ended: puts its style back*/
	void close() {
		frame.restore();
	}

	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
