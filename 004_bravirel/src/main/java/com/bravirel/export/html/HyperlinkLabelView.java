/*
 * Draws a text run as a link when its attributes carry a link style: setPropertiesFromAttributes
 * reads that style, underlines the run and picks the colour that getForeground then returns.
 */
package com.bravirel.export.html;

import java.awt.Color;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.LabelView;

public class HyperlinkLabelView extends LabelView {
	
	private Color linkForeground;
	private ElementStyle link;
	
	public HyperlinkLabelView(Element elem) {
		super(elem);
	}
	
	public Color getForeground() {
		return (link != null) ? linkForeground : super.getForeground();
	}
	
	public String getToolTipText(float x, float y, Shape allocation) {
		return link.getUrl();
	}
	
	protected void setPropertiesFromAttributes() {
		AttributeSet attr = getAttributes();
		// The superclass call runs first so that the underline and link colour set below override
		// what it read.
		super.setPropertiesFromAttributes();
		
		link = AttributeConverter.getStyle(getAttributes());
		if (link != null) {
			setUnderline(true);
			if(link.isActive()) {
				linkForeground = AttributeConverter.getActiveForeground(attr);
			} else {
				linkForeground = AttributeConverter.getForeground(attr);
			}
		}
	}
}
