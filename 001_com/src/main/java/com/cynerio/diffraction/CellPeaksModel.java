/*
 * Builds the list of reflection peaks of a unit-cell structure within a d-spacing window, reusing
 * peak objects from earlier calls so their intensities carry over. getPeaksList computes structure
 * factors down to d_min and matches each reflection against the stored peaks. It keeps peaks with
 * d-spacing up to d_max, replaces the stored list, clamps negative intensities to zero and sorts
 * by descending d-spacing. The BaseList in peaks is both the returned result and the state kept
 * between calls, and getNodes exposes it as the only child.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.structure.diffraction.PeaksListModel;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;
import org.solnolix.structure.scattering.StructureFactorsCalculatorAtomicCCTBX;
import org.solnolix.structure.structure.Structure;

public final class CellPeaksModel extends PeaksListModel {
    private Structure structure;
    public BaseList peaks;

    public CellPeaksModel(Structure structure) {
        super(structure);
        setLabel("Peaks");
        this.structure = structure;
        // The list is given ReflectionPeak::new as the factory for its entries.
        peaks = new BaseList(this, ReflectionPeak::new, false);
    }

    @Override
    public final String getType() {return "Cell peaks";}

    public final Structure.StructureMode getMode(){return Structure.StructureMode.UNIT_CELL;}

    @Override
    public final List getPeaksList(Radiation rad, double d_min, double d_max){
          try {

            // Intensities:
            List peaksList = new ArrayList();
            // Only the lower d limit is passed to the calculator; d_max is applied afterwards when
            // the set is filled.
            StructureFactorList interList = StructureFactorsCalculatorAtomicCCTBX.getStructureFactorList(structure, rad, d_min);

            for (StructureFactor peak2 : (List<StructureFactor>) (List) interList.getStructureFactors()) {
                boolean isFound = false;
                Iterator it = peaks.getNodes().iterator();
                // This is a linear search over the stored peaks; a matched peak is removed from
                // the stored list, so each old peak is reused at most once, and old peaks with no
                // matching reflection vanish when the list is cleared.
                while (it.hasNext() && !isFound) {
                    ReflectionPeak peak1 = (ReflectionPeak) it.next();
                    if (peak1.getReflection().equals(peak2.getReflection())) {
                        // Keep existing peak, update its d-spacing:
                        peak1.getReflection().setDSpacing(peak2.getReflection().getDSpacing());
                        peaksList.add(peak1);
                        it.remove();
                        isFound = true;
                    }
                }
                // A reflection seen for the first time gets a fresh peak, whose intensity starts
                // at zero.
                if (!isFound) peaksList.add(new ReflectionPeak(peak2.getReflection()));
            }

            // Collect peaks with d-spacing up to d_max:
            TreeSet listOfPeaks = new TreeSet(new PeakDSpacingComparator(this));
            for (ReflectionPeak reflection : (List<ReflectionPeak>)peaksList) if (reflection.getDSpacing() <= d_max) listOfPeaks.add(reflection);

            // Update list of reflections:
            peaks.clear();
            peaks.addAll(new ArrayList(listOfPeaks));

            // Negative intensities are reset to zero before the final descending sort that
            // follows.
            for (ReflectionPeak peak : (List<ReflectionPeak>) peaks.getNodes())
                if (peak.getIntensity() < 0.0) peak.setIntensity(0.0);

            // Sort peaks by d-spacings:
            peaks.getNodes().sort(Comparator.comparing(ReflectionPeak::getDSpacing).reversed());

        }

          catch (ComputeException ex) {
              // A compute error is logged rather than thrown, and the method still returns
              // whatever the stored list then holds.
              ReXLogger.Message(LogMessage.MsgType.ERROR, this, "Error while computing peaks list: " + ex.getMessage());
            }


        return peaks.getNodes();
    }

    @Override
    public final List getNodes() {
        // The only child node is the BaseList itself, not the individual peaks.
        List list = new ArrayList();
        list.add(peaks);
        return list;
    }

}
