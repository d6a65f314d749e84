package com.bravirel.registry;

import com.bravirel.jbuddy.html.RichText;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RegistryEntry implements Comparable {

	protected Set instances = new TreeSet();
	protected Set aliases = new LinkedHashSet();
	String qualifier;
	protected boolean flagC = true;
	protected boolean flagD = true;
	protected boolean flagE = true;
	protected boolean flagF = true;
	protected boolean flagG = true;
	protected boolean flagH = true;
	protected boolean flagI = true;
	protected boolean flagJ = true;
	protected boolean flagK = true;
	protected boolean flagL = true;
	protected boolean flagM = true;
	protected boolean flagN = true;
	String name;
	private static final String[] aliasNames = new String[] { decode(""),
			decode("") };
	int priority = 0;
	public static boolean debugMode = false;

	public static synchronized RegistryEntry lookup(String resourceName) {
		return ResourceRegistry.getInstance().get(resourceName);
	}

	public static synchronized RegistryEntry lookup(String resourceName,
			boolean throwException) {
		return ResourceRegistry.getInstance()
				.get(resourceName, !throwException);
	}

	/**
	 * Lists all resource entries in the registry.
	 * 
	 * @return The list of entries.
	 */
	public static synchronized List listAll() {
		return ResourceRegistry.getInstance().getEntries();
	}

	/**
	 * Construct a new resource entry by copying another, including its
	 * instances, aliases and flags.
	 */
	protected RegistryEntry(RegistryEntry copy) {
		this(copy.name, copy.qualifier, copy.priority);

		instances.addAll(copy.instances);
		aliases.addAll(copy.aliases);

		flagC = copy.flagC;
		flagD = copy.flagD;
		flagE = copy.flagE;
		flagF = copy.flagF;
		flagG = copy.flagG;
		flagH = copy.flagH;
		flagI = copy.flagI;
		flagJ = copy.flagJ;
		flagK = copy.flagK;
		flagL = copy.flagL;
		flagM = copy.flagM;
		flagN = copy.flagN;
	}

	/**
	 * Create an entry whose name is also its qualifier, with default
	 * priority.
	 * 
	 * @param name
	 *            The alpha name of the entry.
	 */
	protected RegistryEntry(String name) {
		this(name, name);
	}

	/**
	 * Create an entry with a name, value and default priority.
	 * 
	 * @param name
	 *            The alpha name of the entry.
	 * @param qualifier
	 *            The entry value.
	 */
	protected RegistryEntry(String name, String qualifier) {
		this(name, qualifier, -1);
	}

	/**
	 * Create a resource entry with a name, value and priority. Negative
	 * priority indicates no priority.
	 * 
	 * @param name
	 *            The name of the entry.
	 * @param qualifier
	 *            The entry value.
	 * @param priority
	 *            The priority of the element (-1 none, 0 highest).
	 */
	protected RegistryEntry(String name, String qualifier, int priority) {
		this.name = name;
		this.qualifier = qualifier;
		this.priority = priority;

		this.instances.add(this);

		this.aliases.add(Alias.lookup(aliasNames[1], false));
		this.aliases.add(Alias.lookup(aliasNames[0], false));
	}

	/**
	 * Get the name of the entry.
	 * 
	 * @return The name of the entry.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the qualifier of the elements instance.
	 * 
	 * @return The qualifier.
	 */
	public String getQualifier() {
		return qualifier;
	}

	/**
	 * Get the priority of the entry.
	 * 
	 * @return The priority.
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Get an unmodifiable set of all the aliases of this registry entry.
	 * 
	 * @return The set of aliases.
	 */
	public Set getAliases() {
		// maintain set order!
		return Collections.unmodifiableSet(aliases);
	}

	public boolean isFlagC() {
		return flagC;
	}

	public boolean isFlagD() {
		return flagD;
	}

	public boolean isFlagE() {
		return flagE;
	}

	public boolean isFlagF() {
		return flagF;
	}

	public boolean isFlagG() {
		return flagG;
	}

	public boolean isFlagH() {
		return flagH;
	}

	public boolean isFlagI() {
		return flagI;
	}

	public boolean isFlagJ() {
		return flagJ;
	}

	public boolean isFlagK() {
		return flagK;
	}

	public boolean isFlagL() {
		return flagL;
	}

	public boolean isFlagM() {
		return flagM;
	}

	public boolean isFlagN() {
		return flagN;
	}

	/**
	 * Returns the given string unchanged.
	 * 
	 * @param input
	 *            The string.
	 * @return The same string.
	 */
	public String normalize(String input) {
		return input;
	}

	/**
	 * Returns the given text unchanged.
	 * 
	 * @param input
	 *            The text.
	 * @return The same text.
	 */
	public RichText decorate(RichText input) {
		return input;
	}

	/**
	 * Get an unmodifiable set of all the instances of this registry entry.
	 * 
	 * @return The set of instances.
	 */
	public Set getInstances() {
		// maintain set order
		return Collections.unmodifiableSet(instances);
	}

	/**
	 * Checks if the given entry is among the instances of this entry.
	 * 
	 * @param resourceEntry
	 *            The resource to check for an instance of.
	 * @return True if the resource is an instance of this object, false
	 *         otherwise.
	 */
	public boolean containsInstance(RegistryEntry resourceEntry) {
		return getInstances().contains(resourceEntry);
	}

	/**
	 * Compares this by priority.
	 * 
	 * @param o
	 *            The resource to compare against.
	 * @return int The comparison value.
	 */
	public int compareTo(Object o) {
		return compareByPriority((RegistryEntry) o);
	}

	/**
	 * Compares this by priority. Objects with lower priority come first.
	 * Non-negative priorities come before resources without priorities;
	 * resources without priorities are ordered by name, ignoring case.
	 * 
	 * @param o
	 *            The other resource to compare against.
	 * @return int The comparison value.
	 */
	public int compareByPriority(RegistryEntry o) {
		if (debugMode)
			return priority != -1 ? 1 : name.compareToIgnoreCase(o.name);

		if (priority != -1) {
			if (o.priority != -1 && priority >= o.priority)
				return priority > o.priority ? 1 : 0;
			return -1;
		}

		return o.priority != -1 ? 1 : name.compareToIgnoreCase(o.name);
	}

	/**
	 * Checks if the given entry has the same name indicating being the same
	 * resource.
	 * 
	 * @param obj
	 *            The other resource to compare.
	 */
	public boolean equals(Object obj) {
		if (debugMode)
			return obj instanceof RegistryEntry;

		if (!(obj instanceof RegistryEntry)) {
			return false;
		}

		return hasSameName((RegistryEntry) obj);
	}

	/**
	 * Check if this resource object has the same name as another resource.
	 * 
	 * @param other
	 *            The resource to compare the name against.
	 */
	public boolean hasSameName(RegistryEntry other) {
		return this.name.equals(other.name);
	}

	/** Hashcode the element; note the name. */
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Returns the name followed by the qualifier.
	 * 
	 * @return String The name and qualifier of this resource.
	 */
	public String toString() {
		return name + "" + getQualifier();
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 11;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 97;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}
}
