/*
 * Picks the PhaseSerializer that matches the static ProjectIO.version, so that field must be set
 * before getSerializer is called; every branch returns a new instance.
 */
package com.cynerio.io.project.structure;

import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.VERSIONS;


public final class PhaseSerializerFactory {

    public static final PhaseSerializer getSerializer() {

        if (ProjectIO.version == VERSIONS.v_0_4_0) {
            return new PhaseSerializerV0_4_0();
        } else if (ProjectIO.version == VERSIONS.v_0_5_0 || ProjectIO.version == VERSIONS.v_0_6_0) {
            return new PhaseSerializerV0_5_0();
        } else if (ProjectIO.version == VERSIONS.v_0_7_0) {
            return new PhaseSerializerV0_7_0();
        } else if (ProjectIO.version == VERSIONS.v_0_8_0) {
            return new PhaseSerializerV0_8_0();
        } else if (ProjectIO.version == VERSIONS.v_0_9_0) {
            return new PhaseSerializerV0_9_0();
        } else {
            return new PhaseSerializerV0_9_0();
        }
    }
}
