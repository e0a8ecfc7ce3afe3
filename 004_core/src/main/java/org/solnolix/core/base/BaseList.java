package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import org.tinylog.Logger;

/**
 * A list node holding items of one kind. New items are built either by a
 * {@link BaseFactory}, which offers several item types, or by a {@link Supplier}
 * of the single item type. The type of the list ({@link #getType()}) names the
 * base class ID of its items; it is given, taken from the factory, or for a
 * supplier list taken from a supplied item when first asked.</br>
 * Items get a parent when added: the list itself, or the list's parent node when
 * the list is built with listIsParent false, so that the items read as children
 * of that node. One item may be marked active. The list node itself is hidden in
 * trees unless {@link #setRootVisible(boolean)} is set.
 **/

public class BaseList<T extends IBase> extends AbstractBase implements Iterable<T> {
	public static final String LIST = "List";
	private final List<T> items = new ArrayList<>();
	private BaseFactory<T> factory = null;
	private Supplier<T> supplier = null;
	private final boolean listIsParent;
	private String itemType = null;
	private boolean rootVisible = false;

	/**
	 * Create a list whose items are built by a factory and parented to the list.
	 * The list type is the factory's base class ID.
	 */
	public BaseList(IBase parent, BaseFactory<T> factory) {
		this(parent, factory, true, factory.getBaseClassID());
	}

	/**
	 * Create a list whose items are built by a factory.
	 * 
	 * @param parent
	 *            {@link IBase} parent node.
	 * @param factory
	 *            {@link BaseFactory} building the items.
	 * @param listIsParent
	 *            true to parent items to the list, false to the list's parent.
	 * @param type
	 *            {@link String} base class ID of the items.
	 */
	public BaseList(IBase parent, BaseFactory<T> factory, boolean listIsParent, String type) {
		super(parent);
		this.factory = factory;
		this.listIsParent = listIsParent;
		itemType = type;
	}

	/**
	 * Create a list whose items are built by a supplier; the list type is the base
	 * class ID of a supplied item.
	 */
	public BaseList(IBase parent, Supplier<T> supplier, boolean listIsParent) {
		this(parent, supplier, listIsParent, null);
	}

	/**
	 * Create a list whose items are built by a supplier.
	 * 
	 * @param parent
	 *            {@link IBase} parent node.
	 * @param supplier
	 *            {@link Supplier} building the items, may be null for a list
	 *            that only takes given items.
	 * @param listIsParent
	 *            true to parent items to the list, false to the list's parent.
	 * @param type
	 *            {@link String} base class ID of the items, null to take it
	 *            from a supplied item.
	 */
	public BaseList(IBase parent, Supplier<T> supplier, boolean listIsParent, String type) {
		super(parent);
		this.supplier = supplier;
		this.listIsParent = listIsParent;
		itemType = type;
	}

	@Override
	public String getBaseClassID() {
		return LIST;
	}

	/** The base class ID of the items. */
	@Override
	public String getType() {
		if (itemType == null && supplier != null) {
			itemType = supplier.get().getBaseClassID();
		}
		return itemType;
	}

	@Override
	public void setType(String type) {
		itemType = type;
	}

	/** The factory building items, null for a supplier list. */
	public BaseFactory<T> getFactory() {
		return factory;
	}

	/** Replace the factory used by {@link #addItem(String)}; the list type is kept. */
	public void setFactory(BaseFactory<T> factory) {
		this.factory = factory;
	}

	/** Whether the list shows as a node of its own in trees. */
	public boolean isRootVisible() {
		return rootVisible;
	}

	public void setRootVisible(boolean visible) {
		rootVisible = visible;
	}

	/** The items list itself: changes to it skip the parent setting of addItem. */
	@Override
	public List<T> getNodes() {
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IBase> getNodes2() {
		return (List<IBase>) items;
	}

	/**
	 * Build and append a default item with the supplier.
	 * 
	 * @return the new item, or null for a list without supplier.
	 */
	public T addItem() {
		return supplier == null ? null : addItem(supplier.get());
	}

	/**
	 * Build and append an item of the given factory type. A list without factory
	 * ignores the type and builds its default item.
	 * 
	 * @return the new item, or null if the factory has no such type.
	 */
	public T addItem(String type) {
		if (factory == null) {
			return addItem();
		}
		if (!factory.getElementMap().containsKey(type)) {
			return null;
		}
		return addItem(factory.create(itemParent(), type));
	}

	/**
	 * Append an item and set its parent.
	 * 
	 * @return the item.
	 */
	public T addItem(T item) {
		items.add(item);
		item.setParentNode(itemParent());
		return item;
	}

	/** Append all items with {@link #addItem(IBase)}. */
	public void addAll(Collection<? extends T> newItems) {
		for (T item : newItems) {
			addItem(item);
		}
	}

	/** Remove the first equal item; its parent is left unchanged. */
	public void removeItem(T item) {
		items.remove(item);
	}

	public T getItem(int pos) {
		return items.get(pos);
	}

	public int getItemCount() {
		return items.size();
	}

	public void clear() {
		items.clear();
	}

	/**
	 * The active item: the enabled item with the active node ID, else the first
	 * item, else null.
	 */
	@SuppressWarnings("unchecked")
	public T getActiveItem() {
		IBase active = getActiveNode();
		if (active != null) {
			return (T) active;
		}
		return items.isEmpty() ? null : items.get(0);
	}

	/** Make an item active; ignored for a disabled item or one not in the list. */
	public void setActiveItem(T item) {
		setActiveNode(item);
	}

	/** Add node as an item; setParent false keeps its parent. */
	@SuppressWarnings("unchecked")
	@Override
	public void addNode(IBase node, boolean setParent) {
		if (setParent) {
			addItem((T) node);
		} else {
			items.add((T) node);
		}
	}

	@Override
	public boolean canRemove(IBase node) {
		return items.contains(node);
	}

	@Override
	public void removeNode(IBase node) {
		items.remove(node);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void moveNode(IBase node, int newIndex) {
		BaseUtils.moveNode(items, (T) node, newIndex);
	}

	@Override
	public void removeAllNodes() {
		items.clear();
	}

	/**
	 * Copy the list's own attributes, then replace the items by copies of the
	 * items of node. An item whose copy fails is left out.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void copyFrom(IBase node) {
		copyAttributes(node);
		items.clear();
		for (IBase item : node.getNodes()) {
			try {
				addItem((T) item.copy());
			} catch (InstantiationException e) {
				Logger.warn("Item {} not copied: {}", item.getLabel(), e.getMessage());
			}
		}
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}

	private IBase itemParent() {
		return listIsParent ? this : getParentNode();
	}
}
