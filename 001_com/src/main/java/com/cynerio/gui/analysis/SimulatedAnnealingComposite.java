/*
 * Builds an options panel from a SimulatedAnnealing object: each control is first filled from the
 * object's getters, and each gets its own listener that is handed this panel. The schedule combo
 * lists the three schedule instances held in annSche. The widget fields are package-visible, so
 * other classes in the package that hold the panel can reach them.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.IntegerField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.simulatedannealing.AnnealingSchedule;
import org.solnolix.core.optimization.simulatedannealing.AnnealingScheduleExponential;
import org.solnolix.core.optimization.simulatedannealing.AnnealingScheduleGeometric;
import org.solnolix.core.optimization.simulatedannealing.AnnealingScheduleLinear;
import org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing;

/**
 * Creates a panel with options for the
 * {@link org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing
 * SimulatedAnnealing} optimization algorithm.
 */
public final class SimulatedAnnealingComposite extends Composite {

	/**
	 * Algorithm being edited; it is set before any control reads its getters, so it must not be
	 * null.
	 */
	SimulatedAnnealing annealing = null;
	IntegerField popu;
	IntegerField genInput;
	DecimalField tempinits;
	DecimalField tempfins;
	/**
	 * Combo items are added in this array's order, so combo item 0 names the linear schedule, 1
	 * the geometric one and 2 the exponential one.
	 */
	AnnealingSchedule[] annSche = new AnnealingSchedule[] { new AnnealingScheduleLinear(),
			new AnnealingScheduleGeometric(), new AnnealingScheduleExponential() };

	public SimulatedAnnealingComposite(Composite comp, SimulatedAnnealing an) {

		super(comp, SWT.NONE);
		this.annealing = an;
		// create panels
		setLayout(new GridLayout(1, false));
		Group options = new Group(this, SWT.NONE);

		options.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		options.setText("Options");
		options.setLayout(new GridLayout(1, false));
		Group generalButtons = new Group(options, SWT.NONE);
		generalButtons.setText("General");

		// Two columns: the two checkboxes share the first row, then the Population label and field
		// form the second row.
		generalButtons.setLayout(new GridLayout(2, false));
		Button sa_initRnd = new Button(generalButtons, SWT.CHECK);
		sa_initRnd.addSelectionListener(new InitRandomToggleListener(this, sa_initRnd));
		sa_initRnd.setSelection(annealing.getInitRandom());
		sa_initRnd.setText("Randomize initial solutions");

		Button calibrate = new Button(generalButtons, SWT.CHECK);
		calibrate.addSelectionListener(new AutoCalibrationToggleListener(this, calibrate));
		calibrate.setSelection(annealing.getAutoCalibration());
		calibrate.setText("Automatic calibration");

		Label lblPopulation = new Label(generalButtons, SWT.NONE);
		lblPopulation.setText("Population");
		popu = new IntegerField(generalButtons);
		// Limits are set before any value is given; the 10000 below is replaced straight away by
		// the algorithm's own population.
		popu.minimum = 1;
		popu.maximum = 10000000;
		popu.setValue(10000);
		popu.getTextField().addModifyListener(new PopulationTextListener(this));
		popu.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		popu.setValue(annealing.getPopulation());

		Group annealingGroup = new Group(options, SWT.NONE);

		annealingGroup.setText("Annealing");
		annealingGroup.setLayout(new GridLayout(2, false));
		annealingGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		// annealing schedule combobox
		Label lblAnnSche = new Label(annealingGroup, SWT.NONE);
		lblAnnSche.setText("Annealing schedule");
		Combo annschel = new Combo(annealingGroup, SWT.NONE);
		annschel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		annschel.addSelectionListener(new AnnealingScheduleComboListener(this, annschel));
		// The combo is editable (SWT.NONE), so it can show the current schedule's toString text
		// before any items exist; the items are added only after the next label.
		annschel.setText(annealing.getAnnealingSchedule().toString());

		Label lblTempSteps = new Label(annealingGroup, SWT.NONE);
		lblTempSteps.setText("Temperature steps");
		// Adding items does not change the grid, so the Temperature steps label still pairs with
		// genInput in the next cell.
		for (AnnealingSchedule schedule : annSche) {
			annschel.add(schedule.toString());
		}

		genInput = new IntegerField(annealingGroup);
		// Temperature steps range from 1 to 100; the default of 10 is overwritten by getIterations
		// below.
		genInput.minimum = 1;
		genInput.maximum = 100;
		genInput.setValue(10);
		genInput.getTextField().addModifyListener(new IterationsTextListener(this));
		genInput.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		genInput.setValue(annealing.getIterations());

		Label lblTempStart = new Label(annealingGroup, SWT.NONE);
		lblTempStart.setText("Initial temperature");
		// Unlike the integer fields, the temperature fields get no minimum or maximum here.
		tempinits = new DecimalField(annealingGroup);
		tempinits.getTextField().addModifyListener(new TStartTextListener(this));
		tempinits.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		tempinits.setValue(annealing.getTStart());

		Label lblTempEnd = new Label(annealingGroup, SWT.NONE);
		lblTempEnd.setText("Final temperature");
		tempfins = new DecimalField(annealingGroup);
		tempfins.getTextField().addModifyListener(new TEndTextListener(this));
		tempfins.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		tempfins.setValue(annealing.getTEnd());
	}
}
