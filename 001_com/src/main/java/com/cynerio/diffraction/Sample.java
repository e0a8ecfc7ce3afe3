/*
 * Holds the phases of a diffraction sample together with its thickness, measurement geometry and
 * dynamic models, and keeps the phases' scale factors, volume fractions and weight fractions
 * consistent. setPhaseFraction rescales the scale factors of the other enabled phases, then
 * normalizeFractions derives volume fractions from scale factors and weight fractions from volume
 * fraction times density. Adding a phase makes it active and may reassign fractions; removing one
 * renormalizes the rest. Geometry is stored as a string and parsed back to the Geometry enum.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.utils.EnumUtils;
import org.solnolix.structure.structure.Position;

public class Sample extends AbstractBase {

    /**
     * List order matters: getActivePhase defaults to the first entry, and LeBailAnalysis falls
     * back to the first unit-cell phase.
     */
    public List<Phase> phases = null;  // Phases in sample
    private Phase activePhase = null;  // Currently active phase
    private Phase cachedPhase = null;
    public Parameter thickness = null; // Thickness of sample
    private Position position = null;  // Position in space
    public BaseDynamic dynamics;       // Dynamic models
    /**
     * The property stores the constant name as a string; getGeometry converts it back.
     */
    public Property geometry = new Property(this,"geometry", Sample.Geometry.REFLECTION_THICK_SAMPLE.toString());

// CONSTRUCTOR

    /**
     * Constructor
     */
    public Sample() {
        super();
        setLabel("Sample");

        phases = new ArrayList();

        thickness = new Parameter(this, "Thickness", 0.1);

        dynamics = new BaseDynamic(this, RoughnessCorrectionFactory.getInstance());

    }


