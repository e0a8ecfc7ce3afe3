/*
 * Builds an SWT panel that shows a crystal cell's six lattice constants in parameter editors, and
 * its volume and reciprocal lattice in read-only decimal fields. The constructor creates and lays
 * out every widget inside a "Cell" group that holds three nested groups: lattice, volume and
 * reciprocal lattice. When a cell is given, the constructor then loads its values once. Each
 * lattice editor gets its own listener, and every listener broadcasts the same STRUCTURE_MODIFIED
 * message. The volume and reciprocal fields are set only in the constructor.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.structure.structure.Cell;

import com.cynerio.gui.analysis.ParameterEditorComposite;
import com.cynerio.gui.controls.DecimalField;

/**
 * Panel in which the cell parameters of the current cell can be seen and modified.
 */
public final class CellParametersPanel extends Composite {
    /**
     * Cell whose values are shown. When it is null, the constructor skips all value loading, so no
     * editor is bound to a parameter.
     */
    private Cell cell = null;

    /**
     * Editors for the three lengths and three angles. The constructor binds each one to the cell
     * parameter of the matching name ("a", "b", "c", "alpha", "beta", "gamma") and gives each its
     * own listener.
     */
    private ParameterEditorComposite latticeA;
    private ParameterEditorComposite latticeB;
    private ParameterEditorComposite latticeC;
    private ParameterEditorComposite latticeAlpha;
    private ParameterEditorComposite latticeBeta;
    private ParameterEditorComposite latticeGamma;
    /**
     * Read-only display of the cell volume, set once from Cell.getVolume.
     */
    private DecimalField volumeField;

    /**
     * Read-only displays of the reciprocal lattice. They are filled from indices 0 to 5 of
     * getReciprocalLatticeConstants, in the order a, b, c, alpha, beta, gamma.
     */
    private DecimalField reciprocalAField;
    private DecimalField reciprocalBField;
    private DecimalField reciprocalCField;
    private DecimalField reciprocalAlphaField;
    private DecimalField reciprocalBetaField;
    private DecimalField reciprocalGammaField;

