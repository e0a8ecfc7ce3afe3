package org.solnolix.structure.scattering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.structure.structure.Structure;

/**
 * A class of lists of structure factor objects.
 */
public class StructureFactorList
        extends AbstractBase
        implements Cloneable
{

    /**
     * The kind of structure the factors were computed from; it is set only by the constructor.
     */
    private Structure.StructureMode structureMode = null;

    private List<StructureFactor> structureFactors;

    private String shortLabel = "";

    // index of the structure in phase list of the model
    private int phaseIndex = 0;

    /**
     * Constructor for StructureFactorList class of objects.
     */
    public StructureFactorList(Structure.StructureMode structure_mode) {

        this.structureMode = structure_mode;

        structureFactors = new ArrayList<>();
    }

    /**
     * Constructor for StructureFactorList class of objects.
     */
    public StructureFactorList() {

        // by default, consider set of structure factors as
        // related to atomic structures

        this(Structure.StructureMode.ATOMIC_STRUCTURE);
    }

    /**
     * Return the type of structure used to compute structure factor list.
     *
     * @return Structure mode of this structure factor list.
     */
    public Structure.StructureMode getStructureMode() { return structureMode; }

    /**
     * Adds one structure factor object into list.
     *
     * @param sfactor StructureFactor object.
     */
    public void addStructureFactor(StructureFactor sfactor) {
        structureFactors.add(sfactor);
    }

    /**
     * Returns the iterator of the structure factors list.
     *
     * @return List iterator
     */
    public Iterator<StructureFactor> iterator() {
        return structureFactors.iterator();
    }

    /**
     * Returns list of StructureFactor objects.
     *
     * @return List structureFactors
     */
    public List<StructureFactor> getStructureFactors() {
        // Returns the live list, so callers that add, remove or sort through it change this
        // object.
        return structureFactors;
    }

    /**
     * Removes all structure factor objects from list.
     */
    public void clear() {
        structureFactors.clear();
    }


    /**
     * Sorts in place by decreasing d-spacing, the same order as StructureFactor.compareTo.
     * Collections.sort is stable, so equal d-spacings keep their order, and NaN compares equal to
     * everything.
     */
    public void sortByDSpacing() {

        Collections.sort(structureFactors, new Comparator<StructureFactor>() {

            @Override
            public int compare(StructureFactor sf1, StructureFactor sf2) {

                if(sf1.getReflection().getDSpacing()  > sf2.getReflection().getDSpacing()) return -1;
                if(sf1.getReflection().getDSpacing()  < sf2.getReflection().getDSpacing()) return 1;
                else return 0;
            }
        });
    }

    /**
     * Sorts in place by decreasing F squared times multiplicity. For example, F 2 with
     * multiplicity 6 (24) comes before F 3 with multiplicity 2 (18); ties keep their order.
     */
    public void sortByIntensity() {

        Collections.sort(structureFactors, new Comparator<StructureFactor>() {

            @Override
            public int compare(StructureFactor sf1, StructureFactor sf2) {

                double I1 = sf1.getF2()*sf1.getReflection().getMultiplicity();
                double I2 = sf2.getF2()*sf2.getReflection().getMultiplicity();

                if(I1 > I2) return -1;
                if(I1 < I2) return 1;
                else return 0;
            }
        });
    }

    /**
     * Clones object.
     *
     * @return Copy of StructureFactorList
     */
    @Override
    public StructureFactorList clone() {

        StructureFactorList newSFList = null;

        try {
            // super.clone copies mode, label and phase index by value. The list is then replaced
            // by clones of each factor, so sorting or clearing the copy cannot touch the original.
            newSFList = (StructureFactorList) super.clone();
            newSFList.structureFactors = new ArrayList<>();
            for (StructureFactor sf : this.structureFactors) {
                newSFList.addStructureFactor(sf.clone());
            }
        } catch (CloneNotSupportedException e) {
            // On failure only the trace is printed; the result is then null or holds just the
            // factors copied so far.
            e.printStackTrace();
        }

        return newSFList;
    }

    /**
     * Returns label of the parent structure.
     *
     * @return the shortLabel
     */
    public String getShortLabel() {
        return shortLabel;
    }

    /**
     * Sets label of the parent structure.
     */
    public void setShortLabel(String l) {
        shortLabel = l;
    }

    /**
     * Returns phase index of structure.
     *
     * @return index of structure in the phase list of the model
     */
    public int getPhaseIndex() {
        return phaseIndex;
    }

    /**
     * Sets index of structure in the phase list of the model.
     */
    public void setPhaseIndex(int index) {
        phaseIndex = index;
    }


    @Override
    public String getType() {
        return "structure_factors";
    }
}
