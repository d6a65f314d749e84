/*
 * Provides static helpers for HTML rich text: converting colours between ints, hex strings and
 * names, escaping markup characters, mapping point sizes to a 1–7 index, and normalizing
 * whitespace in a DOM element tree. Colour names and escape and attribute strings come from two
 * static tables, strings and colorNames, that the static initializer fills once at class load.
 * Every public method reads RuntimeFlags.flag, and its usual path is the branch taken when that
 * flag is zero. Whitespace normalization recurses through child elements and uses isBlockNode and
 * collapseSpaces on each text node.
 */
package com.bravirel.jbuddy.richcontent;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.html.HTML;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.bravirel.logging.StringUtil;

public class HtmlText {
	/**
	 * Maps in both directions: each lowercased name key to an Integer colour, and each Integer
	 * colour back to a name.
	 */
	private static Map colorNames;
	/**
	 * Indexes 0–2 are the style attribute name and values read by normalizeWhitespace, and 3–6 are
	 * the replacements appended by escapeHtml.
	 */
	private static final String[] strings;
	
	/**
	 * Masks to the low 24 bits and left-pads with zeros to six hex digits, e.g. 0xFF00FF00 gives
	 * 0x00FF00, then "ff00", then "#00ff00".
	 */
	public static String toHexColor(int color) {
		int j = RuntimeFlags.flag;
		StringBuffer sb = new StringBuffer(7);
		sb.append('#');
		String ch = Integer.toHexString(color & 0xffffff);
		int length = ch.length();
		while (true) {
			if (length < 6) {
				sb.append('0');
				++length;
				if (j != 0) {
					break;
				}
				if (j == 0) {
					continue;
				}
			}

			sb.append(ch);
			break;
		}

		return sb.toString();
	}

	/**
	 * The name is lowercased before lookup, so it must be non-null; an unknown name gives -1.
	 */
	public static int colorFromName(String name) {
		Integer color = (Integer) colorNames.get(name.toLowerCase());
		if (RuntimeFlags.flag == 0 && color == null) {
			return -1;
		}
		return color.intValue();
	}

	/**
	 * This is a reverse lookup by exact int value, and it gives null when no name was stored for
	 * that value.
	 */
	public static String colorName(int color) {
		return (String) colorNames.get(new Integer(color));
	}

	/**
	 * Any NumberFormatException leaves color at 0, so malformed input yields 0. Every result is
	 * masked to 24 bits.
	 */
	public static int parseColor(String name) {
		int j = RuntimeFlags.flag;
		int color = 0;

		try {
			Object m = name;
			if (j == 0) {
				if (name.startsWith("")) {
					// Drops the first character and parses the rest as base 16, e.g. a remainder
					// "ff8000" gives 16744448.
					name = name.substring(1);
					color = Integer.parseInt(name, 16);
					if (j == 0) {
						return color & 16777215;
					}
				}

				m = colorNames.get(name.toLowerCase());
			}

			Integer pc = (Integer) m;
			if (j == 0) {
				if (pc != null) {
					color = pc.intValue();
				}
			} else {
				color = pc.intValue();
			}
		} catch (NumberFormatException e) {
		}

		return color & 16777215;
	}

	/**
	 * Sizes the output buffer at twice the input length, so there are few regrowths when entities
	 * are added.
	 */
	public static String escapeHtml(String s) {
		int j = RuntimeFlags.flag;
		int len = s.length();
		StringBuffer ssb = new StringBuffer(len * 2);

		for (int n = 0; n < len; ++n) {
			if (j != 0) {
				return s;
			}
			char d = s.charAt(n);
			switch (d) {
			case '"':
				ssb.append(strings[5]);
				break;
			case '&':
				ssb.append(strings[6]);
				break;
			case '<':
				ssb.append(strings[3]);
				break;
			case '>':
				ssb.append(strings[4]);
				break;
			default:
				ssb.append(d);
			}
		}

		return ssb.toString();
	}

	/**
	 * Maps the seven supported point sizes to indexes 1–7, e.g. 14 gives 4; any other size gives
	 * -1. For those sizes it is the inverse of indexToSize.
	 */
	public static int sizeToIndex(int size) {
		int index = size;
		if (RuntimeFlags.flag == 0) {
			switch (size) {
			case 8:
				index = 1;
				break;
			case 10:
				index = 2;
				break;
			case 12:
				index = 3;
				break;
			case 14:
				index = 4;
				break;
			case 18:
				index = 5;
				break;
			case 24:
				index = 6;
				break;
			case 38:
				index = 7;
				break;
			default:
				index = -1;
				break;
			}
		}

		return index;
	}

	/**
	 * For example, index 0 gives 8 and index 9 gives 38.
	 */
	public static int indexToSize(int index) {
		int j = RuntimeFlags.flag;
		if (j == 0) {
			switch (index) {
			case 1:
				return 8;
			case 2:
				return 10;
			case 3:
				return 12;
			case 4:
				return 14;
			case 5:
				return 18;
			case 6:
				return 24;
			case 7:
				return 38;
			default:
				break;
			}

			// Out-of-range indexes are clamped to the smallest or largest size
			index = index < 1 ? 8 : 38;
		}

		return index;
	}

