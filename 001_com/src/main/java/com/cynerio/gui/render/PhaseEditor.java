/*
 * Edits one phase in three groups: General with its label, short label and structure mode;
 * Properties with read-only density and mass absorption coefficient; Advanced with the size-strain
 * broadening and preferred orientation models. The constructor builds the widgets, wires listeners
 * that write straight into the phase, and ends by calling updateFields to fill the derived values.
 * The short-label listener, the mode listener and the mouse-wheel blocker reach the phase and
 * widgets through package-private fields of this editor. A mode change goes through
 * StructureModeListener, which sets the phase's mode and calls updateFields again.
 */
package com.cynerio.gui.render;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.gui.editor.DynamicComposite;
import com.cynerio.gui.editor.LabelTextPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.Structure.StructureMode;
import org.solnolix.xray.utils.Constants;

public final class PhaseEditor extends Composite {

	/**
	 * Package-private so the listener classes can read and write the edited phase.
	 */
	Phase phase;
	private Text densityText;
	private Group generalGroup;
	private Label modeLabel;
	/**
	 * Read-only combo listing every structure mode; updateFields selects the phase's current mode
	 * in it.
	 */
	Combo modeCombo;
	private Text absorptionText;
	private Group propertiesGroup;
	private Label absorptionLabel;
	private LabelTextPanel labelPanel;
	private Group advancedGroup;
	private Label broadeningLabel;
	private DynamicComposite broadeningField;
	private Composite generalComposite;
	/**
	 * The name listener reads this text on every modification.
	 */
	Text shortLabelText;
	private Label labelLabel;
	private Label orientationLabel;
	private DynamicComposite orientationField;

