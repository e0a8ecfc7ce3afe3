package org.solnolix.structure.structure;

import com.cynerio.utils.CCTBXNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.EnumUtils;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.structure.crystal.MillerIndex;
import org.solnolix.xray.CrossSections;
import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

/**
 * A crystal structure: its cell, its space group (kept as a Hall symbol) and the components of its
 * asymmetric unit (atoms, bonds, fragments, molecules). The symmetry operators of the Hall symbol
 * are kept from the last {@link #setHallSymbol(String)} or {@link #updateSymmetry()}.
 */
public class Structure extends StructureContainer {

    public static final String STRUCTURE = "Structure";

    /** Hall symbol of P 1, the space group of a new structure. */
    public static final String DEFAULT_HALL_SYMBOL = "P 1";

    /** Mass of one atomic mass unit in grams, times 1e24 (the Å³ in a cm³). */
    private static final double AMU_G_PER_CM3 = 1.66053906660;

    /** One term of an operator component such as "-x" or "+1/2". */
    private static final Pattern TERM = Pattern.compile("([+-]?)([xyz]|[0-9.]+(?:/[0-9]+)?)");

    /**
     * Kinds of message sent through the message service about a structure.
     */
    public enum Events {
        /** Cell, space group or components changed; views redraw the structure. */
        STRUCTURE_MODIFIED
    }

    /**
     * What a phase's peaks come from: the atoms, the cell alone, or a free list of peaks.
     */
    public enum StructureMode {
        ATOMIC_STRUCTURE("Atomic structure"),
        UNIT_CELL("Unit cell"),
        PEAKS_LIST("Peaks list");

        private final String name;

        private StructureMode(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * @param name a display name as given by toString
         * @return the mode of that name; any other name, null included, gives ATOMIC_STRUCTURE
         */
        public static StructureMode fromName(String name) {
            return EnumUtils.find(StructureMode.class, name).orElse(ATOMIC_STRUCTURE);
        }
    }

    /**
     * Isotropic or anisotropic displacement (U) factors of a scatterer.
     */
    public enum UfactorsMode {
        UFACTOR_ISO("Isotropic"),
        UFACTOR_ANISO("Anisotropic");

        private final String name;

        private UfactorsMode(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private Cell cell = new Cell(this);
    private final Property<String> hallSymbol = new Property<String>(this, "HallSymbol", DEFAULT_HALL_SYMBOL);
    private final Property<String> description = new Property<String>(this, "Description", "");
    private final Property<String> chemicalFormulaSum = new Property<String>(this, "FormulaSum", "");
    private final Property<String> chemicalNameSystematic = new Property<String>(this, "NameSystematic", "");
    private final Property<String> chemicalNameCommon = new Property<String>(this, "NameCommon", "");
    private StructureMode structureMode = StructureMode.ATOMIC_STRUCTURE;

    /** The node holding this structure when it has no enclosing component, e.g. a phase. */
    private IBase owner;

    /** Operators of the space group, each the 3x4 matrix [R | t] acting on fractional coordinates. */
    private List<double[][]> operators;

    /**
     * A structure in P 1 with the 1 Å cubic cell and no components.
     *
     * @param parent the enclosing component, usually null
     */
    public Structure(StructureComponent parent) {
        super(parent);
        setType(STRUCTURE);
        setLabel(STRUCTURE);
        updateSymmetry();
    }

    @Override
    public String getBaseClassID() {
        return STRUCTURE;
    }

    @Override
    public String getBaseClassName() {
        return STRUCTURE;
    }

    /**
     * Nodes are the cell, the space group and text properties, then the components.
     */
    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<IBase>();
        nodes.add(cell);
        nodes.add(hallSymbol);
        nodes.add(description);
        nodes.add(chemicalFormulaSum);
        nodes.add(chemicalNameSystematic);
        nodes.add(chemicalNameCommon);
        nodes.addAll(super.getNodes());
        return nodes;
    }

    /**
     * Takes the symmetry operators of the copied Hall symbol and ties the copied bonds to the
     * copied atoms.
     */
    @Override
    public void copyFrom(IBase o) {
        super.copyFrom(o);
        updateSymmetry();
        checkBonds();
    }

    @Override
    public void setParentNode(IBase node) {
        owner = node;
    }

    /**
     * @return the enclosing component, or else the node set with {@link #setParentNode(IBase)}
     */
    @Override
    public IBase getParentNode() {
        return getParent() != null ? getParent() : owner;
    }

    @Override
    public boolean hasPosition() {
        return false;
    }

