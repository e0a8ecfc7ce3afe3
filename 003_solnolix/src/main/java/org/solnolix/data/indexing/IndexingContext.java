package org.solnolix.data.indexing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import org.solnolix.structure.diffraction.Radiation;

/**
 * One indexing task: the peaks list, the radiation it was measured with, the program that indexes
 * it and the solutions found so far.
 */
public class IndexingContext {

    private final PeaksListModelFreePeaks peaksListModel;
    private final Radiation radiation;
    private IndexingProgram indexingProgram = null;
    private List<IndexingSolution> solutions = new ArrayList<>();
    /** Whether a run replaces the solutions of earlier runs rather than adding to them. */
    private boolean clearPreviousSolutions = true;

    /**
     * @param peaksListModel the peaks to index
     * @param radiation the radiation of the peaks' pattern, whose default component gives the
     *        wavelength
     */
    public IndexingContext(PeaksListModelFreePeaks peaksListModel, Radiation radiation) {
        this.peaksListModel = peaksListModel;
        this.radiation = radiation;
    }

    public PeaksListModelFreePeaks getPeaksListModel() {
        return peaksListModel;
    }

    public Radiation getRadiation() {
        return radiation;
    }

    public IndexingProgram getIndexingProgram() {
        return indexingProgram;
    }

    public void setIndexingProgram(IndexingProgram program) {
        indexingProgram = program;
    }

    /** @return the solutions of the last run, and of the runs before it unless they are cleared */
    public List<IndexingSolution> getSolutions() {
        return solutions;
    }

    /** @param clear whether each run replaces the earlier solutions (the default) */
    public void clearPreviousSolutions(boolean clear) {
        clearPreviousSolutions = clear;
    }

    /**
     * Runs the program on the peaks list. The solutions go to a new list, so a list handed out
     * before is left as it was.
     *
     * @throws IOException if the program can't be run or gives no output
     */
    public void runIndexing() throws IOException {
        List<IndexingSolution> found = indexingProgram.run(peaksListModel.getPeaksList(), radiation);
        List<IndexingSolution> all = new ArrayList<>(clearPreviousSolutions ? List.of() : solutions);
        all.addAll(found);
        solutions = all;
    }
}
