package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Static helpers to search and order nodes of the project tree. Searches start
 * below a root node, which is itself never a result, and walk children
 * depth-first in {@link IBase#getNodes()} order. With tree false only the
 * direct children are searched. With link true a {@link BaseLink} child stands
 * for its linked node (an unlinked one is skipped); otherwise links are neither
 * matched nor entered. A node reached twice is reported once. A null root gives
 * no results.
 **/

public final class BaseUtils {

	private BaseUtils() {
	}

	/**
	 * All nodes of a class in the whole tree below root, disabled ones included;
	 * linked nodes are not listed for their links and matches are not searched further.
	 */
	public static <T extends IBase> List<T> getNodes(IBase root, Class<? extends T> type) {
		return getNodes(root, type, false, true, false, true);
	}

	/**
	 * Nodes of a class below root.
	 * 
	 * @param root
	 *            {@link IBase} node to search from.
	 * @param type
	 *            class (or superclass) of the nodes to find.
	 * @param deep
	 *            also search below nodes that match.
	 * @param tree
	 *            search the whole tree, not only the children of root.
	 * @param link
	 *            follow {@link BaseLink} children to their linked nodes.
	 * @param disabled
	 *            include disabled nodes; if false a disabled node and everything
	 *            below it are skipped.
	 * @return the nodes found, in tree order.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends IBase> List<T> getNodes(IBase root, Class<? extends T> type, boolean deep,
			boolean tree, boolean link, boolean disabled) {
		List<IBase> found = walk(root, tree, link, n -> disabled || n.isEnabled(),
				n -> deep || !type.isInstance(n));
		return (List<T>) found.stream().filter(n -> !(n instanceof BaseLink) && type.isInstance(n))
				.collect(Collectors.toList());
	}

	/** The nodes below root whose {@link IBase#getType()} equals type. */
	public static List<IBase> getNodesByType(IBase root, String type, boolean tree) {
		return nodes(root, tree, false).stream().filter(n -> Objects.equals(type, n.getType()))
				.collect(Collectors.toList());
	}

	/** The first node below root with this UID; a link stands for itself, not for its linked node. */
	public static Optional<IBase> getNodeByID(IBase root, String id, boolean tree) {
		return getNodeByID(root, id, tree, false);
	}

	/** The first node below root with this UID, optionally through links. */
	public static Optional<IBase> getNodeByID(IBase root, String id, boolean tree, boolean link) {
		return nodes(root, tree, link).stream().filter(n -> Objects.equals(id, n.getUID())).findFirst();
	}

	/**
	 * The first node of a class below root with this UID; a link stands for
	 * itself, not for its linked node.
	 * 
	 * @return the node, or null if there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends IBase> T getNodeByID(IBase root, Class<T> type, String id, boolean tree) {
		return (T) nodes(root, tree, false).stream().filter(n -> type.isInstance(n) && Objects.equals(id, n.getUID()))
				.findFirst().orElse(null);
	}

	/** The first node below root with this label; a link stands for itself, not for its linked node. */
	public static Optional<IBase> getNodeByLabel(IBase root, String label, boolean tree) {
		return nodes(root, tree, false).stream().filter(n -> Objects.equals(label, n.getLabel())).findFirst();
	}

	/** The links below root that point to the node with this UID, linked or not. */
	public static List<BaseLink<?>> getLinks(IBase root, String id, boolean tree) {
		return links(root, tree).stream().filter(l -> Objects.equals(id, l.getLinkID())).collect(Collectors.toList());
	}

	/** The links below root whose base type is the given class or a subclass of it. */
	public static List<BaseLink<?>> getLinks(IBase root, Class<?> type, boolean tree) {
		return links(root, tree).stream().filter(l -> l.getBaseType() != null && type.isAssignableFrom(l.getBaseType()))
				.collect(Collectors.toList());
	}

	/**
	 * The node that holds node among its children, searched from root (root
	 * included), links left out; null if node is not in the tree.
	 */
	public static IBase findParentInTree(IBase root, IBase node) {
		if (root == null) {
			return null;
		}
		List<IBase> candidates = nodes(root, true, false);
		candidates.add(0, root);
		for (IBase candidate : candidates) {
			for (IBase child : candidate.getNodes()) {
				if (child == node) {
					return candidate;
				}
			}
		}
		return null;
	}

	/**
	 * The nearest ancestor of node, following parent links, that is an instance
	 * of type; null if there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T findParentByType(IBase node, Class<T> type) {
		for (IBase parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
			if (type.isInstance(parent)) {
				return (T) parent;
			}
		}
		return null;
	}

	/**
	 * Move node to newIndex in list. An index outside the list puts it at the
	 * nearest end; a node not in the list is ignored.
	 */
	public static <T> void moveNode(List<T> list, T node, int newIndex) {
		if (list.remove(node)) {
			list.add(Math.max(0, Math.min(newIndex, list.size())), node);
		}
	}

	/** All nodes below root except links. */
	private static List<IBase> nodes(IBase root, boolean tree, boolean link) {
		return walk(root, tree, link, n -> true, n -> true).stream().filter(n -> !(n instanceof BaseLink))
				.collect(Collectors.toList());
	}

	/** All links below root. */
	private static List<BaseLink<?>> links(IBase root, boolean tree) {
		return walk(root, tree, false, n -> true, n -> true).stream().filter(n -> n instanceof BaseLink)
				.map(n -> (BaseLink<?>) n).collect(Collectors.toList());
	}

	/**
	 * Depth-first walk below root. A child failing accept is skipped with its
	 * subtree; an accepted one is listed and, with tree true, entered if enter
	 * allows it. A link is listed, or with link true replaced by its linked node,
	 * and entered through the linked node's children, as its getNodes gives them.
	 */
	private static List<IBase> walk(IBase root, boolean tree, boolean link, Predicate<IBase> accept,
			Predicate<IBase> enter) {
		List<IBase> found = new ArrayList<>();
		if (root != null) {
			walk(root, tree, link, accept, enter, found, Collections.newSetFromMap(new IdentityHashMap<>()));
		}
		return found;
	}

	private static void walk(IBase node, boolean tree, boolean link, Predicate<IBase> accept,
			Predicate<IBase> enter, List<IBase> found, Set<IBase> seen) {
		for (IBase child : node.getNodes()) {
			if (link && child instanceof BaseLink<?> baseLink) {
				child = baseLink.getLinked();
			}
			if (child == null || !accept.test(child) || !seen.add(child)) {
				continue;
			}
			found.add(child);
			if (tree && enter.test(child)) {
				walk(child, tree, link, accept, enter, found, seen);
			}
		}
	}
}