    @Override
    public boolean hasRotation() {
        return false;
    }

    @Override
    public boolean hasOccupancy() {
        return false;
    }

    public Cell getCell() {
        return cell;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
        cell.setParentNode(this);
    }

    public String getHallSymbol() {
        return hallSymbol.getValue();
    }

    /**
     * Sets the space group and takes its symmetry operators.
     *
     * @param hall a Hall symbol, e.g. "-P 2ybc"
     */
    public void setHallSymbol(String hall) {
        hallSymbol.setValue(hall);
        updateSymmetry();
    }

    /**
     * Takes the symmetry operators from the current Hall symbol again; needed after the symbol
     * was set through its property node, as when a project file is read.
     */
    public void updateSymmetry() {
        List<double[][]> ops = new ArrayList<double[][]>();
        for (String text : CCTBXNative.getSymmetryOperators(getHallSymbol())) {
            ops.add(parseOperator(text));
        }
        operators = ops;
    }

    /**
     * @return the table entry of the Hall symbol, or null for a symbol not in
     *         {@link SpaceGroupTable}
     */
    public SpaceGroup getSpaceGroup() {
        return SpaceGroup.fromHallSymbol(getHallSymbol());
    }

    /**
     * @return every operator of the space group (centring and inversion included, identity first)
     *         as the 3x4 matrix [R | t] acting on fractional coordinates
     */
    List<double[][]> getSymmetryOperators() {
        return operators;
    }

    public StructureMode getStructureMode() {
        return structureMode;
    }

    public void setStructureMode(StructureMode mode) {
        structureMode = mode;
    }

    public String getDescription() {
        return description.getValue();
    }

    public void setDescription(String text) {
        description.setValue(text);
    }

    public String getChemicalFormulaSum() {
        return chemicalFormulaSum.getValue();
    }

    public void setChemicalFormulaSum(String formula) {
        chemicalFormulaSum.setValue(formula);
    }

    public void setChemicalNameSystematic(String name) {
        chemicalNameSystematic.setValue(name);
    }

    public void setChemicalNameCommon(String name) {
        chemicalNameCommon.setValue(name);
    }

    /**
     * @return the atoms of the asymmetric unit: atom components, then the atoms of each container
     *         component in component order
     */
    public List<Atom> getAtomListASU() {
        List<Atom> atoms = new ArrayList<Atom>();
        for (StructureComponent component : getComponentList()) {
            if (component instanceof Atom) {
                atoms.add((Atom) component);
            } else if (component instanceof StructureContainer) {
                atoms.addAll(((StructureContainer) component).getAtomList());
            }
        }
        return atoms;
    }

    /**
     * @return the bonds of the asymmetric unit: bond components, then the bonds of each container
     */
    public List<Bond> getBondListASU() {
        List<Bond> bonds = new ArrayList<Bond>();
        for (StructureComponent component : getComponentList()) {
            if (component instanceof Bond) {
                bonds.add((Bond) component);
            } else if (component instanceof StructureContainer) {
                bonds.addAll(((StructureContainer) component).getBondList());
            }
        }
        return bonds;
    }

    @Override
    public List<Atom> getAtomList() {
        return getAtomListASU();
    }

    @Override
    public List<Bond> getBondList() {
        return getBondListASU();
    }

    /**
     * Replaces the bond components by the covalent bonds that
     * {@link CellLinkedListBondSearcher} finds between the atoms of the asymmetric unit as they
     * are placed (bonds to symmetry images are not kept).
     */
    public void computeBondsASU() {
        for (StructureComponent component : new ArrayList<StructureComponent>(getComponentList())) {
            if (component instanceof Bond) {
                removeComponent(component);
            }
        }
        List<Atom> atoms = getAtomListASU();
        for (Bond bond : new CellLinkedListBondSearcher().findBonds(atoms, atoms)) {
            addComponent(bond);
        }
    }

    /**
     * Ties each bond component to the atoms of this structure named like its two atoms (as read
     * from a project file, where bonds only hold atom labels); a bond whose atoms are not both
     * found is removed.
     */
    public void checkBonds() {
        for (StructureComponent component : new ArrayList<StructureComponent>(getComponentList())) {
            if (component instanceof Bond) {
                Bond bond = (Bond) component;
                Atom atom1 = findAtom(bond.getAtom1().getLabel());
                Atom atom2 = findAtom(bond.getAtom2().getLabel());
                if (atom1 != null && atom2 != null) {
                    bond.setAtoms(atom1, atom2);
                } else {
                    removeComponent(bond);
                }
            }
        }
    }

