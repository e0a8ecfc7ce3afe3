package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Smoothing previews the Savitzky-Golay filter on the pattern, then adds
 * the smoothed pattern to the data set, or smooths the pattern in place.
 */
class SmoothingUITest {

	@Test
	void previewsThenAddsTheSmoothedPatternThenSmoothsInPlace() {
		Pattern pattern = DataUI.pattern("p", 20);
		// a one-point spike on the background
		UI.sync(() -> pattern.getOriginalPointList().set(DataUI.at(12), new DataPoint(12, 400)));
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);

		Shell dialog = DataUI.open("Smoothing.command", "Data smoothing", pattern);
		double[] preview = DataUI.preview(pattern);
		// the spike is spread over the 11-point window, the background stays
		assertTrue(preview[DataUI.at(12)] < 200, "" + preview[DataUI.at(12)]);
		assertEquals(100, preview[DataUI.at(15)], 1e-6);
		DataUI.confirm(dialog, false);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		Pattern smoothed = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (Savitzky-Golay smoothing)", smoothed.getLabel());
		assertArrayEquals(preview, DataUI.y(smoothed), 1e-9);
		assertArrayEquals(y, DataUI.y(pattern));

		DataUI.confirm(DataUI.open("Smoothing.command", "Data smoothing", pattern), true);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		assertSame(pattern, UI.sync(() -> dataSet.getPattern(0)));
		assertArrayEquals(preview, DataUI.y(pattern), 1e-9);
	}
}
