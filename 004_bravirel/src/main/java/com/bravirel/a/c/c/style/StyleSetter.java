/*
 * Receives parse callbacks and turns each into an edit of the attribute set of the TextStyle it
 * was built with. Text goes to that TextStyle's target together with its handler. Each setter
 * writes one StyleConstants key, so a later call for the same key overwrites an earlier one.
 * resetStyle restores the family, size and colours that TextStyle.processTokens recorded before
 * parsing began, so it relies on that method having run first.
 */
package com.bravirel.a.c.c.style;

import com.bravirel.export.html.AttributeConverter;
import com.bravirel.export.html.ElementStyle;
import com.bravirel.export.html.StyleKeys;

import java.awt.Color;

import javax.swing.text.StyleConstants;

/**
 * Applies the formatting commands met during a parse to the attributes
 * of the owning TextStyle.
 */
public class StyleSetter extends ParseCallback {
    /**
     * Every attribute getter used here returns the same attributes object of this TextStyle, so
     * all setters edit one shared set.
     */
    private final TextStyle owner;

    protected StyleSetter(TextStyle styles)
    {
        owner = styles;
    }

    public void appendText(String str)
    {
        TextStyle.getTarget(owner).append(str, TextStyle.getHandler(owner));
    }

    public void setBold(boolean value)
    {
        StyleConstants.setBold(TextStyle.getBoldAttributes(owner),value);
    }

    public void setItalic(boolean value)
    {
        StyleConstants.setItalic(TextStyle.getItalicAttributes(owner),value);
    }

    public void setUnderline(boolean value)
    {
        StyleConstants.setUnderline(TextStyle.getUnderlineAttributes(owner),value);
    }

    public void setStrikeThrough(boolean value)
    {
        StyleConstants.setStrikeThrough(TextStyle.getStrikeAttributes(owner),value);
    }

    public void setSubscript(boolean value)
    {
        StyleConstants.setSubscript(TextStyle.getSubscriptAttributes(owner),value);
    }

    public void setSuperscript(boolean value)
    {
        StyleConstants.setSuperscript(TextStyle.getSuperscriptAttributes(owner),value);
    }

    public void setBackgroundColor(String color)
    {
        try {
            // The colour is also stored on the owner, so a later resetStyle returns to it. Input
            // that Color.decode cannot parse, such as "red", throws NumberFormatException, and
            // then neither the stored colour nor the attribute changes.
            TextStyle.setBackgroundColor(owner,Color.decode(color));
            StyleConstants.setBackground(TextStyle.getBackgroundAttributes(owner), TextStyle.getBackgroundColor(owner));
        } catch (NumberFormatException e) {}
    }

    public void setHighlightColor(String color)
    {
        try {
            Color col = Color.decode(color);
            // This writes the same Background key as setBackgroundColor but leaves the stored
            // colour alone, so resetStyle puts the earlier background back.
            StyleConstants.setBackground(TextStyle.getHighlightAttributes(owner),col);
        } catch (NumberFormatException e) {}
    }

    public void setForegroundColor(String color)
    {
        try {
            Color col = Color.decode(color);
            // A colour string that cannot be decoded is ignored, and the previous foreground
            // stays.
            StyleConstants.setForeground(TextStyle.getForegroundAttributes(owner),col);
        } catch (NumberFormatException e) {}
    }

    public void setFontFamily(String family)
    {
        StyleConstants.setFontFamily(TextStyle.getFontFamilyAttributes(owner),family);
    }

    public void setFontSize(int size)
    {
        StyleConstants.setFontSize(TextStyle.getFontSizeAttributes(owner),size);
    }

    public void resetStyle()
    {
        // These values were captured at the start of processTokens; the background may since have
        // been replaced by setBackgroundColor.
        StyleConstants.setFontFamily(TextStyle.getFamilyAttributes(owner), TextStyle.getFontFamily(owner));
        StyleConstants.setFontSize(TextStyle.getSizeAttributes(owner), TextStyle.getFontSize(owner));
        StyleConstants.setBackground(TextStyle.getResetBackgroundAttributes(owner), TextStyle.getBackgroundColor(owner));
        StyleConstants.setForeground(TextStyle.getResetForegroundAttributes(owner), TextStyle.getForegroundColor(owner));
    }

    public void openTag(String html)
    {
        // The raw tag text is wrapped in an ElementStyle and handed to AttributeConverter, which
        // writes it into the shared set.
        AttributeConverter.setStyle(TextStyle.getInsertAttributes(owner),new ElementStyle(html));
    }

    private static final String attributeKey = "";

    public void closeTag()
    {
        TextStyle.getCurrentAttributes(owner).removeAttribute(attributeKey);
        // This removes the ELEMENT_STYLE key from the shared set; the removal just before it uses
        // a different key.
        TextStyle.getDefaultAttributes(owner).removeAttribute(StyleKeys.ELEMENT_STYLE);
    }
}
