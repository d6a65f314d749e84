package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.util.Iterator;

import com.bravirel.utils.Config;

public class ListWriter extends HtmlWriter {
	private static ListWriter instance;

	protected WriterState state;

	private static final String delimiter;
	static {
		// each character is xor-ed with a five-entry key
		char[] x = ("").toCharArray();
		int xl = x.length;
		int i = 0;
		while (i < xl) {
			int ib;
			switch (i % 5) {
			case 0: ib = 0x2f;break;
			case 1:ib = 0x6f;break;
			case 2: ib = 0x4a;break;
			case 3: ib = 0x29;break;
			default:ib = 0x23;break;
			}
			x[i] = (char) (x[i] ^ ib);
			i++;
		}
		delimiter = (new String(x)).intern();
	}

	public static synchronized ListWriter getInstance() {
		if (instance == null) {
			instance = new ListWriter();
		}
		return instance;
	}

	private ListWriter() {
	}

	public synchronized WriterState getState() {
		return state;
	}

	protected void reset() {
		super.reset();
		state = new WriterState();
	}

	protected void iterate() throws IOException {
		Iterator it = document.getStyles().iterator();
		if (!it.hasNext()) {
			return;
		}

		// the first run sets the state, later runs clear what differs from it
		current = (CharStyle) it.next();
		emit(current.getText());
		WriterState.setFace(state, current.getFace());
		WriterState.setColor(state, current.getColor());
		WriterState.setBold(state, current.isBold());
		WriterState.setItalic(state, current.isItalic());
		WriterState.setUnderline(state, current.isUnderline());
		WriterState.setStrikethrough(state, current.isStrikethrough());

		boolean sameFace = true;
		boolean sameColor = true;
		boolean sameBold = true;
		boolean sameItalic = true;
		boolean sameUnderline = true;
		boolean sameStrikethrough = true;

		while (it.hasNext()) {

			current = (CharStyle) it.next();

			emit(current.getText());

			if (sameFace && !current.getFace().equals(WriterState.getFace(state))) {
				WriterState.setFace(state, "");
				sameFace = false;
			}

			if (sameColor && current.getColor() != WriterState.getColor(state)) {
				WriterState.setColor(state, -1);
				sameColor = false;
			}

			if (sameBold && current.isBold() != WriterState.isBold(state)) {
				WriterState.setBold(state, false);
				sameBold = false;
			}

			if (sameItalic && current.isItalic() != WriterState.isItalic(state)) {
				WriterState.setItalic(state, false);
				sameItalic = false;
			}

			if (sameUnderline && current.isUnderline() != WriterState.isUnderline(state)) {
				WriterState.setUnderline(state, false);
				sameUnderline = false;
			}

			if (sameStrikethrough && current.isStrikethrough() != WriterState.isStrikethrough(state)) {
				WriterState.setStrikethrough(state, false);
				sameStrikethrough = false;
			}
		}
	}

	protected void emit(String content) throws IOException {
        String str = content;
        str = Config.replace(str, delimiter, "\n");
        str = Config.replace(str, "\r", "\n");
        str = Config.replace(str, "\n", delimiter);
        out.write(str);
    }

}
