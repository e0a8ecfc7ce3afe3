package org.solnolix.core.base;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Implementation of {@link BaseFactory} managing construction of elements base
 * on a class type and enumerated element types. Elements to build must be added
 * to the map, and the factory provides access to the element builders and class
 * based configuration through the generic interface.</br>
 * This factory can be used for simple elements that do not need additional
 * arguments and may forego implementing their own factory class.
 * 
 * 
 **/

public class ConcreteBaseFactory<T extends IBase> implements BaseFactory<T> {
	private String classID;
	/**
	 * LinkedHashMap keeps builders in insertion order, so getElementMap lists types in the order
	 * they were added.
	 */
	private Map<String, Supplier<T>> elementMap = new LinkedHashMap<>();

	public ConcreteBaseFactory(String ID) {
		classID = ID;
	}

	/**
	 * Add an element type and builder to the internal element builder map.
	 * 
	 * @param type {@link String} unique ID of element.
	 * @param element {@link Supplier<T>} element builder. 
	 */
	public void addElement(String type, Supplier<T> element) {
		// Adding an existing type replaces its builder but keeps its original position.
		elementMap.put(type, element);
	}

	@Override
	public Map<String, Supplier<T>> getElementMap() {
		// Read-only view: callers see later additions but must use addElement to change it.
		return Collections.unmodifiableMap(elementMap);
	}

	@Override
	public String getBaseClassID() {
		return classID;
	}

}
