package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.solnolix.core.base.IBase;

/**
 * Its nodes are its own parameters followed by its child components, in insertion order.
 */
public abstract class StructureContainer extends StructureComponent {

    /**
     * Generate a list of bonds from a reference list of bonds and a list of
     * atoms. These references could be the atoms in the asymmetric unit and the
     * bonds in the asymmetric unit. In this case it is possible to generate the
     * list of bonds in a shared site from a list of current stored atoms (the
     * atoms of the shared site) and the bonds in the asymmetric unit
     *
     * @param bondsListRef the reference list of bonds
     * @param atomsList the list of atoms
     * @return a list of bonds formed from the couple (reference bond, other atom
     * pointed by the reference bonds)
     */
    public static List<Bond> generateBondList(List<Bond> bondsListRef, List<Atom> atomsList) {
        // Building the set of bonds
        Bond bondRef;
        Atom atomRef1, atomRef2;
        List<Bond> bondList = new ArrayList<Bond>();

        // Output bonds follow the order of the reference list. A reference bond is dropped unless
        // both of its atoms are found by UID in atomsList. The new bonds have no parent.
        for (Bond bond : bondsListRef) {
            bondRef = bond;
            atomRef1 = bondRef.getAtom1();
            atomRef2 = bondRef.getAtom2();

            Atom atom1 = null;
            Atom atom2 = null;

            // TODO: improve it with a map
            for (Atom atom : atomsList) {
                // If several atoms share a UID, the last one in the list is used.
                if (atom.getUID().equals(atomRef1.getUID())) {
                    atom1 = atom;
                } else if (atom.getUID().equals(atomRef2.getUID())) {
                    atom2 = atom;
                }
            }
            if ((atom1 != null) && (atom2 != null)) {
                bondList.add(new Bond(null, atom1, atom2));
            }
        }

        return bondList;
    }
    /**
     * Transformation which converts coordinates (which are expressed in each
     * structure component (in fractional coordinates) in each fragment into
     * coordinates expressed in cartesian (x,y,z).
     */
    @Deprecated
    private CoordinatesTransformation transformation = null;
    /**
     * List of components included in the structure.
     */
    private List<StructureComponent> componentList = null;

    /**
     * Constructor.
     *
     * @param parent a parent component
     */
    public StructureContainer(StructureComponent parent) {
        super(parent);
        componentList = new ArrayList<StructureComponent>();
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<IBase>();
        nodes.addAll(super.getNodes());
        for (StructureComponent component : getComponentList()) {
            nodes.add(component);
        }

        return nodes;
    }

    @Override
    public void copyFrom(IBase o) {
        super.copyFrom(o);

        if (o instanceof StructureContainer) {
            StructureContainer originalContainer = (StructureContainer) o;
            StructureComponent componentCopy;

            // Each copy is created under this container's parent and then re-parented to this
            // container by addComponent. The type string must be one the factory knows.
            for (StructureComponent component : originalContainer.getComponentList()) {
                componentCopy = StructureComponentFactory.createStructureComponent(component.getType(), 
                                                                                    getParent());
                componentCopy.copyFrom(component);
                this.addComponent(componentCopy);
            }

        }
        
    }

    public abstract List<Atom> getAtomList();

    public List<Bond> getBondList() {
        return Collections.<Bond>emptyList();
    }

    /**
     * Adds a component to this container.
     *
     * @param component
     */
    public void addComponent(StructureComponent component) {
        // Nothing here checks for duplicates or removes the component from a previous container's
        // list. Only its parent link is replaced.
        componentList.add(component);
        component.setParent(this);
    }

    public void removeComponent(StructureComponent component) {
        componentList.remove(component);
        // The parent is cleared even if the component was not in this list.
        component.setParent(null);
    }

    /**
     * This is the live list, so changes made through it skip the parent updates done by
     * addComponent and removeComponent.
     */
    public List<? extends StructureComponent> getComponentList() {
        return componentList;
    }

    @Deprecated
    public CoordinatesTransformation getCoordinatesTransformation() {
        return transformation;
    }
}
