/*
 * Edits a sample in two groups: General with its label, thickness parameter, geometry and
 * roughness, and Composition holding the phase table. The geometry combo's listener reaches back
 * into this editor to rebind the thickness field, and observer messages refresh the composition
 * table through update. The sample passed in is shared with every child editor, and each of them
 * writes to it directly.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Sample;
import com.cynerio.gui.analysis.ParameterEditorComposite;
import com.cynerio.gui.editor.DynamicComposite;
import com.cynerio.gui.editor.LabelTextPanel;

import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.Optimizations;

public final class SampleEditor extends Composite implements Observer {


	private Sample sample;
	private DecimalFormat thicknessFormat = new DecimalFormat("#0.00#");
	/**
	 * Package-private so GeometrySelectionListener can rebind it after the geometry changes.
	 */
	ParameterEditorComposite thicknessField;
	private CompositionEditor compositionEditor;

	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 * @param sample
	 */
	public SampleEditor(Composite parent, int style, Sample sample) {
		super(parent, style);
		this.sample = sample;
		this.setLayout(new GridLayout(1, false));
		{
			Group generalGroup;
			generalGroup = new Group(this, SWT.NONE);
			generalGroup.setLayout(new GridLayout(1, false));
			generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
					false, 1, 1));
			generalGroup.setText("General");
			{
				LabelTextPanel generalComposite;
				// The thickness, geometry and roughness widgets below are children of this label
				// panel rather than of the group.
				generalComposite = new LabelTextPanel(generalGroup, SWT.NONE,
						sample);
				generalComposite.setLayoutData(new GridData(SWT.FILL,
						SWT.CENTER, true, false, 1, 1));
				{
					Label thicknessLabel;
					thicknessLabel = new Label(generalComposite, SWT.NONE);
					thicknessLabel.setText("Thickness");
				}
				{
					thicknessField = new ParameterEditorComposite(
							generalComposite, SWT.NONE);
					// Bound to the sample's parameter found by the name "Thickness"; the geometry
					// listener repeats this lookup after a geometry change.
					thicknessField.setParameter(
							Optimizations.getParameterByName(sample,
									"Thickness"), "");
					GridLayout layout = (GridLayout) thicknessField.getLayout();
					layout.horizontalSpacing = 0;
					thicknessField.setLayoutData(new GridData(SWT.FILL,
							SWT.CENTER, true, false, 1, 1));
				}
				{
					Label geometryLabel;
					geometryLabel = new Label(generalComposite, SWT.NONE);
					geometryLabel.setText("Geometry");
				}
				{
					final Combo geometryCombo;
					geometryCombo = new Combo(generalComposite, SWT.READ_ONLY);
					geometryCombo.setLayoutData(new GridData(SWT.FILL,
							SWT.CENTER, true, false, 1, 1));
					geometryCombo
							.addSelectionListener(new GeometrySelectionListener(
									this, sample, geometryCombo));
					// The listener maps the selected text back to a geometry and falls back to
					// thick-sample reflection when it finds no match.
					for (Sample.Geometry geometry : Sample.Geometry.values()) {
						geometryCombo.add(geometry.toString());
					}
					// Selects the sample's current geometry; the items must be added first, as a
					// read-only combo only selects existing entries.
					geometryCombo.setText(sample.getGeometry().toString());
				}
				{
					Label roughnessLabel;
					roughnessLabel = new Label(generalComposite, SWT.NONE);
					roughnessLabel.setText("Roughness");
				}
				{
					DynamicComposite roughnessField;
					// The roughness settings come from the sample's dynamics holder and are
					// rendered by DynamicComposite.
					roughnessField = new DynamicComposite(generalComposite,
							SWT.NONE, sample.dynamics);
					roughnessField.setLayoutData(new GridData(SWT.FILL,
							SWT.CENTER, true, false, 1, 1));
				}
			}
		}
		{
			Group compositionGroup;
			compositionGroup = new Group(this, SWT.NONE);
			compositionGroup.setLayout(new GridLayout(1, false));
			compositionGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					true, true, 1, 1));
			compositionGroup.setText("Composition");
			compositionEditor = new CompositionEditor(compositionGroup,
					SWT.NONE, sample);
		}
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Any observer message refreshes the phase table so rows, fractions and labels reread the
	 * sample; the message content is not inspected.
	 */
	@Override
	public final void update(Message message) {
		compositionEditor.viewer.refresh();
	}


}
