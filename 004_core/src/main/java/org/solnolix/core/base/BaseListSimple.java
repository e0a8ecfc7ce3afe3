package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A flat list to contain a number of {@link IBase} nodes. Elements can be
 * added to and removed from the list, but no functionality is added beyond that
 * list functionality. Items added to the list are assigned the parent node of
 * the list.
 **/

public class BaseListSimple extends AbstractBase implements Iterable<IBase> {
	/**
	 * Items are parented to this list's parent node, not to the list itself, so they read as
	 * siblings of the list in the tree.
	 */
	public static final String LIST = "List";
	private List<IBase> itemsList = null;

	/**
	 * Create a node list holding items to a parent node  with a defined label.
	 * 
	 * @param parent
	 *            {@link IBase} parent node.
	 * @param label
	 *            {@link String} label to assign to list.
	 */
	public BaseListSimple(IBase parent, String label) {
		setParentNode(parent);
		this.setLabel(label);
		itemsList = new ArrayList<IBase>();
	}

	/**
	 * Create a node list holding items to a parent node with default label.
	 * 
	 * @param parent
	 *            {@link IBase} parent node.
	 */
	public BaseListSimple(IBase parent) {
		this(parent, LIST);
	}

	@Override
	public List<IBase> getNodes() {
		// Returns the internal list itself, so items added through it skip the parent assignment
		// done by addItem and addAll.
		return itemsList;
	}

	/**
	 * Get node from index in the internal node list.
	 * 
	 * 
	 * @param pos
	 *            {@link int} index of node in list.
	 * @return {@link IBase} assigned to that position.
	 */
	public IBase getItem(int pos) {
		// Throws IndexOutOfBoundsException for pos outside 0 to getItemCount() - 1.
		return itemsList.get(pos);
	}

	/**
	 * Add all nodes from a target collection. All nodes will be added to the
	 * internal list and assigned the parent of the list.
	 * 
	 * @param newItems
	 */
	public void addAll(Collection<IBase> newItems) {
		// Duplicates are kept. A null item throws before anything is added, but items already
		// handled stay added.
		for (IBase item : newItems) {
			item.setParentNode(this.getParentNode());
			itemsList.add(item);
		}
	}

	/**
	 * Add target node to the list. The node will be assigned the current parent
	 * as its parent node.
	 * 
	 * @param newItem
	 *            {@link IBase} node to add.
	 */
	public void addItem(IBase newItem) {
		// The parent is read at add time, so items keep the old parent if the list is later moved.
		newItem.setParentNode(this.getParentNode());
		itemsList.add(newItem);
	}

	/**
	 * Remove a target node from the list.
	 * 
	 * @param item
	 *            {@link IBase} node to remove.
	 */
	public void removeItem(IBase item) {
		// Removes only the first equal entry and leaves the item's parent unchanged.
		itemsList.remove(item);
	}

	/**
	 * Check whether the list contains a target node.
	 * 
	 * @param base
	 *            {@link IBase} node to check.
	 * @return Whether the target is in the list.
	 */
	public boolean contains(IBase base) {
		return itemsList.contains(base);
	}

	/**
	 * Clear all items from the list.
	 */
	public void clear() {
		itemsList.clear();
	}

	/**
	 * Get the number of items in the list.
	 * 
	 * @return {@link int} count of items.
	 */
	public int getItemCount() {
		return itemsList.size();
	}

	@Override
	public Iterator<IBase> iterator() {
		return itemsList.iterator();
	}
}
