package com.bravirel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One node of a configuration file: a name, a value, attributes and child nodes.
 * <p>
 * The file holds one node a line. A value node is written {@code name = value};
 * a node with children opens with {@code name attribute=value ... {} and ends
 * with a line holding {@code }}. A name or value may be put in double quotes
 * (so {@code ""} is the empty name); lines starting with {@code #} are comments.
 */
public class ConfigNode implements Iterable<ConfigNode> {
	private String name;
	private String value = "";
	private Map<String, String> attributes = new HashMap<String, String>();
	private List<ConfigNode> children = new ArrayList<ConfigNode>();

	public ConfigNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getInt(int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(boolean defaultValue) {
		if (value.trim().equalsIgnoreCase("true"))
			return true;
		if (value.trim().equalsIgnoreCase("false"))
			return false;
		return defaultValue;
	}

	public String getAttribute(String key, String defaultValue) {
		String v = attributes.get(key);
		return (v != null) ? v : defaultValue;
	}

	/**
	 * @return the first child of the given name, or null
	 */
	public ConfigNode getChild(String childName) {
		for (ConfigNode child : children)
			if (child.name.equals(childName))
				return child;
		return null;
	}

	public Iterator<ConfigNode> iterator() {
		return children.iterator();
	}

	/**
	 * Reads the child nodes of this node from a configuration file.
	 */
	public void read(Reader reader) throws IOException {
		BufferedReader in = new BufferedReader(reader);
		List<ConfigNode> open = new ArrayList<ConfigNode>();
		open.add(this);
		String line;
		int lineNo = 0;

		while ((line = in.readLine()) != null) {
			lineNo++;
			line = line.trim();
			ConfigNode parent = open.get(open.size() - 1);

			if (line.length() == 0 || line.startsWith("#"))
				continue;

			if (line.equals("}")) {
				if (open.size() == 1)
					throw new IOException("unexpected } at line " + lineNo);
				open.remove(open.size() - 1);
			}
			else if (line.endsWith("{")) {
				List<String> tokens = split(line.substring(0, line.length() - 1));
				if (tokens.isEmpty())
					throw new IOException("missing name at line " + lineNo);
				ConfigNode node = new ConfigNode(unquote(tokens.get(0)));
				for (String token : tokens.subList(1, tokens.size())) {
					int eq = token.indexOf('=');
					if (eq < 0)
						throw new IOException("bad attribute at line " + lineNo);
					node.attributes.put(unquote(token.substring(0, eq)), unquote(token.substring(eq + 1)));
				}
				parent.children.add(node);
				open.add(node);
			}
			else {
				int eq = line.indexOf('=');
				ConfigNode node = new ConfigNode(unquote((eq < 0) ? line : line.substring(0, eq).trim()));
				if (eq >= 0)
					node.value = unquote(line.substring(eq + 1).trim());
				parent.children.add(node);
			}
		}

		if (open.size() > 1)
			throw new IOException("missing } at end of file");
	}

	// splits at blanks that are not inside double quotes
	private static List<String> split(String text) {
		List<String> tokens = new ArrayList<String>();
		StringBuffer token = null;
		boolean quoted = false;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"')
				quoted = !quoted;
			if (Character.isWhitespace(c) && !quoted) {
				if (token != null)
					tokens.add(token.toString());
				token = null;
			}
			else {
				if (token == null)
					token = new StringBuffer();
				token.append(c);
			}
		}
		if (token != null)
			tokens.add(token.toString());
		return tokens;
	}

	private static String unquote(String text) {
		if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
			return text.substring(1, text.length() - 1);
		return text;
	}
}
