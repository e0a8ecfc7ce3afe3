package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Remove background previews the pattern without its baseline (and the
 * baseline as background), then adds that pattern to the data set, or changes the pattern in place.
 */
class RemoveBackgroundUITest {

	@Test
	void previewsThenAddsThePatternWithoutBackgroundThenRemovesItInPlace() {
		Pattern pattern = DataUI.pattern("p", 15, 25);
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);

		Shell dialog = DataUI.open("RemoveBackground.command", "Remove background", pattern);
		double[] preview = DataUI.preview(pattern);
		// the polynomial baseline settles on the flat background of 100 under the peaks
		assertEquals(0, preview[DataUI.at(20)], 1);
		assertEquals(1000, preview[DataUI.at(15)], 1);
		assertEquals(100, UI.sync(() -> pattern.getOriginalPointList().get(DataUI.at(20)).getBackground()), 1);
		DataUI.confirm(dialog, false);
		Pattern removed = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (Background removal)", removed.getLabel());
		assertArrayEquals(preview, DataUI.y(removed), 1e-9);
		assertArrayEquals(y, DataUI.y(pattern));

		DataUI.confirm(DataUI.open("RemoveBackground.command", "Remove background", pattern), true);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		assertArrayEquals(preview, DataUI.y(pattern), 1e-9);
	}
}
