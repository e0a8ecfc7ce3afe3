package com.cynerio.io.project.structure;

import com.cynerio.diffraction.Phase;
import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.VERSIONS;

import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.texture.PreferredOrientationModelMarchDollase;
import org.w3c.dom.Element;


abstract public class PhaseSerializer {

    public abstract void read(Phase phase, Element phaseElement);
    public abstract Element write(Phase phase, Element documentElement);

    protected static void migrateLegacyParameters(Phase phase) {
        // Files older than 0.9.5 refined "Volume fraction" as the scale: copy its value and
        // optimizable flag into "Scale factor". Newer files hold the scale factor itself.
        Parameter parameter;
        if (ProjectIO.version.ordinal() < VERSIONS.v_0_9_5.ordinal()
                && (parameter = Optimizations.getParameterByName(phase, "Volume fraction")) != null) {
            Parameter sf = Optimizations.getParameterByName(phase, "Scale factor");
            sf.setValue(parameter.getValue());
            sf.setOptimizable(parameter.isOptimizable());
        }
        // An enabled preferred orientation model becomes the holder's active item
        // and is replaced on the phase by a disabled March-Dollase model.
        if (phase.preferredOrientationModel.isEnabled()) {
            // The holder takes the current model object itself. The field then gets a fresh,
            // disabled March-Dollase instance, so the holder and the field no longer share one
            // object.
            phase.preferredOrientationModelHolder.setActiveItem(phase.preferredOrientationModel);
            PreferredOrientationModelMarchDollase preferredOrientationModel = new PreferredOrientationModelMarchDollase();
            phase.preferredOrientationModel = preferredOrientationModel;
            phase.preferredOrientationModel.setEnabled(false);
        }
    }
}
