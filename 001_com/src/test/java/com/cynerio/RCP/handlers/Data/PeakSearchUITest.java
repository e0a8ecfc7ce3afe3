package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Peak search finds the peaks of the selected pattern as its dialog opens and keeps
 * them in the pattern's free peaks list on OK; Cancel clears the list; a data set is no pattern.
 */
class PeakSearchUITest {

	@Test
	void findsThePeaksKeepsThemOnOkAndClearsThemOnCancel() {
		Pattern pattern = DataUI.pattern("p", 15, 20, 25);
		DataSet dataSet = DataUI.project(pattern);

		UI.press(DataUI.open("PeakSearch.command", "Invalid selection", dataSet), "OK");

		Shell dialog = DataUI.open("PeakSearch.command", "Search peaks", pattern);
		// the peaks are shown in the plot before OK: the pre-processed curve holds them
		assertTrue(DataUI.preview(pattern)[DataUI.at(20)] > 500);
		UI.press(dialog, "OK");
		DataUI.waitFor(dialog::isDisposed, "closed dialog");
		// the strong ones; the baseline may leave tiny maxima at the pattern's ends
		double[] positions = UI.sync(() -> pattern.getFreePeaksListModel().getPeaksList().stream().filter(peak -> peak.getIntensity() > 100)
				.mapToDouble(peak -> pattern.getInstrument().getX(peak.getDSpacing())).sorted().toArray());
		assertArrayEquals(new double[] { 15, 20, 25 }, positions, 0.05);

		dialog = DataUI.open("PeakSearch.command", "Search peaks", pattern);
		assertTrue(UI.sync(() -> pattern.getFreePeaksListModel().getPeaksList().size()) >= 3);
		UI.press(dialog, "Cancel");
		DataUI.waitFor(dialog::isDisposed, "closed dialog");
		assertEquals(0, UI.sync(() -> pattern.getFreePeaksListModel().getPeaksList().size()));
	}
}
