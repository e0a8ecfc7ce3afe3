package com.cynerio.io.project.powder;

import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.VERSIONS;

/**
 * Factory for instrument IO handlers.
 * This selects the appropriate InstrumentReader for reading instruments
 * from the file format version in use.
 */
public final class InstrumentIOFactory {
    /** 
     * Create a new InstrumentReader appropriate to the version being read.
     * @return The InstrumentReader implementation selected.
     */
    public static final InstrumentReader create() {
        // Depends on ProjectIO.version being set before the call. Only v_0_4_0 gets the legacy
        // reader; every other value, listed or not, gets DiffractometerIO.
        if (ProjectIO.version == VERSIONS.v_0_4_0) {
            return new LegacyInstrumentIO();
        } else if (ProjectIO.version == VERSIONS.v_0_5_0 ||
                ProjectIO.version == VERSIONS.v_0_6_0 ||
                    ProjectIO.version == VERSIONS.v_0_7_0) {
            return new DiffractometerIO();
        } else {
            return new DiffractometerIO();
        }
    }
}
