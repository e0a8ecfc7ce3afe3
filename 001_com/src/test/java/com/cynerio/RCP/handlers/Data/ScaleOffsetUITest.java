/*
 * Drives the Scale and offset dialog on a pattern with a peak at 20°, typing a scale, an offset
 * and an x shift into its first three fields. Every expected value is computed from the pattern's
 * own points before the dialog opens, and the preview, the added pattern and the in-place change
 * are each checked against those values.
 */
package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

/**
 * Data > Processing > Scale and offset previews y' = 2 y + 10 with the curve shifted by 1°,
 * then adds the scaled and shifted pattern to the data set, or changes the pattern in place.
 */
class ScaleOffsetUITest {

	@Test
	void previewsThenAddsTheScaledPatternThenScalesInPlace() {
		Pattern pattern = DataUI.pattern("p", 20);
		DataSet dataSet = DataUI.project(pattern);
		double[] y = DataUI.y(pattern);
		// Each y value goes through 2 y + 10, so a background point of 100 becomes 210.
		double[] scaled = Arrays.stream(y).map(v -> 2 * v + 10).toArray();
		// Expected x values for the added pattern: each point moved up by the 1° typed into field
		// 2.
		double[] x = UI.sync(() -> pattern.getOriginalPointList().stream().mapToDouble(p -> p.getXValue() + 1).toArray());

		Shell dialog = DataUI.open("ScaleOffset.command", "Edit scale/offset", pattern);
		DataUI.type(dialog, 0, "2");
		DataUI.type(dialog, 1, "10");
		DataUI.type(dialog, 2, "1");
		double[] preview = DataUI.preview(pattern);
		// the peak shows 1° further up, 20 points on
		assertEquals(scaled[DataUI.at(20)], preview[DataUI.at(21)], 1e-6);
		// The first point of the scaled curve is read at the 10.5° index of the preview.
		assertEquals(scaled[0], preview[DataUI.at(10.5)], 1e-6);
		DataUI.confirm(dialog, false);
		Pattern shifted = UI.sync(() -> dataSet.getPattern(1));
		assertEquals("p (Scale and offset)", shifted.getLabel());
		assertArrayEquals(scaled, DataUI.y(shifted), 1e-9);
		assertArrayEquals(x, UI.sync(() -> shifted.getOriginalPointList().stream().mapToDouble(DataPoint::getXValue).toArray()), 1e-9);
		assertArrayEquals(y, DataUI.y(pattern));

		dialog = DataUI.open("ScaleOffset.command", "Edit scale/offset", pattern);
		DataUI.type(dialog, 0, "2");
		DataUI.type(dialog, 1, "10");
		// Only fields 0 and 1 are typed here, and only the y values are compared after the
		// in-place change; the data set still holds two patterns.
		DataUI.confirm(dialog, true);
		assertEquals(2, UI.sync(dataSet::getPatternNumber));
		assertArrayEquals(scaled, DataUI.y(pattern), 1e-9);
	}
}
