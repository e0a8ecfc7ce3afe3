package com.cynerio.diffraction;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.structure.Structure.StructureMode;

/** The peaks a phase's model lists for a d range of aluminium. */
class PeaksListModelTest {

    /** Between 1.0 and 2.1 Å: (200) and the higher orders, without (111) at 2.34 Å. */
    @ParameterizedTest
    @EnumSource(value = StructureMode.class, names = { "ATOMIC_STRUCTURE", "UNIT_CELL" })
    void peaksAboveDMaxAreLeftOut(StructureMode mode) {
        Phase phase = Aluminium.phase(4.05);
        phase.setStructureMode(mode);

        List<? extends Peak> peaks = phase.getPeaksListModel()
                .getPeaksList(new XRayDiffractometer().getRadiation(), 1.0, 2.1);

        assertFalse(peaks.isEmpty());
        for (Peak peak : peaks) {
            assertTrue(peak.getDSpacing() <= 2.1, "d = " + peak.getDSpacing());
        }
    }
}
