package org.solnolix.structure.structure;

/**
 * This static factory class enables to construct structure components with a small amount of efforts (i.e., only provide
 * a parent component and a type (e.g. Atom).
 */
public abstract class StructureComponentFactory {

    /**
     * Creates a new StructureComponent object
     *
     * @param type	The type of the StructureComponent to create
     * @param parent	the parent component
     */
    public static StructureComponent createStructureComponent(String type, StructureComponent parent) {
        // Matching is exact and case-sensitive on these type names. Any other type, including one
        // not listed here, gives null.
        StructureComponent component;

        if (type.equals("Atom")) {
            component = new Atom(parent);
        } else if (type.equals("Bond")) {
            component = new Bond(parent);
        } else if (type.equals("Fragment")) {
            component = new Fragment(parent);
        } else if (type.equals("Molecule")) {
            component = new Molecule(parent);
        } else if (type.equals("SharedSite")) {
            component = new SharedSite(parent);
        } else {
            component = null;
        }


        return component;
    }

}