// METHODS

    @Override
    public String getType() {return "Sample";}

    @Override
    public List getNodes() {

        List nodes = new ArrayList();
        nodes.add(geometry);
        // The dynamics node is set invisible each time the children are listed.
        dynamics.setVisible(false);
        nodes.add(dynamics);
        nodes.add(thickness);
        for (Object phase: phases) nodes.add(phase);

        return nodes;
    }

    public final Sample.Geometry getGeometry(){
        // A string that matches no constant gives REFLECTION_THICK_SAMPLE.
        return EnumUtils.find(Sample.Geometry.class, (String)geometry.getValue()).orElse(Sample.Geometry.REFLECTION_THICK_SAMPLE);
    }

    /**
     * Returns linear absorption coefficient
     */
    public final double getAbsorptionCoeff(double wavelength) {

        // The result is a volume-fraction-weighted sum over enabled phases; fractions 0.3 and 0.7
        // with coefficients 10 and 20 give 3 + 14 = 17.
        double abs = 0.0;
        for (Phase phase: phases) {
            if (phase.isEnabled())
            abs += phase.getVolumeFraction() * phase.structure.getLinearAbsorptionCoeff(wavelength);
        }
        return abs;
    }

    @Override
    public boolean canAdd(IBase node) {

        return (node instanceof Phase);
    }

    @Override
    public void addNode(IBase node) {

        // Phases added through the node interface always get their fraction reassigned.
        if (node instanceof Phase) addPhase((Phase) node, true);
    }

    @Override
    public boolean canRemove(IBase node) {
        return (node instanceof Phase);
    }

    @Override
    public void moveNode(IBase node, int position) {
        BaseUtils.moveNode(phases, (Phase)node, position);
    }

    @Override
    public void removeNode(IBase node) {

        if (node instanceof Phase) {
            // Removing the active phase clears it, so getActivePhase later falls back to the first
            // phase, and the remaining fractions are renormalized.
            phases.remove((Phase)node);
            if (activePhase == node) activePhase = null;
            normalizeFractions(true);
        }
    }

    /**
     * Add phase to sample
     * @param phase Phase object
     * @param isModified If true and more than one phase is present, reassign the phase fraction
     */
    public final void addPhase(Phase phase, boolean isModified) {

        // Each phase added becomes the active phase.
        activePhase = phase;
        phase.setParentNode(this);
        phases.add(phase);

        // A second phase gets fraction 1/2, and a third 1/3; a first phase keeps its own scale
        // factor.
        if (phases.size() > 1 && isModified) setPhaseFraction(phase,1.0/phases.size());
    }

    /**
     * Active phase
     */
    public final Phase getActivePhase() {
        // The active phase is chosen lazily as the first phase, and it stays null while the list
        // is empty.
        if (activePhase == null) {
            if (phases.size() > 0) {
                if (0 < phases.size()) activePhase = phases.get(0);
            }
            if (phases.size() == 0) activePhase = null;
        }
        return activePhase;
    }

    /**
     * Returns a list of enabled phases
     */
    public final List<Phase> getEnabledPhases() {

        List enabledPhases = new ArrayList();

        for (Phase phase: phases)
            if (phase.isEnabled()) enabledPhases.add(phase);

        return enabledPhases;
    }

    /**
     * Clear all phases
     */
    public final void clearPhases() {
        phases.clear();
        activePhase = null;
    }

    public final void setPhaseFraction(Phase targetPhase, double fraction){
        // A phase not in this sample, or a fraction outside [0, 1], leaves everything unchanged.
        if (!phases.contains(targetPhase)) return;
        if ( fraction < 0.0 || fraction >1.0 || phases.size()==0) return;

        List enabledPhases = getEnabledPhases();

        // The target gets fraction × (sum of the other scale factors), and each other phase is
        // scaled by (1 - fraction). With others at 2 and 2 and fraction 1/3, the target gets 4/3
        // and the others 4/3 each, so the target is 1/3 of 4. When the sum is 0 the target's scale
        // factor is left as it is.
        double scaleSum = 0.0;
        for (Phase phase: (List<Phase>)enabledPhases) {
            if (phase != targetPhase) {
                scaleSum += phase.scaleFactor.getValue();
            }
        }
        if (scaleSum > 0.0) targetPhase.setScaleFactor( fraction * scaleSum );

        for (Phase phase: (List<Phase>)enabledPhases) {
            if (phase != targetPhase) {
                phase.setScaleFactor( (1.0 - fraction) * phase.scaleFactor.getValue() );
            }
        }

        normalizeFractions(true);
    }

    /**
     * Normalize scale factors, volume & weight fractions
     * @param isModified Flag, if true - normalize
     */
    public final void normalizeFractions(boolean isModified) {

        List enabledPhases = getEnabledPhases();

        // Negative scale factors are clamped to zero before any sums are taken.
        for (Phase phase: (List<Phase>)enabledPhases)
            if (phase.scaleFactor.getValue() < 0.0) phase.setScaleFactor(0.0);

        if (isModified) {

            // Volume fraction = scale factor / sum of the enabled phases' scale factors.
            double scaleSum = 0.0;
            for (Phase phase: (List<Phase>)enabledPhases) scaleSum += phase.scaleFactor.getValue();
            for (Phase phase: (List<Phase>)enabledPhases)
                phase.setVolumeFraction(phase.scaleFactor.getValue() / scaleSum);
        }

        // Calculate mass fraction:
        double density_sum = 0.0;
        // Weight fraction = v·ρ / Σ v·ρ; volumes 0.5 and 0.5 with densities 2 and 6 give 0.25 and
        // 0.75.
        for (Phase phase: (List<Phase>)enabledPhases)
            density_sum += phase.getVolumeFraction() * phase.structure.getDensity();


        for (Phase phase: (List<Phase>)enabledPhases) {
            phase.setWeightFraction(
                    phase.getVolumeFraction() * phase.structure.getDensity() / density_sum, 0);

        }

    }

	/**
	 * Measurement geometry of the sample, which selects the absorption correction. The constant
	 * names are what the geometry property stores.
	 */
	public enum Geometry { REFLECTION_THICK_SAMPLE, REFLECTION_THIN_SLAB, TRANSMISSION_THIN_SLAB, TRANSMISSION_CYLINDER }

	public enum Events { ACTIVE_PHASE_CHANGED, SAMPLE_MODIFIED }
}
