package org.solnolix.core.base;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A holder whose content is one item chosen among the element types of a
 * {@link BaseFactory}, e.g. the size-strain model of a phase. The holder stands
 * in the tree for its active item: its children are the active item's children,
 * its type is the active type, and its class ID is the factory's. Items are
 * parented to the holder's parent node. An item is built on the first selection
 * of its type and kept, so switching back returns the same item. Until a type is
 * chosen, the factory's first element type is active.
 **/

public class BaseDynamic<T extends IBase> extends AbstractBase {
	private final BaseFactory<T> factory;
	/**
	 * Items built or given so far, by type.
	 */
	private final Map<String, T> items = new LinkedHashMap<>();
	private String activeType = null;

	/**
	 * Create a holder for the elements of a factory.
	 * 
	 * @param parent
	 *            {@link IBase} parent node, also the parent of the items.
	 * @param factory
	 *            {@link BaseFactory} of the selectable items.
	 */
	public BaseDynamic(IBase parent, BaseFactory<T> factory) {
		super(parent);
		this.factory = factory;
	}

	@Override
	public String getBaseClassID() {
		return factory.getBaseClassID();
	}

	@Override
	public String getBaseClassName() {
		return factory.getBaseClassName();
	}

	/** The active type. */
	@Override
	public String getType() {
		return getActiveType();
	}

	/** The factory's element types, in factory order. */
	public String[] getItemTypes() {
		return factory.getElementMap().keySet().toArray(new String[0]);
	}

	/** The type of the active item; null only for a factory without elements. */
	public String getActiveType() {
		if (activeType == null && !factory.getElementMap().isEmpty()) {
			setActiveItem(factory.getElementMap().keySet().iterator().next());
		}
		return activeType;
	}

	/** The active item; null only for a factory without elements. */
	public T getActiveItem() {
		return items.get(getActiveType());
	}

	/**
	 * Make the item of the given type active, building it on first use.
	 * 
	 * @param type
	 *            {@link String} factory element type.
	 * @return the active item, or null if the factory has no such type; the
	 *         active item is then unchanged.
	 */
	public T setActiveItem(String type) {
		if (!items.containsKey(type)) {
			if (!factory.getElementMap().containsKey(type)) {
				return null;
			}
			items.put(type, factory.create(getParentNode(), type));
		}
		activeType = type;
		return items.get(type);
	}

	/**
	 * Make the given item active under its type ({@link IBase#getType()}),
	 * replacing an item kept for that type, and parent it to the holder's parent.
	 */
	public void setActiveItem(T item) {
		item.setParentNode(getParentNode());
		items.put(item.getType(), item);
		activeType = item.getType();
	}

	/** The children of the active item. */
	@Override
	public List<? extends IBase> getNodes() {
		T item = getActiveItem();
		return item == null ? Collections.emptyList() : item.getNodes();
	}

	/**
	 * Copy the node's own attributes, select the active type of node and copy its
	 * active item into the own one.
	 */
	@Override
	public void copyFrom(IBase node) {
		copyAttributes(node);
		if (node instanceof BaseDynamic<?> dynamic && setActiveItem(dynamic.getActiveType()) != null) {
			getActiveItem().copyFrom(dynamic.getActiveItem());
		}
	}
}
