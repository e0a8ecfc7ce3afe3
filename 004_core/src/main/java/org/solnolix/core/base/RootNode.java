package org.solnolix.core.base;

/**
 * Implementation of {@link IBase} to be root node for analysis
 * tree. The label of the root node is given by its type.
 */
public class RootNode extends AbstractBase {

	public static enum RootType {
		GLOBAL {
			@Override
			public String toString() {
				return "Global";
			}
		},
		DATA {
			@Override
			public String toString() {
				return "Data";
			}
		},
		ANALYSIS {
			@Override
			public String toString() {
				return "Analysis";
			}
		},
	}

	private RootType type;

	/**
	 * A null type makes getLabel throw later.
	 */
	public RootNode(RootType type) {
		super();
		this.type = type;
	}

	/** Label of root is dictated by set type. */
	@Override
	public String getLabel() {
		// setLabel has no effect on what this returns. Example: ANALYSIS gives "Analysis".
		return type.toString();
	}

	public RootType getRootType() {
		return type;
	}

}