    /**
     * Creates new instance of the cell parameters panel.
     * @param cell Cell whose parameters are shown; may be null.
     * @param parent Parent composite of the panel.
     * @param style Style for the panel.
     */
    public CellParametersPanel(Cell cell, Composite parent, int style) {
        // Widget tree built below: this panel, then the "Cell" group, which contains the lattice
        // group (lengths beside angles), an untitled volume group and the reciprocal group
        // (lengths beside angles).
        super(parent, style);
        // Reassigned to a new two-column GridLayout for each composite that sets its layout
        // through this variable.
        GridLayout gridLayout;

        this.cell = cell;

        setLayout(new GridLayout(1, false));

        Group cellGroup = new Group(this, SWT.NONE);
        GridData cellGroupData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        cellGroup.setLayoutData(cellGroupData);
        cellGroup.setText("Cell");
        cellGroup.setLayout(new GridLayout(1, false));

        Group latticeGroup = new Group(cellGroup, SWT.NONE);
        GridData latticeGroupData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        latticeGroup.setLayoutData(latticeGroupData);
        latticeGroup.setText("Lattice Parameters");
        // Two columns place the lengths composite and the angles composite side by side.
        latticeGroup.setLayout(new GridLayout(2, false));

        Composite latticeComposite = new Composite(latticeGroup, SWT.NONE);
        GridData latticeCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
        latticeComposite.setLayoutData(latticeCompositeData);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        latticeComposite.setLayout(gridLayout);

        // Each row pairs a label with a 40-pixel width hint and an editor that fills the rest of
        // the row. The two-column grid wraps after every editor, so the rows stack a, b, c.
        Label aLabel = new Label(latticeComposite, SWT.CENTER);
        GridData aLabelData = new GridData(40, SWT.DEFAULT);
        aLabelData.horizontalAlignment = SWT.CENTER;
        aLabel.setLayoutData(aLabelData);
        aLabel.setText("a (Å):");
        latticeA = new ParameterEditorComposite(latticeComposite, SWT.NONE);
        GridData latticeAData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeA.setLayoutData(latticeAData);
        // Each editor gets a separate listener instance. All six listeners send an identical
        // STRUCTURE_MODIFIED message with no payload, so observers cannot tell from the message
        // which parameter changed.
        latticeA.setValueHandler(new AParamListener(this));

        Label bLabel = new Label(latticeComposite, SWT.CENTER);
        GridData bLabelData = new GridData(40, SWT.DEFAULT);
        bLabelData.horizontalAlignment = SWT.CENTER;
        bLabel.setLayoutData(bLabelData);
        bLabel.setText("b (Å):");
        latticeB = new ParameterEditorComposite(latticeComposite, SWT.NONE);
        GridData latticeBData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeB.setLayoutData(latticeBData);
        latticeB.setValueHandler(new BParamListener(this));

        Label cLabel = new Label(latticeComposite, SWT.CENTER);
        GridData cLabelData = new GridData(40, SWT.DEFAULT);
        cLabelData.horizontalAlignment = SWT.CENTER;
        cLabel.setLayoutData(cLabelData);
        cLabel.setText("c (Å):");
        latticeC = new ParameterEditorComposite(latticeComposite, SWT.NONE);
        GridData latticeCData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeC.setLayoutData(latticeCData);
        latticeC.setValueHandler(new CParamListener(this));

        Composite angleComposite = new Composite(latticeGroup, SWT.NONE);
        GridData angleCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
        angleComposite.setLayoutData(angleCompositeData);

        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        angleComposite.setLayout(gridLayout);

        Label alphaLabel = new Label(angleComposite, SWT.CENTER);
        // This label is built with a different GridData constructor but gets the same 40 by 16
        // pixel hints that the beta and gamma labels receive directly.
        GridData alphaLabelData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        alphaLabelData.heightHint = 16;
        alphaLabelData.widthHint = 40;
        alphaLabel.setLayoutData(alphaLabelData);
        alphaLabel.setText("α (°):");
        latticeAlpha = new ParameterEditorComposite(angleComposite, SWT.NONE);
        GridData latticeAlphaData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeAlpha.setLayoutData(latticeAlphaData);
        latticeAlpha.setValueHandler(new AlphaParamListener(this));

        Label betaLabel = new Label(angleComposite, SWT.CENTER);
        GridData betaLabelData = new GridData(40, 16);
        betaLabelData.horizontalAlignment = SWT.CENTER;
        betaLabel.setLayoutData(betaLabelData);
        betaLabel.setText("β (°):");
        latticeBeta = new ParameterEditorComposite(angleComposite, SWT.NONE);
        GridData latticeBetaData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeBeta.setLayoutData(latticeBetaData);
        latticeBeta.setValueHandler(new BetaParamListener(this));

        Label gammaLabel = new Label(angleComposite, SWT.CENTER);
        GridData gammaLabelData = new GridData(40, 16);
        gammaLabelData.verticalAlignment = SWT.CENTER;
        gammaLabelData.horizontalAlignment = SWT.CENTER;
        gammaLabel.setLayoutData(gammaLabelData);
        gammaLabel.setText("γ (°):");
        latticeGamma = new ParameterEditorComposite(angleComposite, SWT.NONE);
        GridData latticeGammaData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        latticeGamma.setLayoutData(latticeGammaData);
        latticeGamma.setValueHandler(new GammaParamListener(this));

        // This group has no title; the label text carries the unit instead.
        Group volumeGroup = new Group(cellGroup, SWT.NONE);
        GridData volumeGroupData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        volumeGroup.setLayoutData(volumeGroupData);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        volumeGroup.setLayout(gridLayout);

        Label volumeLabel = new Label(volumeGroup, SWT.NONE);
        GridData volumeLabelData = new GridData(110, SWT.DEFAULT);
        volumeLabel.setLayoutData(volumeLabelData);
        volumeLabel.setText("Volume (Å³)");

        // Editing is turned off on the inner text field, so the user cannot type here and the
        // value changes only through setValue in this constructor.
        volumeField = new DecimalField(volumeGroup, "0.0000");
        volumeField.getTextField().setEditable(false);
        GridData volumeFieldData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        volumeField.setLayoutData(volumeFieldData);

        // Two columns place the reciprocal lengths composite beside the reciprocal angles
        // composite, mirroring the lattice group.
        Group reciprocalGroup = new Group(cellGroup, SWT.NONE);
        reciprocalGroup.setLayout(new GridLayout(2, false));
        GridData reciprocalGroupData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalGroup.setLayoutData(reciprocalGroupData);
        reciprocalGroup.setText("Reciprocal lattice");

        Composite reciprocalLengthsComposite = new Composite(reciprocalGroup, SWT.NONE);
        reciprocalLengthsComposite.setLayout(new GridLayout(2, false));
        GridData reciprocalLengthsCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalLengthsComposite.setLayoutData(reciprocalLengthsCompositeData);

        // Right-aligned labels keep each label next to its field, because only the field column
        // grabs extra width.
        Label aStarLabel = new Label(reciprocalLengthsComposite, SWT.NONE);
        GridData aslLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        aStarLabel.setLayoutData(aslLayoutData);
        aStarLabel.setText("a˟ (Å⁻¹):");
        reciprocalAField = new DecimalField(reciprocalLengthsComposite, "0.0000");
        GridData aslFieldData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalAField.setLayoutData(aslFieldData);
        reciprocalAField.getTextField().setEditable(false);

        Label bStarLabel = new Label(reciprocalLengthsComposite, SWT.NONE);
        GridData bslLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        bStarLabel.setLayoutData(bslLayoutData);
        bStarLabel.setText("b˟ (Å⁻¹):");
        reciprocalBField = new DecimalField(reciprocalLengthsComposite, "0.0000");
        reciprocalBField.getTextField().setEditable(false);
        GridData bslFieldData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalBField.setLayoutData(bslFieldData);

        Label cStarLabel = new Label(reciprocalLengthsComposite, SWT.NONE);
        GridData cslLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        cStarLabel.setLayoutData(cslLayoutData);
        cStarLabel.setText("c˟ (Å⁻¹):");
        reciprocalCField = new DecimalField(reciprocalLengthsComposite, "0.0000");
        reciprocalCField.getTextField().setEditable(false);
        GridData cslFieldData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalCField.setLayoutData(cslFieldData);

        Composite reciprocalAnglesComposite = new Composite(reciprocalGroup, SWT.NONE);
        reciprocalAnglesComposite.setLayout(new GridLayout(2, false));
        GridData reciprocalAnglesCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalAnglesComposite.setLayoutData(reciprocalAnglesCompositeData);

        Label alphaStarLabel = new Label(reciprocalAnglesComposite, SWT.NONE);
        GridData aslaData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        alphaStarLabel.setLayoutData(aslaData);
        alphaStarLabel.setText("α˟ (°):");
        reciprocalAlphaField = new DecimalField(reciprocalAnglesComposite, "0.0000");
        reciprocalAlphaField.getTextField().setEditable(false);
        GridData alplaData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalAlphaField.setLayoutData(alplaData);

        Label betaStarLabel = new Label(reciprocalAnglesComposite, SWT.NONE);
        GridData betaLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        betaStarLabel.setLayoutData(betaLayoutData);
        betaStarLabel.setText("β˟ (°):");
        reciprocalBetaField = new DecimalField(reciprocalAnglesComposite, "0.0000");
        reciprocalBetaField.getTextField().setEditable(false);
        GridData betaFiedData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalBetaField.setLayoutData(betaFiedData);

        Label gammaStarLabel = new Label(reciprocalAnglesComposite, SWT.NONE);
        GridData gammaLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gammaStarLabel.setLayoutData(gammaLayoutData);
        gammaStarLabel.setText("γ˟ (°):");
        reciprocalGammaField = new DecimalField(reciprocalAnglesComposite, "0.0000");
        reciprocalGammaField.getTextField().setEditable(false);
        GridData gammaFiedData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        reciprocalGammaField.setLayoutData(gammaFiedData);

        // With a null cell, every field and editor keeps the state it was created with, and
        // nothing binds the editors to parameters.
        if (this.cell != null) {
            // Parameters are looked up by name through Optimizations; the second argument to
            // setParameter is null for all six editors.
            latticeA.setParameter(Optimizations.getParameterByName(this.cell, "a"), null);
            latticeB.setParameter(Optimizations.getParameterByName(this.cell, "b"), null);
            latticeC.setParameter(Optimizations.getParameterByName(this.cell, "c"), null);
            latticeAlpha.setParameter(Optimizations.getParameterByName(this.cell, "alpha"), null);
            latticeBeta.setParameter(Optimizations.getParameterByName(this.cell, "beta"), null);
            latticeGamma.setParameter(Optimizations.getParameterByName(this.cell, "gamma"), null);

            // These values are read once; no method of this panel updates them after construction.
            volumeField.setValue(this.cell.getVolume());

            // Only indices 0 to 5 are read, so the array must hold at least six values: three
            // lengths (Å⁻¹) followed by three angles (°), as the labels show.
            double[] reciprocalLatticeConstants = this.cell.getReciprocalLatticeConstants();
            reciprocalAField.setValue(reciprocalLatticeConstants[0]);
            reciprocalBField.setValue(reciprocalLatticeConstants[1]);
            reciprocalCField.setValue(reciprocalLatticeConstants[2]);
            reciprocalAlphaField.setValue(reciprocalLatticeConstants[3]);
            reciprocalBetaField.setValue(reciprocalLatticeConstants[4]);
            reciprocalGammaField.setValue(reciprocalLatticeConstants[5]);
        }
    }

    /**
     * Empty override, so the subclass check that SWT runs for widgets does nothing for this panel.
     */
    @Override
    protected final void checkSubclass() {
    }
}
