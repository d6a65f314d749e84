package com.bravirel.app.registry;

/** An element that spans several domains: its changes are made in each of them. */
public class DomainGroup extends Element {
}
