package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Interpolate range previews the pattern with the range 20-25° bridged
 * by the line through the points either side, then adds that pattern to the data set, or changes the
 * pattern in place.
 */
class RangeInterpolateUITest {

	@Test
	void previewsThenAddsTheBridgedPatternThenBridgesInPlace() {
		// a foreign peak at 22° in the range, on a flat background
		Pattern pattern = DataUI.pattern("p", 15, 22);
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);
		double[] expected = y.clone();
		Arrays.fill(expected, DataUI.at(20), DataUI.at(25) + 1, 100);

		Shell dialog = DataUI.open("RangeInterpolate.command", "Interpolate range", pattern);
		assertArrayEquals(expected, DataUI.preview(pattern), 1e-6);
		DataUI.confirm(dialog, false);
		Pattern bridged = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (Range interpolation)", bridged.getLabel());
		assertArrayEquals(expected, DataUI.y(bridged), 1e-6);
		assertArrayEquals(y, DataUI.y(pattern));

		DataUI.confirm(DataUI.open("RangeInterpolate.command", "Interpolate range", pattern), true);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		assertArrayEquals(expected, DataUI.y(pattern), 1e-6);
	}
}
