/*
 * Modal JFace dialog for editing a PeakFree's d-spacing and intensity, plus a diffraction position
 * derived through the Instrument when one is given. Text edits go straight into the peak, so the
 * peak changes while the dialog is open, and Cancel writes back the values captured in the
 * constructor. The d-spacing and position fields convert into each other through getX and getD.
 * Focus checks that pass reach onValueChanged, which also broadcasts ANALYSIS_UPDATED.
 */
package com.cynerio.gui.diffraction;

import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.Instrument;
import org.solnolix.structure.diffraction.PeakFree;

public final class AddPeakDialog extends Dialog implements ValueListener {

    /**
     * Values captured at construction; only the Cancel handler reads them.
     */
    double dSpacing, intensity;
    Instrument instrument;
    PeakFree peak;
    /**
     * Created in createDialogArea, which JFace calls when the dialog opens; null before that.
     */
    DecimalField dSpacingField, positionField, intensityField;
    /** Set while one field rewrites the other, so that their modify listeners don't call each other. */
    private boolean syncing;

    public AddPeakDialog(Shell parentShell, PeakFree peak, Instrument instrument) {
        super(parentShell);
        this.setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.APPLICATION_MODAL);
        this.peak = peak;
        this.dSpacing = peak.getDSpacing();
        this.intensity = peak.getIntensity();
        this.instrument = instrument;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        Label dSpacingLabel = new Label(area, SWT.NONE);
        dSpacingLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
        dSpacingLabel.setText("d-Spacing");
        dSpacingField = new DecimalField(area, "0.000");
        dSpacingField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The bounds are set before the initial value, so a peak d-spacing outside 0.01..1000 is
        // ignored by setValue and the field stays empty.
        dSpacingField.minimum = 0.01;
        dSpacingField.maximum = 1000.0;
        dSpacingField.setValue(peak.getDSpacing());
        dSpacingField.addListener(this);

        // Added after the initial setValue, while positionField is still null, so this listener
        // cannot fire before that field exists.
        dSpacingField.getTextField().addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(final ModifyEvent arg0) {
                if (instrument != null && !syncing) {
                    syncing = true;
                    // Example: typing d = 2.0 writes getX(2.0) into the position field, whose own
                    // listener sees syncing and returns.
                    positionField.setValue(instrument.getX(dSpacingField.getValue()));
                    syncing = false;
                }
            }

        });

        Label positionLabel = new Label(area, SWT.NONE);
        positionLabel.setText("Position");
        positionField = new DecimalField(area, "0.000");
        positionField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        if (instrument != null) {
            positionField.setValue(instrument.getX(peak.getDSpacing()));
            // Set after the initial value, so it limits only later input; maximum keeps its 1E32
            // default.
            positionField.minimum = 0.01;
            positionField.addListener(this);

            positionField.getTextField().addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent arg0) {
                    if (!syncing) {
                        syncing = true;
                        // getD results outside 0.01..1000 are dropped by setValue, leaving the
                        // d-spacing as it was.
                        dSpacingField.setValue(instrument.getD(positionField.getValue()));
                        syncing = false;
                    }
                }

            });

        } else {
            // Without an instrument the position stays empty and disabled, and the d-spacing
            // listener skips its update.
            positionField.setEnabled(false);
        }

        Label intensityLabel = new Label(area, SWT.NONE);
        intensityLabel.setText("Intensity");
        // One decimal place, so 12.34 shows as 12.3; the minimum of 0 is again set after the
        // initial value.
        intensityField = new DecimalField(area, "0.0");
        intensityField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        intensityField.setValue(peak.getIntensity());
        intensityField.minimum = 0;
        intensityField.addListener(this);
        // Each intensity edit goes into the peak; the dialog's dSpacing and intensity copies keep
        // the values captured at construction for Cancel.
        intensityField.getTextField().addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(final ModifyEvent arg0) {
                peak.setDSpacing(dSpacingField.getValue());
                peak.setIntensity(intensityField.getValue());
            }

        });

        return area;
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        // OK gets no handler of its own because edits are already in the peak and JFace closes the
        // dialog.
        this.createButton(parent, OK, IDialogConstants.OK_LABEL, false);
        Button cancelButton = this.createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);

        cancelButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(final SelectionEvent arg0) {
            }

            @Override
            public void widgetSelected(final SelectionEvent arg0) {
                // Writes back the values captured at construction.
                peak.setDSpacing(dSpacing);
                peak.setIntensity(intensity);
            }

        });

    }

    @Override
    protected void configureShell(final Shell s) {
        super.configureShell(s);
        s.setText("Add peak");
    }

    @Override
    public void onValueChanged(final ValueEvent e) {
        // Reached from each field's focus check once its text parses and is in range; reads both
        // fields rather than the event.
        double d = dSpacingField.getValue();
        double i = intensityField.getValue();
        peak.setDSpacing(d);
        if (instrument != null) {
            // Rewriting the position text fires the position field's modify listener, because
            // syncing is not set here.
            positionField.setValue(instrument.getX(d));
        }
        peak.setIntensity(i);
        // Tells every MessageService observer that the analysis changed; the message carries no
        // payload.
        MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
    }

}