	/**
	 * A null or non-element node is not a block. This matters because callers pass siblings, which
	 * are null at the edges of the child list. Tags unknown to Swing's HTML tag table also count
	 * as non-block.
	 */
	public static boolean isBlockNode(Node n) {
		int f = RuntimeFlags.flag;
		if (f != 0 || n instanceof Element) {
			HTML.Tag tag = HTML.getTag(n.getLocalName());
			if (f == 0 && tag == null) {
				return false;
			}

			if (tag.breaksFlow()) {
				return true;
			}
		}

		return false;
	}

	public static void normalizeWhitespace(Element node) {
		normalizeWhitespace(node, false);
	}

	public static void normalizeWhitespace(Element node, boolean preserve) {
		int j = RuntimeFlags.flag;
		// A style that matches strings[0] turns preservation on and one that matches strings[2]
		// turns it off. Otherwise the setting inherited from the parent element stays in force.
		String style = node.getAttribute(strings[1]);
		boolean pr = style.equals(strings[0]);
		if (j != 0) {
			preserve = pr;
		} else if (pr) {
			preserve = true;
		} else if (style.equals(strings[2])) {
			preserve = false;
		}

		NodeList nl = node.getChildNodes();
		int len = nl.getLength();

		for (int i = 0; i < len; ++i) {
			Node n = nl.item(i);
			boolean t = n instanceof Element;
			if (j == 0) {
				if (t) {
					// Child elements recurse with the current setting, so a nested style override
					// applies only to its own subtree.
					normalizeWhitespace((Element) n, preserve);
					continue;
				}

				if (!(n instanceof Text)) {
					continue;
				}

				// For text nodes, t now means preserve, so only text that is not preserved is
				// rewritten.
				t = preserve;
			}

			if (!t) {
				String value = n.getNodeValue();
				if (j == 0) {
					// Whitespace next to the element's edges or to block elements is dropped
					if (i == 0 || isBlockNode(n.getPreviousSibling())) {
						value = StringUtil.stripLeading(value);
					}

					if (i == len - 1 || isBlockNode(n.getNextSibling())) {
						value = StringUtil.stripTrailing(value);
					}
				}

				// Collapsing runs after trimming, so a run of whitespace inside the text still
				// leaves one space.
				n.setNodeValue(collapseSpaces(value));
			}

			if (j != 0) {
				break;
			}
		}

	}

	/**
	 * Each run of whitespace becomes one space, e.g. "a \t\nb" gives "a b". A leading or trailing
	 * run also becomes one space and is not removed. end marks the start of the pending
	 * non-whitespace text that has not been copied yet.
	 */
	public static String collapseSpaces(String s) {
		int j = RuntimeFlags.flag;
		StringBuffer sb = new StringBuffer(s.length());
		int n = 0;
		int end = 0;

		while (n < s.length()) {
			boolean whitespace = Character.isWhitespace(s.charAt(n));
			if (j != 0) {
				return sb.toString();
			}

			if (whitespace) {
				// Replace the whole run of whitespace with a single space
				sb.append(s.substring(end, n));
				sb.append(' ');
				++n;
				while (n < s.length() && Character.isWhitespace(s.charAt(n))) {
					++n;
				}
				end = n;
				continue;
			}

			++n;
		}

		// Copies the final non-whitespace stretch, which the loop only flushes when it meets
		// whitespace.
		if (end < n) {
			sb.append(s.substring(end, n));
		}

		return sb.toString();
	}

	/**
	 * The constructor is private because the class holds only static helpers.
	 */
	private HtmlText() {
	}

	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			// Each constant goes through decodeChars and then decodeString, in that order.
			decoded[i] = decodeString(decodeChars(encoded[i]));
		}
		strings = decoded;
		colorNames = new HashMap();

		// Alternating colour names and hexadecimal values
		String[] encodedColors = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] colorTable = new String[encodedColors.length];
		for (int i = 0; i < encodedColors.length; i++) {
			colorTable[i] = decodeString(decodeChars(encodedColors[i]));
		}

		for (int i = 0; i < colorTable.length; i += 2) {
			// Entries with an empty value are skipped, since Integer.parseInt would throw on them
			// and fail class initialization.
			if (colorTable[i + 1].length() == 0) continue;
			String name = colorTable[i];
			Integer value = new Integer(Integer.parseInt(colorTable[i + 1], 16));
			colorNames.put(name, value);
			// If two names share a value, the later put wins, so colorName returns the last such
			// name in the table.
			colorNames.put(value, name);
		}
	}

	// First decoding step for string constants: single-character strings get their char masked
	private static char[] decodeChars(String in) {
		char[] chars = in.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 0x41;
		return chars;
	}

	// Second decoding step: XOR each char with a key cycling over five values
	private static String decodeString(char[] runes) {
		int length = runes.length;
		int j = 0;

		while (j < length) {
			int key;
			// The key depends on the position modulo 5, e.g. position 7 gives 7 % 5 = 2 and key
			// 41.
			switch (j % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 94;
				break;
			case 2:
				key = 41;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 65;
				break;
			}

			runes[j] = (char) (runes[j] ^ key);
			++j;
		}

		// Interning lets equal decoded constants share one instance.
		return new String(runes).intern();
	}
}