    private Atom findAtom(String label) {
        for (StructureComponent component : getComponentList()) {
            StructureComponent found = component.findChildComponentByName(label);
            if (found instanceof Atom) {
                return (Atom) found;
            }
        }
        return null;
    }

    /**
     * @return the Cartesian coordinates (Å) of a fractional position
     */
    public Vector3D computeOrthoCoordinates(double x, double y, double z) {
        return Mat33d.Product(cell.getOrthoMatrix(), new Vector3D(x, y, z));
    }

    /**
     * @return the fractional coordinates of a Cartesian position (Å)
     */
    public Vector3D computeFractCoordinates(Vector3D ortho) {
        return Mat33d.Product(cell.getFractMatrix(), ortho);
    }

    /**
     * @return the mean Cartesian position of the atoms, the origin for an empty list
     */
    public Vector3D getGeometricalCenterOrtho(List<Atom> atoms) {
        Vector3D sum = Vector3D.ZERO;
        for (Atom atom : atoms) {
            sum = sum.add(atom.getCoordinatesOrthogonal());
        }
        return atoms.isEmpty() ? sum : sum.scalarMultiply(1.0 / atoms.size());
    }

    /**
     * Replaces the Miller index by its representative among the indices equivalent to it under the
     * point group and Friedel's law: the one largest in (h, k, l) order, e.g. (1 0 0) for (0 -1 0)
     * in a cubic group.
     */
    public void formatHKL(MillerIndex hkl) {
        int[] best = hkl.hkl().x().clone();
        for (double[][] op : operators) {
            int[] h = new int[3];
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 3; i++) {
                    h[j] += (int) Math.round(hkl.hkl().x()[i] * op[i][j]);
                }
            }
            for (int sign = 1; sign >= -1; sign -= 2) {
                int[] candidate = { sign * h[0], sign * h[1], sign * h[2] };
                if (compare(candidate, best) > 0) {
                    best = candidate;
                }
            }
        }
        System.arraycopy(best, 0, hkl.hkl().x(), 0, 3);
    }

    private static int compare(int[] u, int[] v) {
        for (int i = 0; i < 3; i++) {
            if (u[i] != v[i]) {
                return Integer.compare(u[i], v[i]);
            }
        }
        return 0;
    }

