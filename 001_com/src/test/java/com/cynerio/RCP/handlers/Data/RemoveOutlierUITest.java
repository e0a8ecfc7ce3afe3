package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Remove outliers previews the pattern with its spikes replaced, then adds
 * that pattern to the data set, or changes the pattern in place; peaks are no spikes.
 */
class RemoveOutlierUITest {

	@Test
	void previewsThenAddsThePatternWithoutSpikesThenRemovesThemInPlace() {
		Pattern pattern = DataUI.pattern("p", 20);
		UI.sync(() -> pattern.getOriginalPointList().set(DataUI.at(12), new DataPoint(12, 400)));
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);
		double[] expected = y.clone();
		expected[DataUI.at(12)] = 100;

		Shell dialog = DataUI.open("RemoveOutlier.command", "Remove outlier", pattern);
		assertArrayEquals(expected, DataUI.preview(pattern), 1e-9);
		DataUI.confirm(dialog, false);
		Pattern removed = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (Outlier removal)", removed.getLabel());
		assertArrayEquals(expected, DataUI.y(removed), 1e-9);
		assertArrayEquals(y, DataUI.y(pattern));

		DataUI.confirm(DataUI.open("RemoveOutlier.command", "Remove outlier", pattern), true);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		assertArrayEquals(expected, DataUI.y(pattern), 1e-9);
	}
}
