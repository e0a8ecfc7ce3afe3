package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

/**
 * Common implementation of {@link IBase} for every node of the project tree.
 * A node holds a label, a type, a random unique ID, enabled and visible flags,
 * a parent link and a list of child nodes filled by {@link #addNode(IBase, boolean)}.
 * Subclasses that keep children in their own fields (properties, lists) override
 * {@link #getNodes()} to list them; properties are not registered as children
 * automatically, only through {@link #addNode(IBase)} or {@link #getNodes()}.</br>
 * The enabled flag may be overridden for the current analysis target by a local
 * configuration: {@link #isEnabled()} reports the local configuration when one is
 * set, {@link #isEnabled(boolean) isEnabled(false)} always the node's own flag.
 **/

public abstract class AbstractBase implements IBase {
	private String uid = UUID.randomUUID().toString();
	private String label = "";
	private String type = "";
	private boolean enabled = true;
	private boolean visible = true;
	private IBase parentNode = null;
	private String activeNodeID = null;
	private Optional<? extends BaseConfiguration> localConfiguration = Optional.empty();
	/**
	 * Children added with addNode. getNodes returns a copy, getNodes2 this list itself.
	 */
	private final List<IBase> nodes = new ArrayList<>();

	/** Create a node without parent. */
	public AbstractBase() {
	}

	/**
	 * Create a node with a parent. The node is not added to the parent's children.
	 * 
	 * @param parent
	 *            {@link IBase} parent node, may be null.
	 */
	public AbstractBase(IBase parent) {
		setParentNode(parent);
	}

	/** The simple class name, e.g. "Phase". */
	@Override
	public String getBaseClassID() {
		return getClass().getSimpleName();
	}

	@Override
	public String getBaseClassName() {
		return getBaseClassID();
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getUID() {
		return uid;
	}

	@Override
	public void setUID(String id) {
		uid = id;
	}

	/** Give the node a new random UID. */
	public void createUID() {
		uid = UUID.randomUUID().toString();
	}

	@Override
	public Optional<? extends BaseConfiguration> getLocalConfiguration() {
		return localConfiguration;
	}

	@Override
	public void setLocalConfiguration(Optional<? extends BaseConfiguration> c) {
		localConfiguration = c;
	}

	/**
	 * With localConfig true a present local configuration decides, through its
	 * ref-enabled flag; otherwise, or without one, the node's own flag is returned.
	 */
	@Override
	public boolean isEnabled(boolean localConfig) {
		if (localConfig && localConfiguration.isPresent()) {
			return localConfiguration.get().isRefEnabled();
		}
		return enabled;
	}

	/** Same as isEnabled(true): the local configuration wins when set. */
	@Override
	public boolean isEnabled() {
		return isEnabled(true);
	}

	/**
	 * With localConfig true a present local configuration is changed instead of the
	 * node's own flag.
	 */
	@Override
	public void setEnabled(boolean enabled, boolean localConfig) {
		if (localConfig && localConfiguration.isPresent()) {
			localConfiguration.get().setRefEnabled(enabled);
		} else {
			this.enabled = enabled;
		}
	}

	/** Set the node's own flag; a local configuration is left unchanged. */
	@Override
	public void setEnabled(boolean enabled) {
		setEnabled(enabled, false);
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Build a node of the same class with its public or private no-argument
	 * constructor, give it this node's parent and copy this node into it with
	 * {@link #copyFrom(IBase)}. The copy has its own UID.
	 * 
	 * @throws InstantiationException
	 *             if the class cannot be built that way.
	 */
	@Override
	public IBase copy() throws InstantiationException {
		IBase copy;
		try {
			var constructor = getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			copy = constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new InstantiationException("Cannot copy " + getClass().getName() + ": " + e);
		}
		copy.setParentNode(getParentNode());
		copy.copyFrom(this);
		return copy;
	}

	/**
	 * Copy label, type, own enabled flag and visibility, then the children: each
	 * child of node is copied into the first not yet used child of this node with
	 * the same class and label (which keeps its parent); a child without such a
	 * counterpart is added as a {@link #copy()} only if node held it in its own
	 * list (added with addNode). Children kept in subclass fields without a
	 * counterpart are left to the subclass. UID, parent, active node and local
	 * configuration are not copied.
	 */
	@Override
	public void copyFrom(IBase node) {
		copyAttributes(node);
		List<IBase> free = new ArrayList<>(getNodes());
		for (IBase from : node.getNodes()) {
			if (from == null) {
				continue;
			}
			IBase to = free.stream()
					.filter(n -> n != null && n.getClass() == from.getClass()
							&& Objects.equals(n.getLabel(), from.getLabel()))
					.findFirst().orElse(null);
			if (to != null) {
				free.removeIf(n -> n == to);
				// Property.copyFrom takes the source's parent, so the parent is restored.
				IBase parent = to.getParentNode();
				to.copyFrom(from);
				to.setParentNode(parent);
			} else if (node instanceof AbstractBase base && base.nodes.contains(from)) {
				try {
					addNode(from.copy());
				} catch (InstantiationException e) {
					Logger.warn("Child {} not copied: {}", from.getLabel(), e.getMessage());
				}
			}
		}
	}

	/** Copy label, type, own enabled flag and visibility. */
	protected void copyAttributes(IBase node) {
		setLabel(node.getLabel());
		setType(node.getType());
		setEnabled(node.isEnabled(false), false);
		setVisible(node.isVisible());
	}

	/** A copy of the children list; changing it does not change this node. */
	@Override
	public List<? extends IBase> getNodes() {
		return new ArrayList<>(nodes);
	}

	/** The children list itself. */
	@Override
	public List<IBase> getNodes2() {
		return nodes;
	}

	@Override
	public IBase getParentNode() {
		return parentNode;
	}

	@Override
	public void setParentNode(IBase node) {
		parentNode = node;
	}

	/**
	 * Append node to the children, whatever {@link #canAdd(IBase)} says. The node
	 * is not removed from a previous parent.
	 */
	@Override
	public void addNode(IBase node, boolean setParent) {
		nodes.add(node);
		if (setParent) {
			node.setParentNode(this);
		}
	}

	/**
	 * Move a child to newIndex; an index outside the list puts it at the nearest
	 * end. Nodes that are not children are ignored.
	 */
	@Override
	public void moveNode(IBase node, int newIndex) {
		BaseUtils.moveNode(nodes, node, newIndex);
	}

	/** Remove a child; its parent link is left unchanged. */
	@Override
	public void removeNode(IBase node) {
		nodes.remove(node);
	}

	@Override
	public void removeAllNodes() {
		nodes.clear();
	}

	@Override
	public String getActiveNodeID() {
		return activeNodeID;
	}

	@Override
	public void setActiveNodeID(String nodeID) {
		activeNodeID = nodeID;
	}
}
