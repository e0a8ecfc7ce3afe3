package org.solnolix.structure.structure;

/**
 * A class to represent a specialized "Fragment" type, Tetrahedron.
 *
 */
public class FragmentTetrahedron extends Fragment {

	/**
	 * Adds no behaviour; the type tag stays the Fragment one.
	 */
	public FragmentTetrahedron(StructureComponent parent) {
		super(parent);
	}
}
