package org.solnolix.core.base;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.optimization.BaseConfiguration;

/**
 * The generic node model that can represent analysis components
 * within a tree structure. Each node has a link to a parent, 
 * maintains a set of children, and handles the ability
 * to copy or search within the structure.</br>
 * Nodes are logically organized into parent/child 
 * trees by assigning parents when adding children using 
 * {@link #addNode(IBase, boolean)}. Nodes can
 * be copied using {@link #copyFrom(IBase)} or
 * {@link #copy()}, or reattached to other nodes without copying
 * using {@link #addNode(IBase)}.
 * {@link BaseLink} subnodes are skipped by default when searching
 * the tree for contained nodes.
 **/

public interface IBase {
	public static final String UID_TAG = "id";
	public static final String TYPE_TAG = "type";
	public static final String NAME_TAG = "name";
	public static final String LABEL = "label";
	public static final String VALUE_TAG = "value";
	public static final String ENABLED_TAG = "enabled";
	public static final String ACTIVE_NODE_TAG = "active_node_id";

	/**
	 * Caps how many ancestors getFullLabel prepends; labels above this depth are dropped.
	 */
	public static final int MAX_PARENT_LEVEL = 16; // A large int to print full
													// label

	/** Get a name for the class. **/
	public String getBaseClassID();

	/** Get a name for the class instance. **/
	public String getBaseClassName();

	/** Get the ID that defines the class subtype. **/
	public String getType();

	/** Set the ID that defines the class subtype. **/
	public void setType(String type);

	/** Get node display name. **/
	public String getLabel();

	/** Set  node display name. **/
	public void setLabel(String label);

	/** Get unique persistant ID of node. **/
	public String getUID();

	/** Set unique persistant ID of node. */
	public void setUID(String id);
	
	/** 
	 * Get the local configuration for this node, empty by default.
	 * 
	 * @return {@link Optional} {@link BaseConfiguration}
	 */
	default public Optional<? extends BaseConfiguration> getLocalConfiguration(){
		return Optional.empty();
	}
	
	/**
	 * Set or reset the local configuration specific for this node.
	 * 
	 * @param c {@link Optional} {@link BaseConfiguration}
	 */
	default public void setLocalConfiguration(Optional<? extends BaseConfiguration> c){
	}
	
	/*
	 * Get the local analysis context, empty by default.
	 */
	public static Optional<AnalysisContext> getLocalAnalysisContext() {
		// Being static, this is not inherited by implementing classes and always returns empty.
		return Optional.empty();
	}
	
	/**
	 * Clears this node's configuration first, then recurses into every child from getNodes,
	 * BaseLink children included.
	 */
	default public void resetLocalConfiguration() {
		setLocalConfiguration(Optional.empty());
		for (IBase node : getNodes()) {
			node.resetLocalConfiguration();
		}
	}

	/**
	 * Is the node or any parent disabled.
	 * 
	 * @param parent Check parent nodes.
	 * @return Is node or any parent disabled.
	 **/
	public boolean isEnabled(boolean parent);

	/** Is the node enabled. **/
	public boolean isEnabled();

	/** Enable or disable this node and optionally all parents. **/
	public void setEnabled(boolean enabled, boolean parent);

	/** Enable or disable this node. **/
	public void setEnabled(boolean enabled);

	/** Visible in the interface if true. **/
	public boolean isVisible();

	/** Visible in the interface if true. **/
	public void setVisible(boolean visible);

	/** Create a copy of this node. **/
	public IBase copy() throws InstantiationException;

	/** Copy this node data from another node. **/
	public void copyFrom(IBase node);

	/** Get all node children. **/
	public List<? extends IBase> getNodes();

	/** Get all node children as mutable list. **/
	public List<IBase> getNodes2();

	/** Get the parent node. **/
	public IBase getParentNode();

	/** Set the node parent node. **/
	public void setParentNode(IBase node);
	
	/** 
	 * Set the node parent node and return self, 
	 * this allows the use of withParent() in constructors.
	 */
	default public IBase withParent(AnalysisNode parent) {
		setParentNode(parent);
		return this;
	}

	/** Check whether this type of node can be held. **/
	default public boolean canAdd(IBase node) {
		// By default no node type is accepted; implementations override this to allow adds.
		return false;
	}

	/** Add a node to this node, optionally setting the parent. **/
	public void addNode(IBase node, boolean setParent);

	/** Add a node to this node, and set the parent of that node. **/
	default public void addNode(IBase node) {
		addNode(node, true);
	}

	/** Check whether this node contains target node internally. **/
	default public boolean containsNode(IBase node) {
		// Searches the whole subtree but skips BaseLink children.
		return containsNode(node, true, false);
	}

	/** 
	 * Check whether this node contains target node internally, optionally 
	 * checking link and child tree subnodes. 
	 */
	default public boolean containsNode(IBase node, boolean tree, boolean link) {
		for (IBase subnode : getNodes()) {
			// Links are skipped before both the identity test and the descent, so neither a link
			// nor anything under it is found unless link is true.
			if (subnode instanceof BaseLink && !link) {
				continue;
			}
			// Identity comparison, not equals: an equal but distinct node is not found.
			if (subnode == node) {
				return true;
			}
			if (tree && subnode.containsNode(node, tree, link)) {
				return true;
			}
		}
		return false;
	}

	/** Check whether this type of node can be removed. **/
	default public boolean canRemove(IBase node) {
		return false;
	}

	/** Move a node to another slot in the node list. **/
	public void moveNode(IBase node, int newIndex);

	/** Remove a node from the node list. **/
	public void removeNode(IBase node);

	/** Clear all node children from this node. **/
	public void removeAllNodes();

	/** A string UID identifying the active node in a list. **/
	default public String getActiveNodeID() {
		return null;
	}

	/** A string UID identifying the active node in a list. **/
	default public void setActiveNodeID(String nodeID) {}

	/** Get the enabled child node matching the active node ID. **/
	default public IBase getActiveNode() {
		if (getActiveNodeID() == null) {
			return null;
		}
		for (IBase node : getNodes()) {
			// Enabled children must have a non-null UID. A disabled child with the ID is skipped,
			// and the first enabled match wins.
			if (node.isEnabled() && (node.getUID().equals(getActiveNodeID()))) {
				return node;
			}
		}
		return null;
	}

	/** Select a node and set the actively selected item ID. **/
	default public void setActiveNode(IBase node) {
		// Silently ignored if the node is not a direct child (by equals) or is disabled.
		if (getNodes().contains(node) && node.isEnabled()) {
			setActiveNodeID(node.getUID());
		}
	}

	/** Get the full label of the node and absolute parents. **/
	default public String getFullLabel() {
		return getFullLabel(MAX_PARENT_LEVEL);
	}

	/** Get the full label of the node and a limited number of parents. **/
	default public String getFullLabel(int nbParents) {
		IBase currentNode = this;
		String parLabel = currentNode.getLabel();
		currentNode = getParentNode();
		while (currentNode != null) {
			// A node with no parent, the root, is never prepended, and nbParents is only
			// decremented once a parent exists. Example: chain Root > A > B > C,
			// C.getFullLabel(16) gives "A@B@C", getFullLabel(1) gives "B@C", and getFullLabel(0)
			// gives "C".
			if ((currentNode.getParentNode() != null) && (nbParents-- > 0)) {
				parLabel = currentNode.getLabel() + "@" + parLabel;
			} else {
				break;
			}
			currentNode = currentNode.getParentNode();
		}
		return parLabel;
	}
}
