/*
 * A callback whose visit does nothing with the given Attribute.
 */
package com.bravirel.codec.attr;

/**
 * 属性集访问器
 * 
 */
class AttributeVisitor {
	
	void visit(Attribute attr) {
	}
}
