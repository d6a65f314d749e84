package com.bravirel.jbuddy.ui;

import java.awt.Color;

import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

import com.bravirel.spell.ui.BindingContext;
import com.bravirel.symbols.Codec;

/**
 * An editor of an entry of a protocol's page: the entry's key, its protocol and
 * its label, edited in a text control whose content is the editor's model;
 * text dropped on it goes into the model ({@link TextDropListener}), where it
 * may come from a source editor.
 */
abstract class Editor extends ActionOwner {

    abstract BoundsKey getKey();

    abstract Codec getProtocol();

    abstract String getLabel();

    abstract StyledDocument getModel();

    /** The editor that the text dragged within the program comes from. */
    abstract JTextComponent getSourceEditor();

    BindingContext getTextControl() {
        return context;
    }

    /** The colour that marks dropped text: the text control's selection colour. */
    Color getSelectionColor() {
        return context.getSelectionColor();
    }
}
