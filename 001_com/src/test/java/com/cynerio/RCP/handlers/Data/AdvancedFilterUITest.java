package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Autocorrelation filter adds the autocorrelation of the pattern to the
 * data set; peaks 5° apart give a maximum at a lag of 5°.
 */
class AdvancedFilterUITest {

	@Test
	void addsTheAutocorrelationWithAMaximumAtThePeakSpacing() {
		Pattern pattern = DataUI.pattern("p", 15, 20, 25);
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);

		DataUI.select(pattern);
		UI.execute("AdvancedFilter.command", null);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		Pattern correlation = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (autocorrelation)", correlation.getLabel());
		double[] r = DataUI.y(correlation);
		assertEquals(1, r[0], 1e-9);
		// lag 5° is 100 points
		assertTrue(r[100] > r[90] && r[100] > r[110], r[90] + " " + r[100] + " " + r[110]);
		assertArrayEquals(y, DataUI.y(pattern));
	}
}
