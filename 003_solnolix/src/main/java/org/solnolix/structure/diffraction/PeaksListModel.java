package org.solnolix.structure.diffraction;

import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.structure.structure.Structure;

/**
 * Class for peak lists generation.
 * In fact, superclass for structure representation in mathematical model for peaks positions and intensities.
 */
public abstract class PeaksListModel extends AbstractBase {

    /*CONSTANTS FOR GENERATION*/
    public static final String PEAKS_LIST_TAG = "PeaksList";
    public static final String SFMODE_TAG = "StructureFactorsMode";

    /**
     * Defaults to true. This class only stores the flag; generators read it.
     */
    private boolean IBconvolution=true;
    
    public PeaksListModel(IBase parent){
        super(parent);
    }
    
    /**
     * All list models share this id, so free-peak and structure-based models are interchangeable
     * under one node type.
     */
    @Override
    public String getBaseClassID() {
        return PEAKS_LIST_TAG;
    }

    /**
     * Tells the pattern generator whether to convolve peaks with the instrumental broadening.
     */
    public boolean convolveWithInstrumentalBroadening(){
        return IBconvolution;
    }
    
    public void setConvolveWithInstrumentalBroadening(boolean convolve){
        this.IBconvolution=convolve;
    }
    /**
     *
     * @return Mode of the structure representation
     */
    public abstract Structure.StructureMode getMode();

    /**
     * Generate peaks list for given condition under a given data range.
     *
     * @param radiation Radiation parameters including multiple components
     * @param from lower bound of the range
     * @param to upper bound of the range
     * @return peaks within the range
     */
    public abstract List<? extends Peak> getPeaksList(Radiation radiation, double from, double to);
}
