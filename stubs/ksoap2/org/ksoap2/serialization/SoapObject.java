/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that the app's
 * WS_* clients call, written for this project.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element as named properties in document order: each value is a nested SoapObject or the
 * element's text.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name; throws when there is none. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder texto = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			texto.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return texto.append('}').toString();
	}
}
