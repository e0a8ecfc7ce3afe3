/*
 * Computes structure factors for the Structure selected in the workbench and shows them in a table
 * inside a dialog. The panel is built with radiation of the CU_KA emission, and its d-spacing
 * limit is raised to at least 0.1. The calculator's list is sorted by d-spacing before its first
 * rows fill the table. On a compute failure, an error is shown and the panel is disposed instead
 * of displayed. Any other selection does nothing.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.render.StructureFactorsPanel;

import java.util.Arrays;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.diffraction.Radiation.Emission;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;
import org.solnolix.structure.scattering.StructureFactorsCalculatorAtomicCCTBX;
import org.solnolix.structure.structure.Structure;

public class StructureFactorsHandler extends AbstractHandler implements IHandler
{
	public StructureFactorsHandler()
	{
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object execute(ExecutionEvent event) 
	{
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if(selection instanceof IStructuredSelection)
		{
			IStructuredSelection strucSelection = (IStructuredSelection) selection;
			Object firstElement = strucSelection.getFirstElement();
			if(firstElement instanceof Structure)
			{
				Structure structure = (Structure) firstElement;
				// The emission is fixed here, and the combo below lists only this radiation's
				// label.
				Radiation radiation = new Radiation(null,Emission.CU_KA);
				StructureFactorsPanel panel = new StructureFactorsPanel(HandlerUtil.getActiveShell(event), SWT.NONE, structure, radiation);

				BaseUtils.getNodes(Project.getInstance(), Radiation.class);

				// The combo is read-only, so it shows the label only as its one item.
				panel.radiationCombo.setItems(panel.radiation.getLabel());
				panel.radiationCombo.select(0);

				double[] sortedCellParams = new double[]{panel.structure.getCell().getA(),
														 panel.structure.getCell().getB(),
														 panel.structure.getCell().getC()};

				Arrays.sort(sortedCellParams);

				// Puts a floor of 0.1 on the d-spacing limit: a field value of 0.05 becomes 0.1,
				// while 0.5 is kept. The result is written back so that the field shows the value
				// actually used.
				double dSpacing = 	panel.dSpacingField.getValue()>0.1?
									panel.dSpacingField.getValue():
									0.1;

				panel.dSpacingField.setValue(dSpacing);

				// Cleared so the table holds only the rows added below.
				panel.factorTable.removeAll();

				try
				{
					StructureFactorList toPrint = StructureFactorsCalculatorAtomicCCTBX.getStructureFactorList(panel.structure, 
																													  panel.radiation, 
																													  dSpacing);
					// The loop takes rows from the start of the list, so sorting first decides
					// which 50 rows appear.
					toPrint.sortByDSpacing();
					//show at most 50 reflections
					for(int ii = 0; ii < toPrint.getStructureFactors().size() && ii < 50; ii++)
					{
						StructureFactor currentFactor = toPrint.getStructureFactors().get(ii);
						TableItem item = new TableItem(panel.factorTable, SWT.NONE);
						// Columns 0 to 5 hold h, k, l, the multiplicity, the d-spacing to six
						// decimals and F to two decimals.
						item.setText(0,Integer.toString(currentFactor.getReflection().hkl().h()));
						item.setText(1,Integer.toString(currentFactor.getReflection().hkl().k()));
						item.setText(2,Integer.toString(currentFactor.getReflection().hkl().l()));
						item.setText(3,Integer.toString(currentFactor.getReflection().getMultiplicity()));
						item.setText(4,String.format("%.6f",currentFactor.getReflection().getDSpacing()));
						item.setText(5,String.format("%.2f",currentFactor.getF()));
					}
					
				} catch (ComputeException e)
				{
					// On failure the user is shown an error and the dialog does not open.
					e.printStackTrace();
					MessageDialog.openError(HandlerUtil.getActiveShell(event), "Structure Factors",
							"Structure factors could not be computed: " + e.getMessage());
					// The panel was never placed in a dialog, so it is disposed here rather than
					// left on the shell.
					panel.dispose();
					return null;
				}
				
				ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), panel, 21);
				dialog.setTitle("Structure Factors");

				dialog.open();
			}
		}

		return null;
	}
}
