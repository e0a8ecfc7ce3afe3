package org.solnolix.structure.structure;

/**
 * A class to represent a specialized "Fragment" type, Cube
 *
 */
public class FragmentCube extends Fragment {

	/**
	 * Adds no behaviour; the type tag stays the Fragment one.
	 */
	public FragmentCube(StructureComponent parent) {
		super(parent);
	}
}
