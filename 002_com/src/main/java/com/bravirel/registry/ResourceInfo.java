package com.bravirel.registry;

/**
 * An entry of the {@link ResourceRegistry}: a named string resource.
 */
public class ResourceInfo extends RegistryEntry {

	public ResourceInfo(String name, String qualifier) {
		super(name, qualifier);
	}
}
