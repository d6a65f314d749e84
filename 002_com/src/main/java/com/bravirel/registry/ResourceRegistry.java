package com.bravirel.registry;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * A registry of named string resources.
 */
public class ResourceRegistry {
	private static ResourceRegistry instance;
	private static final String[] messages = new String[] {
			decodeName(toObfuscatedChars("")),
			decodeName(toObfuscatedChars("")) };

	/**
	 * A list of all the ResourceInfo instances.
	 */
	private List entries = new LinkedList();

	/**
	 * A map of all entries by name.
	 */
	private Map entriesByName = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	private static String defaultValue;

	static {
		instance = new ResourceRegistry();
		ResourceBundle messages = ResourceBundle
				.getBundle(decodeName(toObfuscatedChars("")));
		Enumeration keyEnumeration = messages.getKeys();

		while (keyEnumeration.hasMoreElements()) {
			String name = (String) keyEnumeration.nextElement();
			String qualifier = messages.getString(name);
			if (name.equals(decodeName(toObfuscatedChars("")))) {
				defaultValue = qualifier;
				continue;
			}
			ResourceInfo ri = new ResourceInfo(name,
					qualifier);
			instance.register(ri);
		}
	}

	/**
	 * Get the global instance of this registry.
	 * 
	 * @return The ResourceRegistry.
	 */
	public static ResourceRegistry getInstance() {
		return instance;
	}

	/**
	 * Lookup a ResourceInfo by name. A missing entry is created with the
	 * default value.
	 * 
	 * @param name
	 *            The name of the ResourceInfo.
	 * 
	 * @return The registry entry.
	 */
	public ResourceInfo get(String name) {
		return get(name, true);
	}

	/**
	 * Lookup a ResourceInfo by name.
	 * 
	 * @param name
	 *            The name of the ResourceInfo to lookup.
	 * @param exception
	 *            If true, a missing entry is created with the default value;
	 *            otherwise a missing entry causes an exception.
	 * @throws NoSuchElementException
	 *             Thrown if the entry is not found and no default is wanted.
	 * 
	 * @return The registry entry.
	 */
	public ResourceInfo get(String name, boolean exception) {
		ResourceInfo entry;
		entry = (ResourceInfo) entriesByName.get(name);

		if (entry == null && !RegistryEntry.debugMode) {
			if (exception)
				entry = new ResourceInfo(name,
						defaultValue);
			else
				throw new NoSuchElementException(
						messages[0] + name + messages[1]
								+ entriesByName.keySet() + "");
		}
		return entry;
	}

	/**
	 * Return an unmodifiable list of all the entries maintained by this
	 * registry.
	 * 
	 * @return A list of all entries maintained by the registry.
	 */
	public List getEntries() {
		return Collections.unmodifiableList(entries);
	}

	/**
	 * Register an entry with this registry.
	 * 
	 * @param entry
	 *            The entry to register.
	 */
	protected synchronized void register(ResourceInfo entry) {
		String name = entry.getName();
		unregister(name);
		entriesByName.put(name, entry);

		int index = -Collections.binarySearch(entries, entry) - 1;
		entries.add(index, entry);
	}

	/**
	 * Attempt to unregister an entry with this registry.
	 * 
	 * @param name
	 *            The name of the entry to unregister.
	 * @return The removed entry, or null if there was none.
	 */
	protected synchronized ResourceInfo unregister(String name) {
		ResourceInfo removed = (ResourceInfo) entriesByName.remove(name);
		if (removed != null)
			entries.remove(removed);
		return removed;
	}

	private static char[] toObfuscatedChars(String src) {
		char[] chars = src.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x78;
		return chars;
	}

	private static String decodeName(char[] chars) {
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 58;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 120;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}
}
