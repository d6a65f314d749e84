package com.bravirel.swing;

import com.bravirel.utils.NativeFlags;

/**
 * Single shared {@link NativeFlags} instance.
 *
 */
public class Registry extends NativeFlags
{
	/**
	 * The name passed to the parent constructor.
	 */
	private static final String name;

	/**
	 * The registry prefix key.
	 */
	private static final String prefKey;

	static
	{
		name    = "".intern();
		prefKey = "".intern();
	}

	/**
	 * The registry instance.
	 */
	private static Registry instance;

	/**
	 * Synchronized of instance accessor. With synchronization, only one
	 * Registry instance will be created.
	 *
	 * @return The registry instance.
	 */
	public static synchronized Registry getInstance()
	{
		if(instance == null) instance = new Registry();

		return instance;
	}

	/**
	 * Initializes the registry instance with its name.
	 */
	private Registry()
	{
		super(name);
	}
}
