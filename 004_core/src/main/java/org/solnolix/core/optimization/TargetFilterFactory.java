/*
 * Keeps a static, insertion-ordered map from filter type keys to constructors and serves one
 * lazily created factory instance, so callers reach the same registered suppliers through
 * getInstance and getElementMap.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * TargetFilter factory
 * 
 *
 */
public class TargetFilterFactory implements BaseFactory<TargetFilter> {
	private static Map<String, Supplier<TargetFilter>> elements = new LinkedHashMap<String, Supplier<TargetFilter>>();
	private static TargetFilterFactory factory = null;

	static {
		// Keyed by the selection filter's type string, so a lookup of that key builds a fresh
		// TargetFilterSelection each time.
		elements.put(TargetFilterSelection.TARGET_FILTER_SELECTION, TargetFilterSelection::new);
	}

	private TargetFilterFactory() {

	}

	public static TargetFilterFactory getInstance() {
		if (factory == null) {
			factory = new TargetFilterFactory();
		}
		return factory;
	}

	@Override
	public Map<String, Supplier<TargetFilter>> getElementMap() {
		return elements;
	}

	@Override
	public String getBaseClassID() {
		return "ParameterFilter";
	}
}