	/** 
	 * Create the composite
	 * @param phase 
	 * @param parent 
	 * @param style 
	 */
	public PhaseEditor(Phase phase, Composite parent, int style) {
		super(parent, style);
		this.phase = phase;
		// Exceptions while building the widgets are printed, not rethrown. updateFields only runs
		// when all widgets were built.
		try {
			this.setLayout(new GridLayout());
			GridData grid_data;
			this.layout();
			{
				generalGroup = new Group(this, SWT.NONE);
				GridLayout layout = new GridLayout(1, false);
				layout.verticalSpacing = 0;
				generalGroup.setLayout(layout);
				generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				generalGroup.setText("General");
				{
					generalComposite = new Composite(generalGroup, SWT.NONE);
					generalComposite.setLayout(new GridLayout(2, false));
					generalComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					{
						labelLabel = new Label(generalComposite, SWT.NONE);
						labelLabel.setText("Label");
					}
					{
						labelPanel = new LabelTextPanel(generalComposite, SWT.NONE, phase, false, true);
						GridLayout layoutGrid = (GridLayout) labelPanel.getLayout();
						layoutGrid.marginWidth = 0;
						layoutGrid.marginHeight = 0;
						layoutGrid.horizontalSpacing = 0;
						labelPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					}
					{
						Label shortLabelLabel;
						shortLabelLabel = new Label(generalComposite, SWT.NONE);
						grid_data = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
						shortLabelLabel.setLayoutData(grid_data);
						shortLabelLabel.setBounds(0, 0, 81, 25);
						shortLabelLabel.setText("Short Label");
					}
					{
						shortLabelText = new Text(generalComposite, SWT.BORDER);
						// The listener is added before setText, so the initial setText already
						// fires it and writes the phase's own short label back to it.
						shortLabelText.addModifyListener(new PhaseNameListener(this));
						grid_data = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
						shortLabelText.setLayoutData(grid_data);
						shortLabelText.setText(phase.getShortLabel());
					}
					{
						modeLabel = new Label(generalComposite, SWT.NONE);
						modeLabel.setText("Type");
					}
					{
						modeCombo = new Combo(generalComposite, SWT.READ_ONLY);
						modeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
						modeCombo.addSelectionListener(new StructureModeListener(this));
						// Mouse-wheel events over the combo are cancelled so scrolling the editor
						// cannot change the structure mode.
						modeCombo.addListener(SWT.MouseWheel, new ComboInputBlocker(this));
					}
				}
				{
					Composite composite_1;
					composite_1 = new Composite(generalGroup, SWT.NONE);
					composite_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					composite_1.setLayout(new GridLayout(1, false));
					// Items are added here, before updateFields; setText on a read-only combo only
					// selects an existing item, so the mode would not show if this loop ran later.
					for (final StructureMode mode : Structure.StructureMode.values()) {
						modeCombo.add(mode.toString());
					}
				}
			}
			{
				propertiesGroup = new Group(this, SWT.NONE);
				propertiesGroup.setText("Properties");
				propertiesGroup.setLayout(new GridLayout(4, false));
				propertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				{
					final Label densityLabel = new Label(propertiesGroup, SWT.NONE);
					grid_data = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
					densityLabel.setLayoutData(grid_data);
					densityLabel.setText("ρ (g/cm³)");
				}
				{
					// Read-only text; updateFields writes the density here.
					densityText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
					densityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				}
				{
					absorptionLabel = new Label(propertiesGroup, SWT.NONE);
					absorptionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
					absorptionLabel.setText("\u03BC/\u03C1 (cm\u00B2/g)");
				}
				{
					// Read-only text; updateFields writes the mass absorption coefficient here, or
					// clears it on a computation error.
					absorptionText = new Text(propertiesGroup, SWT.BORDER | SWT.READ_ONLY);
					absorptionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				}
			}
			{
				advancedGroup = new Group(this, SWT.NONE);
				advancedGroup.setLayout(new GridLayout(2, false));
				advancedGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				advancedGroup.setText("Advanced");
				{
					broadeningLabel = new Label(advancedGroup, SWT.NONE);
					broadeningLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
					broadeningLabel.setText("Size-strain broadening");
				}
				{
					// Editor bound to the phase's size-strain model holder; DynamicComposite
					// builds its content.
					broadeningField = new DynamicComposite(advancedGroup, SWT.NONE, phase.sizeStrainModel);
					broadeningField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				}
				{
					orientationLabel = new Label(advancedGroup, SWT.NONE);
					orientationLabel.setText("Preferred orientation");
				}
				{
					orientationField = new DynamicComposite(advancedGroup, SWT.NONE, phase.preferredOrientationModelHolder);
					orientationField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				}
			}
			updateFields();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Refreshes the mode combo and the derived properties from the phase; called at the end of
	 * construction and after each mode change.
	 */
	void updateFields() {
		modeCombo.setText(phase.getStructureMode().toString());
		// Two decimals in the default locale, e.g. a density of 2.3456 shows as 2.35.
		densityText.setText(String.format("%.2f", phase.structure.getDensity()));
		// The density field is enabled only for the atomic-structure mode and greyed out for every
		// other mode.
		densityText.setEnabled(phase.getStructureMode()== StructureMode.ATOMIC_STRUCTURE);
		final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
		// Absorption needs the radiation wavelength, which only a powder diffraction analysis
		// supplies here; with any other active analysis the field keeps its previous text.
		if (activeAnalysis instanceof PowderDiffractionAnalysis) {
			final PowderDiffractionAnalysis powderDiffractionAnalysis = (PowderDiffractionAnalysis) activeAnalysis;
			// Takes the wavelength of the default component of the instrument's radiation.
			double wavelength = powderDiffractionAnalysis.getInstrument2().getRadiation().getDefaultComponent().getWaveLength();
			// On a ComputeException the trace is printed and the absorption field is cleared.
			try {
				// photon energy (keV) from the wavelength (Å)
				double absorptionCoeff = phase.structure.getMassAbsorptionCoeff(Constants.KEV2ANG / wavelength);
				absorptionText.setText(String.format("%.2f", absorptionCoeff));
			} catch (ComputeException e) {
				absorptionText.setText("");
				e.printStackTrace();
			}
		}
	}
}
