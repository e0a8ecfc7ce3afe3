package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.RotationOrder;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterChecker;

/**
 * A structure component is a building block for representing a molecular
 * structure.
 */
public abstract class StructureComponent extends AbstractBase {

    /**
     * Shared by every subclass, so getBaseClassID groups all component kinds under one ID.
     */
    public final static String STRUCTURE_COMPONENT = "StructureComponent";
    public final static String POS_X_FRACT = "X (fract.)";
    public final static String POS_Y_FRACT = "Y (fract.)";
    public final static String POS_Z_FRACT = "Z (fract.)";
    public final static String ROT_ALPHA1 = "alpha1";
    public final static String ROT_ALPHA2 = "alpha2";
    public final static String ROT_ALPHA3 = "alpha3";
    public final static String OCCUPANCY = "Occupancy";
    private Parameter x_fract;  // The x coordinate (fractional units)
    private Parameter y_fract;  // The y coordinate (fractional units)
    private Parameter z_fract;  // The z coordinate (fractional units)
    /**
     * These angles are stored in degrees and read as Euler angles in the order held by the order
     * field.
     */
    private Parameter alpha1_fract = null;  // rotation angles.
    private Parameter alpha2_fract = null;
    private Parameter alpha3_fract = null;
    protected Parameter occupancy; // The occupancy of this positional component
    private RotationOrder order = RotationOrder.XYZ;
    private StructureComponent parentComponent = null;
    @Deprecated
    private CoordinatesTransformation transformation = null;

    /**
     * Constructor.
     */
    public StructureComponent() {
        this(null);
    }

    /**
     * Constructor.
     *
     * @param parent the parent component
     */
    public StructureComponent(StructureComponent parent) {
        // The parent is set before the parameters are built. A null parent leaves the component
        // detached, and then it has no parent structure.
        setParentNode(parent);
        x_fract = new Parameter(this, POS_X_FRACT, 0.0);
        y_fract = new Parameter(this, POS_Y_FRACT, 0.0);
        z_fract = new Parameter(this, POS_Z_FRACT, 0.0);
        alpha1_fract = new Parameter(this, ROT_ALPHA1, 0.0);
        alpha2_fract = new Parameter(this, ROT_ALPHA2, 0.0);
        alpha3_fract = new Parameter(this, ROT_ALPHA3, 0.0);
        // New components start fully occupied. The checker keeps occupancy within 0 to 1.
        occupancy = new Parameter(this, OCCUPANCY, 1.0);
        occupancy.setChecker(new ParameterChecker(0.0, 1.0));
    }

    public String getBaseClassID() {
        return STRUCTURE_COMPONENT;
    }

    /**
     * Nodes are listed as position, then rotation, then occupancy. Subclasses remove a group by
     * overriding hasPosition, hasRotation or hasOccupancy, and by default all three are present.
     */
    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<IBase>();
        if (hasPosition()) {
            nodes.add(x_fract);
            nodes.add(y_fract);
            nodes.add(z_fract);
        }
        if (hasRotation()) {
            nodes.add(alpha1_fract);
            nodes.add(alpha2_fract);
            nodes.add(alpha3_fract);
        }
        if (this.hasOccupancy()) {
            nodes.add(occupancy);
        }

