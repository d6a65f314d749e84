package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/*Writes RTF: groups, control words (with an optional number), the font and
 *colour tables, and text with RTF's special characters escaped.*/

public class TokenWriter {
	private Writer out;

	/*true while no control word waits for its delimiter*/
	public boolean atStart = true;

	public TokenWriter(Writer out) {
		this.out = out;
	}

	public void reset() {
		atStart = true;
	}

	public void begin() throws IOException {
		out.write('{');
		atStart = true;
	}

	public void endGroup() throws IOException {
		out.write('}');
		atStart = true;
	}

	public void writeToken(String word) throws IOException {
		out.write('\\');
		out.write(word);
		atStart = false;
	}

	public void writeToken(String word, int value) throws IOException {
		writeToken(word + value);
	}

	/*opens the font table group and lists the fonts; the caller ends the group*/
	public void writeFontTable(List fonts) throws IOException {
		begin();
		writeToken("fonttbl");
		int index = 0;
		for (Iterator it = fonts.iterator(); it.hasNext(); index++) {
			begin();
			writeToken("f", index);
			appendText((String)it.next() + ";");
			endGroup();
		}
	}

	/*opens the colour table group and lists the RGB colours; the caller ends the group*/
	public void writeColorTable(List colors) throws IOException {
		begin();
		writeToken("colortbl");
		out.write(';');
		atStart = true;
		for (Iterator it = colors.iterator(); it.hasNext(); ) {
			int rgb = ((Integer)it.next()).intValue();
			writeToken("red", (rgb >> 16) & 0xFF);
			writeToken("green", (rgb >> 8) & 0xFF);
			writeToken("blue", rgb & 0xFF);
			out.write(';');
			atStart = true;
		}
	}

	public void appendText(String text) throws IOException {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				writeToken("par");
				continue;
			}
			if (!atStart) {
				out.write(' ');
				atStart = true;
			}
			if (c == '\\' || c == '{' || c == '}') {
				out.write('\\');
				out.write(c);
			}
			else if (c > 127) {
				writeToken("u", (short)c);
				out.write('?');
				atStart = true;
			}
			else if (c != '\r') {
				out.write(c);
			}
		}
	}

	public void close() throws IOException {
		out.close();
	}
}
