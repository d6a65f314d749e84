package com.bravirel.codec.attr;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed type value such as <code>text/plain; charset=utf-8</code>: the type,
 * the subtype and the parameters in their order.
 */
class ParameterList {
	private final String type;
	private final String subType;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	ParameterList(String type, String subType) {
		this.type = type;
		this.subType = subType;
	}

	void addParameter(String name, String value) {
		parameters.put(name, value);
	}
}
