package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.ParameterCalculatorIdentity;

/**
 * A StructureContainer to model an assembly of Atoms (SharedSite) bound to the
 * same site. At the moment this is a simple container and SharedSite objects
 * just contain Atoms added explicitly
 */
@Deprecated
public class SharedSite extends StructureContainer {

    public static final String SHARED_SITE = "SharedSite";

    private ParameterCalculatorFormula linear = new ParameterCalculatorFormula();
    private Parameter delta1;
    private Parameter delta2;

    /**
     * Constructor
     *
     * @param parent the parent structure
     */
    public SharedSite(StructureComponent parent) {
        super(parent);
        this.setType(SHARED_SITE);
        this.setLabel("Site");
        // Both deltas are exposed as child nodes through getNodes.
        delta1 = new Parameter(this, "delta1");
        delta2 = new Parameter(this, "delta2");
    }

    public String getBaseClassName() {
        return "Site";
    }

    @Override
    public List<? extends IBase> getNodes() {
        final List<IBase> nodes = new ArrayList<IBase>();
        nodes.addAll(super.getNodes());
        nodes.add(delta1);
        nodes.add(delta2);

        return nodes;
    }

    @Override
    public void addComponent(StructureComponent component) {
        // Components that are not Atoms are ignored and never added.
        if (component instanceof Atom) {
            Atom atom = (Atom) component;

            // Each atom's fractional coordinates are driven by the site's parameters of the same
            // name. The names must match the parameter names exactly on both objects.
            bindParameter(this, atom, "X (fract.)", "X (fract.)");
            bindParameter(this, atom, "Y (fract.)", "Y (fract.)");
            bindParameter(this, atom, "Z (fract.)", "Z (fract.)");
            super.addComponent(atom);
        }
    }

    /**
     * The destination takes its value from the origin through an identity calculator. It is
     * disabled so that it is not refined on its own.
     */
    private void bindParameter(IBase origin, IBase destination, String param1, String param2) {
        Parameter paramOrigin = Optimizations.getParameterByName(origin, param1);
        Parameter paramDest = Optimizations.getParameterByName(destination, param2);
        paramDest.setCustomCalculator(new ParameterCalculatorIdentity(paramOrigin));
        paramDest.setEnabled(false);
    }

    @Override
    public boolean hasRotation() {
        return false;
    }

    /**
     * Get the list of Atom objects attached to this site as a list only
     * containing atoms and NOT symmetry operations. The list is a copy and
     * changing it will not affect this object
     *
     * @return a list containing all the Atom objects in this site.
     * @see StructureContainer#getComponentList()
     */
    @Override
    public List<Atom> getComponentList() {
        // Components other than Atoms are filtered out, and the returned list is a new list.
        final List<? extends StructureComponent> components = super.getComponentList();
        final List<Atom> atoms = new ArrayList<Atom>();
        for (StructureComponent component : components) {
            if (component instanceof Atom) {
                atoms.add((Atom) component);
            }
        }
        return atoms;
    }

    /**
     * Get the list of Atom objects attached to this site. When the site holds
     * exactly two atoms, the returned list contains copies of them; otherwise
     * the list returned by getComponentList() is given back as is.
     *
     * @return a list containing all the Atom objects in this site.
     * @see StructureContainer#getComponentList()
     */
    @Override
    public List<Atom> getAtomList() {

        List<Atom> atomsList = getComponentList();
        List<Atom> atomsListCopy = new ArrayList<Atom>();
        double total_occ = 0;

        for (Atom atom : atomsList) {
            total_occ = total_occ + atom.getOccupancy();
        }

        System.out.println("total_occ = " + total_occ);

        // Only a site with exactly two atoms returns copies; any other count returns the filtered
        // list itself.
        if (atomsList.size() == 2) {

            Atom atom1 = atomsList.get(0);
            Atom atom2 = atomsList.get(1);

            Parameter occupancy1 = Optimizations.getParameterByName(atom1, "Occupancy");

            for (Atom atom : atomsList) {
                try {
                    // A copy that fails with InstantiationException is left out, so the result can
                    // hold fewer than two atoms.
                    final Atom atomCopy = (Atom) atom.copy();
                    atomsListCopy.add(atomCopy);

                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        } else {

            return atomsList;
        }

        return atomsListCopy;
    }

}
