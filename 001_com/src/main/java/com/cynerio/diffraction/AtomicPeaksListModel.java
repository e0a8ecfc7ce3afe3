/*
 * Produces the diffraction peaks of an atomic structure for the given radiation. It computes
 * structure factors down to a minimum d-spacing, drops those above the maximum d-spacing, and
 * wraps each remaining one as a StructureFactorPeak. The structure mode is fixed to atomic
 * structure.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.BaseFactory;
import org.solnolix.core.observer.LogMessage.MsgType;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.structure.diffraction.PeaksListModel;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;
import org.solnolix.structure.scattering.StructureFactorsCalculatorAtomicCCTBX;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.Structure.StructureMode;

public final class AtomicPeaksListModel extends PeaksListModel {

  /**
   * Holds the same structure given to the superclass; getPeaksList hands this reference to the
   * calculator.
   */
  private Structure structure = null;
  private BaseFactory factory = null;

  public AtomicPeaksListModel(Structure struc0) {
    super(struc0);
    structure = struc0;
  }

  public final StructureMode getMode() {
    return StructureMode.ATOMIC_STRUCTURE;
  }

  @Override
  public final List getPeaksList(
      Radiation radiation, double min_d_spacing, double max_d_spacing) {

    List peakList = new ArrayList();
    try {
      // The calculator only receives the lower d bound, so the upper bound is applied by the
      // filter in the loop below.
      StructureFactorList sfl =
          StructureFactorsCalculatorAtomicCCTBX.getStructureFactorList(
              structure, radiation, min_d_spacing);
      for (StructureFactor sf : (List<StructureFactor>) (List) sfl.getStructureFactors()) {
        if (sf.getReflection().getDSpacing() <= max_d_spacing) peakList.add(new StructureFactorPeak(sf));
      }
    } catch (ComputeException err) {
      // Compute errors are logged, not rethrown, so a failed calculation gives the caller an empty
      // list, just as a structure with no reflections in range would.
      ReXLogger.Message(MsgType.ERROR, this, "Error while computing peaks list: " + err.getMessage());
    }
    return peakList;
  }
}
