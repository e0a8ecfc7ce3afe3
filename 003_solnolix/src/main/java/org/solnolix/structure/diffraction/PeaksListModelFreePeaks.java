/*
 * Keeps a user-edited list of free peaks ordered by decreasing d-spacing and returns those inside
 * a d-spacing range. Every add or remove re-sorts the list and relabels the peaks "Peak 1", "Peak
 * 2" and so on. The binary search in findClosestPeak relies on that order, so any other change to
 * the list must be followed by sortPeaks. A new peak copies the first peak so that it inherits its
 * function settings.
 */
package org.solnolix.structure.diffraction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.structure.structure.Structure;

/**
 * Peaks list generator based on free peaks positions and intensities.
 */
public class PeaksListModelFreePeaks extends PeaksListModel {

    public static final String FREE_PEAKS = "Free peaks";

    private BaseList<PeakFree> peaksList;

    public PeaksListModelFreePeaks(IBase parent) {
        super(parent);
        setLabel("Peaks List");
        // Items that the list creates itself come from the PeakFree no-argument constructor.
        peaksList = new BaseList<>(this, PeakFree::new, false);
    }

    @Override
    public String getType() {
        return FREE_PEAKS;
    }

    @Override
    public Structure.StructureMode getMode() {
        return Structure.StructureMode.PEAKS_LIST;
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        nodes.add(peaksList);
        return nodes;
    }

    public boolean hasCustomPeakFunction() {
        // The first peak stands for the whole list, since setCustomPeakFunction keeps all peaks in
        // step; an empty list reports false.
        if (peaksList.getItemCount() > 0 && peaksList.getItem(0).hasCustomPeakFunction()) {
            return true;
        }
        return false;
    }
    
    public void setCustomPeakFunction(boolean custom){
        for (PeakFree peak:peaksList.getNodes()){
            peak.setCustomPeakFunction(custom);
        }
    }

    public PeakFree addPeak(double d_spacing, double intensity) {
        PeakFree peak = null;
        if (peaksList.getItemCount() > 0) {
            // Copying the first peak passes its function type, enabled state and selection to the
            // new peak. With an empty list, a default pseudo-Voigt peak is built instead.
            peak = peaksList.getItem(0).copy();
            peak.setDSpacing(d_spacing);
            peak.setIntensity(intensity);
        } else {
            peak = new PeakFree(d_spacing, intensity);
        }
        peaksList.addItem(peak);
        sortPeaks();
        return peak;
    }
    
    public PeakFree addPeak(){
        return addPeak(1,1);
    }

    public void removePeak(PeakFree peak) {
        peaksList.removeItem(peak);
        sortPeaks();
    }

    public PeakFree findClosestPeak(double dspacing) {
        if (peaksList.getItemCount() == 0) {
            return null;
        }
        // A probe peak lets the same comparator serve for the search.
        PeakFree test = new PeakFree(dspacing, 0);
        // Raw casts let the node list be searched with the peak comparator; this is valid only
        // while the list is in decreasing d-spacing.
        int closest = Collections.binarySearch(
                (List)peaksList.getNodes(), 
                test,
                (Comparator)dSpacingComparator
        );
        if (closest < 0) {
            // A miss returns -(insertion point)-1, and this recovers the insertion point, which is
            // the first index with a smaller d-spacing. For peaks 3.0, 2.0, 1.0 and a query of
            // 1.8, the insertion point is 2.
            closest = -1 * closest - 1;
        }
        // The query is below every d-spacing, so the last (smallest) peak is returned.
        if (closest >= peaksList.getItemCount()) {
            return peaksList.getItem(peaksList.getItemCount() - 1);
        }
        // The query is at or above the first d-spacing, so the first peak is returned.
        if (closest == 0) {
            return peaksList.getItem(closest);
        }
        double delta1 = Math.abs(peaksList.getItem(closest).getDSpacing() - test.getDSpacing());
        double delta2 = Math.abs(peaksList.getItem(closest - 1).getDSpacing() - test.getDSpacing());
        // In the example above, the deltas are 0.8 against 0.2, so 2.0 wins. Ties go to the
        // earlier peak, the one with the larger d-spacing.
        return (delta1 < delta2) ? peaksList.getItem(closest) : peaksList.getItem(closest - 1);
    }

    public void sortPeaks() {
        Collections.sort((List)peaksList.getNodes(),dSpacingComparator);
        for (int np = 0; np < peaksList.getItemCount(); np++) {
            // Labels are renumbered from 1 in sorted order after each sort.
            peaksList.getItem(np).setLabel("Peak " + Integer.toString(np + 1));
        }
    }

    public void clearPeakList() {
        peaksList.clear();
    }

    /**
     * Returns the peaks whose d-spacing lies within the given range
     */
    @Override
    public List<PeakFree> getPeaksList(Radiation radiation, double d_min, double d_max) {
        List<PeakFree> peaksCopy=new ArrayList<>();
        for(PeakFree peak:peaksList.getNodes()){
            // Both ends of the range are inclusive and radiation is not used. The returned list is
            // new, but the peaks in it are the live objects.
            if(peak.getDSpacing()>=d_min && peak.getDSpacing()<=d_max)
            peaksCopy.add(peak);
        }
        return peaksCopy;
    }
    
    /**
     * Returns a copy of the whole peaks list
     */
    public List<PeakFree> getPeaksList() {
        // A new list holding the same peak objects.
        return new ArrayList(peaksList.getNodes());
    }

    /** Orders peaks by decreasing d-spacing. */
    private static final Comparator<PeakFree> dSpacingComparator=new Comparator<PeakFree>(){
        @Override
        public int compare(PeakFree peak1, PeakFree peak2){
            // Arguments are swapped so that the larger d-spacing sorts first.
            return Double.compare(peak2.getDSpacing(), peak1.getDSpacing());
        }
    };
}
