/*
 * Peak whose d-spacing and intensity are editable parameters, exposed as child nodes together with
 * a flag property and a dynamic holder for the chosen profile function. getReflection pushes the
 * current d-spacing into the stored reflection before returning it, so the reflection follows the
 * parameter. The profile function is returned only while the holder is enabled. copy carries over
 * the values, the function type name, the enabled state, the selection and a copy of the
 * reflection.
 */
package org.solnolix.structure.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.structure.Reflection;

/**
 * Peak with freely set position and intensity.<br> Implements methods and
 * attributes, which describes Bragg peaks and their properties.
 */
public class PeakFree extends Peak {

    private Parameter Intensity = null;
    private Parameter dSpacing = null;
    private Reflection reflection = null;
    private Property<Boolean> customPeakFunction = null;
    private BaseDynamic<PeakFunction> peakFunctions = null;
    private boolean selected=false;

    public PeakFree(double d_spacing, double intensity, boolean customFunction, PeakFunction function) {
        Intensity = new Parameter(this, INTENSITY, intensity);
        dSpacing = new Parameter(this, D_SPACING, d_spacing);
        // The reflection starts from the initial d-spacing; later edits reach it only through
        // getReflection.
        reflection = new Reflection(dSpacing.getValue());
        peakFunctions = new BaseDynamic<>(this, PeakFunctionFactory.getInstance());
        peakFunctions.setActiveItem(function);
        // The property keeps the initial flag, but hasCustomPeakFunction reads the holder's
        // enabled state, which setCustomPeakFunction alone changes.
        customPeakFunction = new Property<>(this, "CustomPeakFunction", customFunction);
        setCustomPeakFunction(customFunction);
    }

    public PeakFree(double d_spacing, double intensity){
        this(d_spacing,intensity,true,new PeakFunctionPseudoVoigt());
    }

    public PeakFree() {
        // Default peak at d-spacing 1 with zero intensity and an enabled pseudo-Voigt function.
        this(1,0);
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        nodes.add(Intensity);
        nodes.add(dSpacing);
        nodes.add(customPeakFunction);
        nodes.add(peakFunctions);
        return nodes;
    }

    public boolean hasCustomPeakFunction() {
        return peakFunctions.isEnabled();
    }

    public void setCustomPeakFunction(boolean custom) {
        peakFunctions.setEnabled(custom);
    }

    @Override
    public PeakFunction getPeakFunction() {
        // Returns null while the holder is disabled, so callers must handle a missing profile.
        if(hasCustomPeakFunction()){
            return peakFunctions.getActiveItem();
        }
        else {
            return null;
        }
    }

    public void setPeakFunction(String type) {
        peakFunctions.setActiveItem(type);
    }

    @Override
    public Reflection getReflection() {
        // Syncs before returning, so a reflection installed by setReflection also takes on this
        // peak's d-spacing.
        reflection.setDSpacing(dSpacing.getValue());
        return reflection;
    }

    public void setReflection(Reflection refl){
        this.reflection=refl;
    }

    @Override
    public double getDSpacing() {
        return dSpacing.getValue();
    }

    @Override
    public double getIntensity() {
        return Intensity.getValue();
    }

    public void setIntensity(double intensity) {
        this.Intensity.setValue(intensity);
    }

    public void setDSpacing(double dspacing) {
        dSpacing.setValue(dspacing);
    }
    
    public boolean isSelected(){
        return selected;
    }
    
    public void setSelected(boolean sel){
        selected=sel;
    }
    
    public PeakFree copy(){
        PeakFree clone=new PeakFree(this.getDSpacing(),this.getIntensity());
        // Only the function type name is passed to the clone, not the function object itself.
        clone.setPeakFunction(peakFunctions.getActiveType());
        clone.setCustomPeakFunction(hasCustomPeakFunction());
        clone.setSelected(isSelected());
        // Replaces the reflection the constructor built; getReflection first syncs the source's
        // d-spacing into it.
        clone.setReflection(this.getReflection().copy());
        return clone;
    }

}
