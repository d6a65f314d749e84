package com.bravirel.spell.ui.text;

import com.bravirel.export.html.ScalableDocument;

/**
 * Styled document of the spell-checked editors and the message views: the 004
 * chat document ({@link ScalableDocument}) under the name these files use.
 */
public class MarkupDocument extends ScalableDocument {
}