        return nodes;
    }

    /**
     * Returns the parent node (the enclosing structure component)
     *
     * @return the parent node
     */
    public IBase getParentNode() {
        return parentComponent;
    }

    @Deprecated
    public StructureComponent getParent() {
        return parentComponent;
    }

    /**
     * Sets the enclosing structure component
     *
     * @param parent the parent component
     */
    public void setParentNode(StructureComponent parent) {
        // A component cannot become its own parent, and such a call changes nothing. A null parent
        // is accepted and detaches the component.
        if (this == parent) {
            return;
        }
        parentComponent = parent;
    }

    @Deprecated
    public void setParent(StructureComponent parent) {
        if (this == parent) {
            return;
        }
        parentComponent = parent;
    }

    /**
     * The walk starts at the parent, so a Structure is never returned as its own parent structure.
     * It stops at the first Structure above this component, or returns null when it reaches a
     * component with no parent.
     */
    public Structure getParentStructure() {

        StructureComponent current_component = this;

        while (true) {
            current_component = current_component.getParent();
            if (current_component == null) {
                return null;
            }
            if (current_component instanceof Structure) {
                return (Structure) current_component;
            }
        }

    }

    public boolean hasPosition() {
        return true;
    }

    public boolean hasRotation() {
        return true;
    }

    public boolean hasOccupancy() {
        return true;
    }

    /**
     * Returns the relative x position of the atom in the unit cell (fractional
     * coordinates).
     *
     * @return x coordinate
     */
    public double getXFract() {
        return x_fract.getValue();
    }

    /**
     * Returns the relative y position of the atom in the unit cell (fractional
     * coordinates).
     *
     * @return y coordinate
     */
    public double getYFract() {
        return y_fract.getValue();
    }

    /**
     * Returns the relative z position of the atom in the unit cell (fractional
     * coordinates).
     *
     * @return z coordinate
     */
    public double getZFract() {
        return z_fract.getValue();
    }

    /**
     * Normalize fract coordinates.
     *
     * @param fractCoord
     * @return Normalized fract coordinate
     */
    private double normalizeFractCoordinates(double fractCoord) {
        return fractCoord % 1.;
    }

    /**
     * Sets the fractional coordinates
     *
     * @param coordinates The new coordinates of the atom
     */
    public void setCoordinatesFractional(Vector3D coordinates) {
        x_fract.setValue(coordinates.getX());
        y_fract.setValue(coordinates.getY());
        z_fract.setValue(coordinates.getZ());
    }

    /**
     * Returns the fractional position of the atom
     *
     * @return The fractional position of the atom
     */
    public Vector3D getCoordinatesFractional() {
        return new Vector3D(getXFract(), getYFract(), getZFract());
    }

    /**
     * Set the orthogonal position of the atom.
     *
     * @param coordinates Ortho position coordinates
     */
    public void setCoordinatesOrthogonal(Vector3D coordinates) {

        // Orthogonal coordinates can only be converted through a parent structure. Without one,
        // the call leaves the position unchanged and gives no signal.
        Structure structure = getParentStructure();

        if (structure == null) {
            return;
        }

        Vector3D fractCoordinates = structure.computeFractCoordinates(coordinates);
        setCoordinatesFractional(fractCoordinates);
    }

    /**
     * Returns cartesian position of the atom
     *
     * @return The cartesian position of the atom
     */
    public Vector3D getCoordinatesOrthogonal() {

        double x_fract = getXFract();
        double y_fract = getYFract();
        double z_fract = getZFract();

        // A detached component reports the origin whatever its fractional coordinates are.
        if (getParentStructure() == null) {
            return new Vector3D(0., 0., 0.);
        }

        return getParentStructure().computeOrthoCoordinates(x_fract, y_fract, z_fract);
    }

    public void setOrientation(Rotation rotation) {
        // Angles are converted to degrees before they are stored. Euler angles are not unique, so
        // getOrientation returns the same rotation but the stored angles may differ from those
        // first used to build it.
        double[] angles = rotation.getAngles(order, RotationConvention.VECTOR_OPERATOR);
        alpha1_fract.setValue(Math.toDegrees(angles[0]));
        alpha2_fract.setValue(Math.toDegrees(angles[1]));
        alpha3_fract.setValue(Math.toDegrees(angles[2]));
    }

    public Rotation getOrientation() {
        double a1 = Math.toRadians(alpha1_fract.getValue());
        double a2 = Math.toRadians(alpha2_fract.getValue());
        double a3 = Math.toRadians(alpha3_fract.getValue());

        return new Rotation(order, RotationConvention.VECTOR_OPERATOR, a1, a2, a3);
    }

    /**
     * Get the occupancy of this positional component
     *
     * @return Occupancy
     */
    public double getOccupancy() {
        // This returns the normalized value, which may differ from the raw value stored by
        // setOccupancy.
        return occupancy.getNormalizedValue();
    }

    public void setOccupancy(double o) {
        occupancy.setValue(o);
    }

    /**
     * The search covers this component and then its nodes depth-first, and the first label match
     * wins. Only nodes that are StructureComponents are searched, so parameters are skipped.
     */
    public StructureComponent findChildComponentByName(String name) {

        if (getLabel().equals(name)) {
            return this;
        }

        for (IBase base : getNodes()) {
            if (base instanceof StructureComponent) {
                StructureComponent component = (StructureComponent) base;
                if (component.getLabel().equals(name)) {
                    return component;
                }

                StructureComponent child;
                child = component.findChildComponentByName(name);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
