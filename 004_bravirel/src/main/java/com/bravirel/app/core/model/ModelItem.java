package com.bravirel.app.core.model;

/** An entry of a model whose coming and going a handler follows on the event thread. */
public interface ModelItem {
}
