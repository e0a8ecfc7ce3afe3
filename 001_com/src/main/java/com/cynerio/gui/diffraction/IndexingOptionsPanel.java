/*
 * Edits two limits of an IndexingOptions object, the maximum cell volume and the maximum cell
 * edge, through two bounded DecimalFields in an "Options" group. Each text change runs a modify
 * listener that copies the field's value straight into the options object. The panel keeps the
 * caller's options instance, so the caller sees the edits with no separate apply step.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.data.indexing.IndexingOptions;
import com.cynerio.gui.controls.DecimalField;

public final class IndexingOptionsPanel extends Composite {

    /**
     * This starts as a fresh default object but is replaced by the constructor argument before the
     * fields are filled.
     */
    IndexingOptions options = new IndexingOptions();
    DecimalField volumeField;
    DecimalField edgeField;

    private String volumeFormat = "####";
    private String edgeFormat = "###.#";

    public IndexingOptionsPanel(Composite parent, int style, IndexingOptions options) {

        // The style argument is not used; the composite is always created with SWT.NONE.
        super(parent, SWT.NONE);

        this.setLayout(new GridLayout(1, false));

        Group optionsGroup = new Group(this, SWT.NONE);
        // Two columns put each label beside its field.
        optionsGroup.setLayout(new GridLayout(2, false));
        optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        optionsGroup.setText("Options");

        Label volumeLabel = new Label(optionsGroup, SWT.NONE);
        volumeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        volumeLabel.setText("Max cell volume");

        volumeField = new DecimalField(optionsGroup, volumeFormat);
        // The allowed range comes from the IndexingOptions constants, so any change to the limits
        // belongs there.
        volumeField.minimum = IndexingOptions.CELLVOLUME_MIN;
        volumeField.maximum = IndexingOptions.CELLVOLUME_MAX;
        volumeField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        volumeField.getTextField().addModifyListener(new MaxCellVolumeModifyListener(this));
        ((GridData) volumeField.getTextField().getLayoutData()).widthHint = 80;

        Label edgeLabel = new Label(optionsGroup, SWT.NONE);
        edgeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        edgeLabel.setText("Max cell edge");

        edgeField = new DecimalField(optionsGroup, edgeFormat);
        edgeField.minimum = IndexingOptions.CELLEDGE_MIN;
        edgeField.maximum = IndexingOptions.CELLEDGE_MAX;
        edgeField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        edgeField.getTextField().addModifyListener(new MaxCellEdgeModifyListener(this));
        ((GridData) edgeField.getTextField().getLayoutData()).widthHint = 80;

        // The options are assigned before the fields are filled, so any modify event raised by
        // setValue writes to the caller's options and not to the discarded default.
        this.options = options;
        // A null options argument fails here, so callers must pass an instance.
        volumeField.setValue(this.options.vMax);
        edgeField.setValue(this.options.cellEdgeMax);
    }

    @Override
    protected final void checkSubclass() {
        // disable the check that prevents subclassing of SWT components //
       }
}
