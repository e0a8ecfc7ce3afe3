package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A composite that summarizes the statistics for a {@link RietveldRefinement}.
 *
 */
public final class FitnessResultsComposite extends Composite {
    /** The refinement that produced the fitness figures. */
    private RietveldRefinement refinement;

    /** Text indicating the R<sub>p</sub> statistic for the {@link RietveldRefinement}. */
    private Text rpText;

    /** Text indicating the R<sub>wp</sub> statistic for the {@link RietveldRefinement}. */
    private Text rwpText;

    /** Text indicating the R<sub>exp</sub> statistic for the {@link RietveldRefinement}. */
    private Text rexpText;

    /** Text indicating the &chi;<sup>2</sup> statistic for the {@link RietveldRefinement}. */
    private Text chiSquaredText;

    /**
     * Creates a {@link FitnessResultsComposite} to display the statistics for
     * the specified {@link RietveldRefinement}.
     *
     * @param parent
     *            the parent of this composite.
     * @param style
     *            the SWT style bits applied to this composite.
     * @param refinement2
     *            the refinement providing the data displayed by this composite.
     */
    public FitnessResultsComposite(final OptimizationPanel parent, final int style, RietveldRefinement refinement2) {
        super(parent, SWT.NONE);
        this.refinement = refinement2;
        setLayout(new GridLayout(1, false));

        // One group wraps the grid so all the statistics appear under a single Fitness title.
        final Group group = new Group(this, SWT.NONE);
        group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        group.setText("Fitness");
        group.setLayout(new GridLayout());

        Composite composite = new Composite(group, SWT.NONE);
        // Four columns give two label and value pairs per row: Rp with Rwp, then Rexp with chi
        // squared.
        composite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 4;
        composite.setLayout(gridLayout);

        // Show the goodness-of-fit statistics
        Label label;
        label = new Label(composite, SWT.NONE);
        label.setText("Rp");
        rpText = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        rpText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        label = new Label(composite, SWT.NONE);
        label.setText("Rwp");
        rwpText = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        rwpText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        label = new Label(composite, SWT.NONE);
        label.setText("Rexp");
        rexpText = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        rexpText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        label = new Label(composite, SWT.NONE);
        // This is Greek capital chi followed by superscript two. This row shows the refinement's
        // getGof value.
        label.setText("\u03A7" + "\u00B2");
        chiSquaredText = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        chiSquaredText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        // Runs after all fields exist. With no refinement, or no Rp yet, the fields stay empty.
        refresh();
    }
    
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }
    
    /**
     * Refreshes the text fields displaying the fitness statistics according to
     * the statistics currently stored by the {@link RietveldRefinement}.
     */
    public void refresh() {
        // Only refresh once an Rp statistic is available
        if (refinement != null && !Double.isNaN(refinement.getRp())) {
            // Only Rp is tested, so Rwp, Rexp and the fit value are written even if they are NaN.
            // When the test fails, all four fields keep their previous text.
            rpText.setText(String.format("%.6f", refinement.getRp()));

            // %.6f rounds to six decimals, so 0.1234567 becomes "0.123457". It uses the default
            // locale's decimal separator.
            rwpText.setText(String.format("%.6f", refinement.getRwp()));

            rexpText.setText(String.format("%.6f", refinement.getRexp()));

            chiSquaredText.setText(String.format("%.6f", refinement.getGof()));
        }
    }
}
