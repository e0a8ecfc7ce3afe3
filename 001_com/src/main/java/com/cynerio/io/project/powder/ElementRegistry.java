package com.cynerio.io.project.powder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.solnolix.core.base.IBase;
import org.w3c.dom.Element;

/**
 * A registry of handlers for reading XML elements into base objects.
 */
public final class ElementRegistry {
	/** Map of element name to handler. */
	private Map<String, Function<Element, IBase>> handlers = new LinkedHashMap<>();

	/** Register a handler for reading a given object type.
	 * @param <T> The type of object to handle.
	 * @param name The name of the object, this is the XML element name.
	 * @param creator The handler function.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends IBase> void register(String name, Function<Element, T> creator) {
		// This unchecked cast holds because a handler typed Function<Element, T> with T extending
		// IBase only ever returns IBase values. Registering the same name again replaces the
		// earlier handler. The LinkedHashMap keeps registration order.
		handlers.put(name, (Function<Element, IBase>)creator);
	}

	/** Check if a type exists in the registry
	 * @param name The name of the object, this is the XML element name.
	 * @return true/false if the object type has been registered or not
	 */
	public final boolean contains(String name) {
		return handlers.containsKey(name);
	}

	/** Invoke the handler to create an object of the named type.
	 * @param name The name of the object, this is the XML element name.
	 * @param element The element to get the object information from.
	 * @return The object created.
	 */
	public final IBase create(String name, Element element) {
		Function<Element, IBase> handler = handlers.get(name);
		if (handler != null) {
			return handler.apply(element);
		} else {
			// An unregistered name throws rather than returning null; call contains first to test
			// for a name.
			throw new IllegalArgumentException("No such element: " + name);
		}
	}
}
