package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;

/**
 * The x scale modes put d = λ / (2 sin θ), Q = 4π sin θ / λ, 1/d and 1/d² on the x axis,
 * and the y scale modes log(1 + I) and √I on the y axis (Dataset plot toolbar, x scale / y scale).
 */
class PlotScaleModeUITest {

	@Test
	void scaleModesPutTheConvertedValuesOnTheAxes() {
		Pattern pattern = PlotUI.showPeaks();
		PlotCanvas canvas = UI.sync(() -> PlotUI.plot().plotCanvasDataset);
		// the menus start from the modes of the new project's options
		PlotUI.execute("XScaleMode.command", "original");
		PlotUI.execute("YScaleMode.command", "linear");
		double lambda = UI.sync(() -> ((PowderDiffractionInstrument) pattern.getInstrument()).getRadiation().getDefaultComponent()
				.getWaveLength());
		DoubleUnaryOperator sinTheta = twoTheta -> Math.sin(Math.toRadians(twoTheta / 2));

		String[] modes = { "d space", "Q space", "1/d space", "1/d^2 space" };
		String[] labels = { "d [\u212B]", "Q [1/\u212B]", "1/d [1/\u212B]", "1/d\u00B2 [1/\u212B\u00B2]" };
		DoubleUnaryOperator[] axis = { x -> lambda / (2 * sinTheta.applyAsDouble(x)), x -> 4 * Math.PI * sinTheta.applyAsDouble(x) / lambda,
				x -> 2 * sinTheta.applyAsDouble(x) / lambda, x -> Math.pow(2 * sinTheta.applyAsDouble(x) / lambda, 2) };
		for (int i = 0; i < modes.length; i++) {
			PlotUI.execute("XScaleMode.command", modes[i]);
			double a = axis[i].applyAsDouble(10);
			double b = axis[i].applyAsDouble(50);
			assertEquals(Math.min(a, b), UI.sync(() -> canvas.getPlotScaleX().getPlotRangeFull().min), 1e-9, modes[i]);
			assertEquals(Math.max(a, b), UI.sync(() -> canvas.getPlotScaleX().getPlotRangeFull().max), 1e-9, modes[i]);
			assertEquals(labels[i], UI.sync(() -> PlotUI.plot().getLabelX()));
		}
		// another instrument of the data set converts with its own wavelength
		UI.sync(() -> {
			XRayDiffractometer other = new XRayDiffractometer();
			other.getRadiation().getDefaultComponent().setWaveLength(2 * lambda);
			Project.getInstance().getDataSet().setInstrument(other);
			MessageService.getInstance().notifyObservers(new Message(Project.getInstance(), DataSet.Events.DATASET_CHANGED, pattern));
			return null;
		});
		PlotUI.settle();
		assertEquals(Math.max(axis[3].applyAsDouble(10), axis[3].applyAsDouble(50)) / 4,
				UI.sync(() -> canvas.getPlotScaleX().getPlotRangeFull().max), 1e-9);
		PlotUI.execute("XScaleMode.command", "original");
		assertEquals(50, UI.sync(() -> canvas.getPlotScaleX().getPlotRangeFull().max), 1e-9);

		// intensities 0 (the calculated curve, not computed yet) to 1050, 6 % added on either side
		String[] yModes = { "logarithmic", "square root" };
		DoubleUnaryOperator[] yAxis = { Math::log1p, Math::sqrt };
		for (int i = 0; i < yModes.length; i++) {
			PlotUI.execute("YScaleMode.command", yModes[i]);
			assertEquals(1.06 * yAxis[i].applyAsDouble(1050), UI.sync(() -> canvas.getPlotScaleY().getPlotRangeFull().max), 1e-6,
					yModes[i]);
		}
		PlotUI.execute("YScaleMode.command", "linear");
		assertEquals(1.06 * 1050, UI.sync(() -> canvas.getPlotScaleY().getPlotRangeFull().max), 1e-6);
	}
}
