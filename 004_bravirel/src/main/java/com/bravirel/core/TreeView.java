package com.bravirel.core;

/** A view on a document's children that finds their records by name. */
public interface TreeView extends NameIndex {
}
