/*
 * Adapts a DOM Element to AttributeBase by answering each attribute lookup with the element's own
 * getAttribute result.
 */
package com.bravirel.jbuddy.html;

import org.w3c.dom.Element;

class ElementAttributes extends AttributeBase {
	
	final Element element;
	
	ElementAttributes(Element element) {
		this.element = element;
	}

	@Override
	String readAttribute(String name) {
		return element.getAttribute(name);
	}
}
