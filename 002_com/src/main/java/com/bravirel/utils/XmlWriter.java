/*
 * Builds an XML string in a StringBuffer through chained calls. Attributes are collected first and
 * written into the next start tag. Start tags are pushed on tagStack and closed in reverse order
 * by endTag or endAll. The state field tracks the last thing written, so a start tag's closing '>'
 * can be delayed: the following text, child tag or endTag decides whether the element is closed
 * normally or as an empty one. Attribute values and text pass through HtmlUtils.escapeHtml.
 * toString returns everything written so far.
 */
package com.bravirel.utils;

import com.bravirel.jbuddy.html.HtmlUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XmlWriter {
	
	/**
	 * Pending attributes for the next startTag. The map holds the values and attributeOrder the
	 * insertion order.
	 */
	private Map attributes = new TreeMap();
	private List attributeOrder = new LinkedList();
	/**
	 * Names of the open elements, with the innermost last.
	 */
	private LinkedList tagStack = new LinkedList();
	/**
	 * -1 before any output, 1 after a start tag whose '>' is not yet written, 2 after text, 3
	 * after an end tag, and 4 after endAll.
	 */
	private int state = -1;
	private StringBuffer buffer = new StringBuffer();
	private static final String[] strings;
	static {
		// decodes the string table
		String[] decoded = new String[3];
		// Each entry is XORed with keys cycling every five positions: 111, 116, 23, 50, 123.
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		decoded[0] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		decoded[1] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		decoded[2] = new String(chars).intern();
		strings = decoded;
	}

	/**
	 * Setting a name again replaces its value and moves it to the end of the order. For example,
	 * b, a, then b again writes a before b.
	 */
	public XmlWriter attribute(String name, String value) {
		boolean bypass = UtilFlags.bypass;
		boolean present = this.attributes.containsKey(name);
		if (!bypass) {
			if (present) {
				this.attributeOrder.remove(name);
			}
			this.attributes.put(name, value);
			this.attributeOrder.add(name);
		}
		return this;
	}
	
	public XmlWriter attribute(String name, boolean value) {
		return attribute(name, String.valueOf(value));
	}
	
	public XmlWriter attribute(String name, int value) {
		return attribute(name, String.valueOf(value));
	}
	
	public XmlWriter attribute(String name, long value) {
		return attribute(name, String.valueOf(value));
	}
	
	public XmlWriter startTag(String name) {
		boolean bypass = UtilFlags.bypass;
		if (!bypass) {
			// Closes the parent's still-open start tag before this child begins.
			if (this.state == 1) {
				this.buffer.append(">");
			}
			this.buffer.append("<").append(name);
		}
		List order = this.attributeOrder;
		java.util.Iterator iterator = order.iterator();
		while (iterator.hasNext()) {
			String attributeName = (String) iterator.next();
			String rawValue = (String) this.attributes.get(attributeName);
			String escapedValue = HtmlUtils.escapeHtml(rawValue);
			// Each attribute is written as a space, the name, table entry 2, the escaped value and
			// a closing quote.
			this.buffer.append(" ").append(attributeName).append(strings[2]).append(escapedValue).append("\"");
			if (bypass) {
				return this;
			}
		}
		// Pending attributes apply to this tag only, so they are cleared once written.
		this.attributes.clear();
		this.attributeOrder.clear();
		this.tagStack.addLast(name);
		this.state = 1;
		return this;
	}
	
	public XmlWriter text(String value) {
		boolean bypass = UtilFlags.bypass;
		if (!bypass) {
			// Closes the pending start tag. Text before any startTag gets no '>' because state is
			// -1.
			if (this.state == 1) {
				this.buffer.append(">");
			}
		} else {
			this.buffer.append(">");
		}
		if (!bypass) {
			if (value == null) {
				value = "";
			}
		}
		this.buffer.append(HtmlUtils.escapeHtml(value));
		this.state = 2;
		return this;
	}
	
	public XmlWriter text(boolean value) {
		return text(String.valueOf(value));
	}
	
	public XmlWriter text(int value) {
		return text(String.valueOf(value));
	}
	
	public XmlWriter text(long value) {
		return text(String.valueOf(value));
	}

	public XmlWriter endTag() {
		boolean bypass = UtilFlags.bypass;
		Object top = this.tagStack;
		if (!bypass) {
			// Extra end calls do nothing once every tag is closed.
			if (this.tagStack.isEmpty()) {
				return this;
			}
			top = this.tagStack.removeLast();
		}
		String tag = (String) top;
		if (!bypass) {
			// If the start tag is still open, the element has no content and is closed with table
			// entry 1 instead of a full end tag.
			if (this.state == 1) {
				this.buffer.append(strings[1]);
				if (bypass) {
					this.buffer.append(strings[0]).append(tag).append(">");
				}
			} else {
				this.buffer.append(strings[0]).append(tag).append(">");
			}
		} else {
			this.buffer.append(strings[0]).append(tag).append(">");
		}
		this.state = 3;
		return this;
	}
	
	public XmlWriter endAll() {
		boolean bypass = UtilFlags.bypass;
		while (!this.tagStack.isEmpty()) {
			// Closes from the innermost tag outward until the stack is empty.
			this.endTag();
			if (bypass) {
				return this;
			}
		}
		this.state = 4;
		return this;
	}
	
	public XmlWriter element(String name) {
		// Writes an element with no content, closed in its short form.
		this.startTag(name);
		this.endTag();
		return this;
	}
	
	public XmlWriter textElement(String name, String value) {
		this.startTag(name);
		// A null value writes an element with empty text, which still gets a full end tag.
		this.text(value);
		this.endTag();
		return this;
	}
	
	public XmlWriter textElement(String name, boolean value) {
		return textElement(name, String.valueOf(value));
	}
	
	public XmlWriter textElement(String name, int value) {
		return textElement(name, String.valueOf(value));
	}
	
	public XmlWriter textElement(String name, long value) {
		return textElement(name, String.valueOf(value));
	}

	public String toString() {
		return this.buffer.toString();
	}
}
