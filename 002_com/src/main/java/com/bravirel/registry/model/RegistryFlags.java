package com.bravirel.registry.model;

/** Flow flag of the tree actions; <code>false</code> takes the plain path. */
public class RegistryFlags {

    public static boolean toggle;
}
