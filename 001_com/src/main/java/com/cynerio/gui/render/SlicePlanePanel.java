/*
 * Edits one plane equation, a x + b y + c z + d = 0, inside a titled group that also holds an
 * enable checkbox. Each of the four coefficient fields has its own listener that parses the text
 * and writes the value into plane, so the Plane object changes in place as the user types. The
 * group is public so the owning dialog can set its title.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.structure.structure.Plane;

public final class SlicePlanePanel extends Composite {
	/**
	 * Default used only when the constructor gets null; otherwise it is replaced by the caller's
	 * Plane, which the listeners then modify directly.
	 */
	Plane plane = new Plane(1.0, 1.0, 1.0, 1.0);
	public Group group;
	Text coefficientDText;
	Text coefficientCText;
	Text coefficientBText;
	Text coefficientAText;

	@Override
	public final void dispose() {
		super.dispose();
	}

	public SlicePlanePanel(Composite parent, int style, Plane plane2) {
		super(parent, SWT.NONE);
		if (plane2 != null)
			plane = plane2;
		GridLayout gl_composite = new GridLayout();
		this.setLayout(gl_composite);

		Group grpSliceplane = new Group(this, SWT.NONE);
		grpSliceplane.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		this.group = grpSliceplane;
		grpSliceplane.setText("slice plane");
		GridLayout gl_grpSliceplane = new GridLayout();
		grpSliceplane.setLayout(gl_grpSliceplane);

		Button enableButton = new Button(grpSliceplane, SWT.CHECK);
		enableButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		enableButton.setText("enable slice plane");

		Composite equationPanel = new Composite(grpSliceplane, SWT.NONE);
		equationPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridLayout gl_equationPanel = new GridLayout();
		// Nine columns put the whole equation on one row: the "equation:" label, the four
		// coefficient fields and the four labels "x + ", "y + ", "z + " and " = 0".
		gl_equationPanel.numColumns = 9;
		equationPanel.setLayout(gl_equationPanel);

		Label lblNewLabel = new Label(equationPanel, SWT.NONE);
		lblNewLabel.setText("equation:");
		coefficientAText = new Text(equationPanel, SWT.BORDER);
		// The listener is attached before setText, so loading the initial value already runs it.
		// Double.toString and parseDouble round-trip, so 1.0 shows as "1.0" and is written back as
		// 1.0.
		coefficientAText.addModifyListener(new CoefficientAListener(this));

		coefficientAText.setText(Double.toString(plane.getA()));
		GridData gd_coefficientAText = new GridData(SWT.FILL, GridData.CENTER, true, false);
		// The width hint sets each field's preferred width, and the grabbing FILL layout still
		// lets the fields widen with the row.
		gd_coefficientAText.widthHint = 36;
		coefficientAText.setLayoutData(gd_coefficientAText);
		Label lblX = new Label(equationPanel, SWT.NONE);
		lblX.setText("x + ");
		coefficientBText = new Text(equationPanel, SWT.BORDER);

		coefficientBText.addModifyListener(new CoefficientBListener(this));
		coefficientBText.setText(Double.toString(plane.getB()));
		GridData gd_coefficientBText = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gd_coefficientBText.widthHint = 36;
		coefficientBText.setLayoutData(gd_coefficientBText);
		Label label = new Label(equationPanel, SWT.NONE);
		label.setText("y + ");
		coefficientCText = new Text(equationPanel, SWT.BORDER);

		coefficientCText.addModifyListener(new CoefficientCListener(this));
		coefficientCText.setText(Double.toString(plane.getC()));
		GridData gd_coefficientCText = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gd_coefficientCText.widthHint = 36;
		coefficientCText.setLayoutData(gd_coefficientCText);
		Label label_1 = new Label(equationPanel, SWT.NONE);
		label_1.setText("z + ");
		coefficientDText = new Text(equationPanel, SWT.BORDER);

		coefficientDText.addModifyListener(new CoefficientDListener(this));
		coefficientDText.setText(Double.toString(plane.getD()));
		GridData gd_coefficientDText = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gd_coefficientDText.widthHint = 36;
		coefficientDText.setLayoutData(gd_coefficientDText);
		Label label_2 = new Label(equationPanel, SWT.NONE);
		label_2.setText(" = 0");

	}

	@Override
	protected final void checkSubclass() {
	}

}
