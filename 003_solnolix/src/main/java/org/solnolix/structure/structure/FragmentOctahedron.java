package org.solnolix.structure.structure;

/**
 * A class to represent a specialized "Fragment" type, Octahedron
 *
 */
public class FragmentOctahedron extends Fragment {

	/**
	 * Adds no behaviour; the type tag stays the Fragment one.
	 */
	public FragmentOctahedron(StructureComponent parent) {
		super(parent);
	}
}
