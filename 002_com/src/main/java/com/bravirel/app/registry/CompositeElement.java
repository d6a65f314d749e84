package com.bravirel.app.registry;

/** An element made of other elements: filters on it are not paths of their own. */
public class CompositeElement extends Element {
}