    /**
     * Expands the asymmetric unit by the symmetry operators and lattice translations into the box
     * (fractional coordinates). Each image of an atom is a copy keeping the atom's UID; images of
     * one atom at the same position are one copy. Each image of the asymmetric unit gets the bonds
     * of the asymmetric unit between its atoms inside the box.
     *
     * @return the atom images, then the bonds between them
     */
    public List<StructureComponent> getStructureExpandedNG(BoundingBox box) {
        List<Atom> asu = getAtomListASU();
        List<Bond> asuBonds = getBondListASU();
        List<StructureComponent> components = new ArrayList<StructureComponent>();
        Set<Bond> bonds = new LinkedHashSet<Bond>();
        Map<String, Atom> taken = new HashMap<String, Atom>();
        double[] boxMin = box.getMin().toArray();
        double[] boxMax = box.getMax().toArray();
        for (double[][] op : operators) {
            List<Vector3D> positions = new ArrayList<Vector3D>();
            double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
            double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
            for (Atom atom : asu) {
                Vector3D p = apply(op, atom.getCoordinatesFractional());
                positions.add(p);
                double[] v = p.toArray();
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], v[i]);
                    max[i] = Math.max(max[i], v[i]);
                }
            }
            // the lattice translations that bring some atom of this image into the box
            int[] from = new int[3];
            int[] to = new int[3];
            for (int i = 0; i < 3; i++) {
                from[i] = (int) Math.ceil(boxMin[i] - max[i]);
                to[i] = (int) Math.floor(boxMax[i] - min[i]);
            }
            for (int nx = from[0]; nx <= to[0]; nx++) {
                for (int ny = from[1]; ny <= to[1]; ny++) {
                    for (int nz = from[2]; nz <= to[2]; nz++) {
                        List<Atom> image = new ArrayList<Atom>();
                        for (int n = 0; n < asu.size(); n++) {
                            Vector3D p = positions.get(n).add(new Vector3D(nx, ny, nz));
                            if (!box.contains(p)) {
                                continue;
                            }
                            Atom atom = asu.get(n);
                            String key = atom.getUID() + "@" + Math.round(p.getX() * 1e4) + ","
                                    + Math.round(p.getY() * 1e4) + "," + Math.round(p.getZ() * 1e4);
                            Atom copy = taken.get(key);
                            if (copy == null) {
                                try {
                                    copy = (Atom) atom.copy();
                                } catch (InstantiationException e) {
                                    ReXLogger.MessageError(this, "Cannot copy atom " + atom.getLabel(), 1);
                                    continue;
                                }
                                copy.setCoordinatesFractional(p);
                                taken.put(key, copy);
                                components.add(copy);
                            }
                            image.add(copy);
                        }
                        bonds.addAll(generateBondList(asuBonds, image));
                    }
                }
            }
        }
        components.addAll(bonds);
        return components;
    }

    /**
     * @return the density (g/cm³) of the full cell content: each atom of the asymmetric unit
     *         counted once per distinct equivalent position, weighted by its occupancy
     */
    public double getDensity() {
        double mass = 0.0;
        for (Atom atom : getAtomListASU()) {
            mass += cellWeight(atom) * atom.getElement().mass;
        }
        return mass * AMU_G_PER_CM3 / cell.getVolume();
    }

    /**
     * @param energy photon energy in keV
     * @return the mass absorption coefficient (cm²/g) of the cell content, the total cross
     *         sections of its elements weighted by their mass fractions; 0 without atoms
     * @throws ComputeException if the cross section of an element is not known at this energy
     */
    public double getMassAbsorptionCoeff(double energy) throws ComputeException {
        double[] sums = weightedCrossSections(energy);
        return sums[1] == 0.0 ? 0.0 : sums[0] / sums[1];
    }

    /**
     * @param energy photon energy in keV (as passed by the powder diffraction model)
     * @return the linear absorption coefficient (cm⁻¹), mass absorption coefficient times
     *         density; 0, with an error logged, when a cross section is not known
     */
    public double getLinearAbsorptionCoeff(double energy) {
        try {
            // (sum w sigma / sum w) (sum w AMU / V): the masses cancel
            return weightedCrossSections(energy)[0] * AMU_G_PER_CM3 / cell.getVolume();
        } catch (ComputeException e) {
            ReXLogger.MessageError(this, e.getMessage(), 1);
            return 0.0;
        }
    }

    /**
     * @return the sums over the cell content of w sigma and of w, w the atom's cell weight times
     *         its mass and sigma the total cross section of its element at the energy (keV)
     */
    private double[] weightedCrossSections(double energy) throws ComputeException {
        double mass = 0.0;
        double mu = 0.0;
        for (Atom atom : getAtomListASU()) {
            ChemicalElement element = atom.getElement();
            double weight = cellWeight(atom) * element.mass;
            try {
                mu += weight * CrossSections.CS_Total(element.atomic_number, energy);
            } catch (NoSuchEntryException | OutOfRangeException e) {
                throw new ComputeException("No cross section for " + element.getSymbol() + " at " + energy + " keV: "
                        + e.getMessage());
            }
            mass += weight;
        }
        return new double[] { mu, mass };
    }

    /** Occupancy times the number of distinct equivalent positions of the atom. */
    private double cellWeight(Atom atom) {
        return atom.getOccupancy()
                * EquivalentPositionCalculatorCCTBX.equivalents(this, atom.getCoordinatesFractional()).length;
    }

    /**
     * @return the image R·p + t of a fractional position under the operator [R | t]
     */
    static Vector3D apply(double[][] op, Vector3D p) {
        double[] v = p.toArray();
        double[] r = new double[3];
        for (int i = 0; i < 3; i++) {
            r[i] = op[i][0] * v[0] + op[i][1] * v[1] + op[i][2] * v[2] + op[i][3];
        }
        return new Vector3D(r);
    }

    /**
     * Reads an operator written as "x,y,z"-style text, e.g. "-x+y,-x,z+1/3".
     */
    private static double[][] parseOperator(String text) {
        String[] parts = text.toLowerCase().replace(" ", "").split(",");
        double[][] op = new double[3][4];
        for (int i = 0; i < 3; i++) {
            Matcher matcher = TERM.matcher(parts[i]);
            while (matcher.find()) {
                double sign = matcher.group(1).equals("-") ? -1.0 : 1.0;
                String term = matcher.group(2);
                int axis = "xyz".indexOf(term);
                if (axis >= 0) {
                    op[i][axis] += sign;
                } else {
                    String[] fraction = term.split("/");
                    op[i][3] += sign * Double.parseDouble(fraction[0])
                            / (fraction.length > 1 ? Double.parseDouble(fraction[1]) : 1.0);
                }
            }
        }
        return op;
    }
}
