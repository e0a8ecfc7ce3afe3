/*
 * Sets up a pattern whose free peaks list holds two of its three peaks, opens the Peaks list view
 * and finds the plot, then plots the pattern and waits until the view lists two rows. It turns
 * Edit peaks list on, answers its selection dialog, and sends a synthetic left click into the plot
 * canvas. It then checks that the model gains a peak at 22.5° and that the view gains a third row.
 * Running the command once more returns the plot to view mode with no peaks list.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.RCP.views.PeaksListView;
import com.cynerio.gui.plot.DatasetPlotComposite;
import com.cynerio.gui.plot.DatasetPlotComposite.WorkingMode;
import com.cynerio.gui.plot.PlotCanvas;

/**
 * The Peaks list view shows the peaks list of the plotted pattern; Edit peaks list (its
 * toolbar toggle) lets a click into the plot add a peak, which the view then lists; pressed again it
 * ends the editing.
 */
class EditPeaksListUITest {

	@Test
	void aClickIntoThePlotAddsAPeakThatThePeaksListViewShows() {
		Pattern pattern = DataUI.pattern("p", 15, 20, 25);
		DataUI.project(pattern);
		// Only 15° and 20° go into the list, so two rows are expected at first; the instrument
		// turns the positions into d-spacings.
		PeaksListModelFreePeaks peaks = UI.sync(() -> {
			PeaksListModelFreePeaks model = pattern.getFreePeaksListModel();
			model.addPeak(pattern.getInstrument().getD(15), 1000);
			model.addPeak(pattern.getInstrument().getD(20), 1000);
			return model;
		});
		// PartInitException is checked, so it is wrapped to get it out of the lambda.
		PeaksListView view = UI.sync(() -> {
			try {
				return (PeaksListView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().showView(PeaksListView.ID);
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
		});
		DatasetPlotComposite plot = UI.sync(() -> ((DatasetPlotView) PlatformUI.getWorkbench().getWorkbenchWindows()[0]
				.getActivePage().findView(DatasetPlotView.ID)).getDatasetPlotComposite());
		// Puts the x scale in its "original" mode, the mode in which the canvas x of 22.5° is
		// taken below.
		UI.execute("XScaleMode.command", Map.of("org.eclipse.ui.commands.radioStateParameter", "original"));
		// plotting the pattern shows its peaks in the view
		DataUI.select(pattern);
		DataUI.waitFor(() -> rows(view) == 2, "two peaks listed");

		// A toggle left on would make the next run end editing; turning it off first makes the
		// next run start editing.
		if (UI.sync(() -> (Boolean) PlatformUI.getWorkbench().getService(ICommandService.class)
				.getCommand("EditPeaksList.command").getState("org.eclipse.ui.commands.toggleState").getValue())) {
			UI.execute("EditPeaksList.command", null);
		}
		// Runs without waiting, because the command opens the "Peaks list selection" dialog and
		// the test must answer it.
		UI.executeLater("EditPeaksList.command", null);
		Shell choice = UI.waitForShell("Peaks list selection");
		UI.sync(() -> {
			Table table = (Table) UI.find(choice, c -> c instanceof Table);
			// Table.select sends no event, so Selection is notified by hand to pick the first
			// list.
			table.select(0);
			table.notifyListeners(SWT.Selection, null);
			return null;
		});
		UI.press(choice, "OK");
		DataUI.waitFor(() -> plot.getWorkingMode() == WorkingMode.EDIT_MODE, "edit mode");
		// The plot must be editing the very model that was set up above.
		assertSame(peaks, UI.sync(plot::getPeaksListModel));

		// a click at 22.5°, away from the peaks, adds one there
		PlotCanvas canvas = UI.sync(() -> (PlotCanvas) UI.find(plot, c -> "Dataset canvas".equals(c.getToolTipText())));
		UI.sync(() -> {
			Event event = new Event();
			event.x = canvas.plotToCanvasX(22.5);
			// A single left-button release 20 pixels below the top of the plot area, so the click
			// falls inside it.
			event.y = canvas.getPlotArea().y + 20;
			event.button = 1;
			event.count = 1;
			canvas.notifyListeners(SWT.MouseUp, event);
			return null;
		});
		// The model changes within the event, so it is checked at once; the view's table is
		// updated later and must be waited for.
		assertEquals(3, UI.sync(() -> peaks.getPeaksList().size()));
		assertTrue(UI.sync(() -> peaks.getPeaksList().stream()
				.anyMatch(peak -> Math.abs(pattern.getInstrument().getX(peak.getDSpacing()) - 22.5) < 0.1)));
		DataUI.waitFor(() -> rows(view) == 3, "three peaks listed");

		UI.execute("EditPeaksList.command", null);
		assertEquals(WorkingMode.VIEW_MODE, UI.sync(plot::getWorkingMode));
		// Ending edit mode also drops the plot's peaks list.
		assertNull(UI.sync(plot::getPeaksListModel));
	}

	/**
	 * Rows of the first table in the view's peaks list composite.
	 */
	private static int rows(PeaksListView view) {
		return ((Table) UI.find(view.getPeaksListComposite(), c -> c instanceof Table)).getItemCount();
	}
}
