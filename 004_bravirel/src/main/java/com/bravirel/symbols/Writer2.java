package com.bravirel.symbols;

/** An entry that a registry of records holds. */
public interface Writer2 {
}
