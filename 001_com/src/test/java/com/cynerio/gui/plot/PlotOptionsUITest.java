package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.gui.plot.DatasetPlotOptions.DataType;

/**
 * Plot options (Dataset plot view menu) shows reflection labels, and gives the phase curves
 * the colours of the chosen scheme or of the palette edited from it; the built-in schemes stay as
 * they are.
 */
class PlotOptionsUITest {

	@Test
	void optionsLabelReflectionsAndColourPhasesByScheme() {
		Pattern pattern = PlotUI.showFit();
		DatasetPlotComposite plot = PlotUI.plot();
		// only the phase curve left in the dataset canvas
		PlotUI.execute("ShowExpData.command", null);
		PlotUI.execute("ShowCalcData.command", null);
		PlotUI.execute("ShowPhasesPlot.command", null);
		int phase = UI.sync(() -> pattern.getOptValueIndices().iterator().next());
		RGB accent = ColorScheme.fromLabel("Accent").getColor(phase);

		PlotUI.activate();
		UI.executeLater("DatasetPlotOptions.command", null);
		Shell shell = UI.waitForShell("Dataset plot options");
		DatasetPlotOptionsComposite options = (DatasetPlotOptionsComposite) find(shell, DatasetPlotOptionsComposite.class);
		// Al: (111) and (200) lie between 10 and 50°
		select(options.comboShowReflectionLabels, "Main reflections (sorted on intensity)");
		assertEquals(2, UI.sync(() -> plot.plotCanvasDataset.getTextBoxes().size()));

		select(options.comboDataType, DataType.PHASES.toString());
		Combo palette = options.patternPlotOptionsComposite.comboPalette;
		select(palette, "Set1");
		assertEquals(ColorScheme.fromLabel("Set1").getColor(phase), phaseColour(plot));
		select(palette, "Accent");
		assertEquals(accent, phaseColour(plot));

		// Edit... beside the palette opens its colours; the phase's colour is changed there
		Button edit = (Button) UI.sync(() -> palette.getParent().getChildren()[1]);
		Display.getDefault().asyncExec(() -> edit.notifyListeners(SWT.Selection, new Event()));
		Shell paletteShell = UI.waitForShell("Edit palette");
		UI.sync(() -> {
			ColorEditComposite colour = (ColorEditComposite) find(paletteShell, ColorEditComposite.class).getParent().getChildren()[phase];
			colour.setColor(new RGB(1, 2, 3));
			colour.callback.run();
			return null;
		});
		PlotUI.settle();
		assertEquals(new RGB(1, 2, 3), phaseColour(plot));
		assertEquals("Custom", UI.sync(palette::getText));
		UI.press(paletteShell, "OK");
		UI.press(shell, "OK");
		PlotUI.waitFor(shell::isDisposed, "closed options dialog");
		assertEquals(accent, ColorScheme.fromLabel("Accent").getColor(phase));
	}

	private static RGB phaseColour(DatasetPlotComposite plot) {
		return UI.sync(() -> plot.plotCanvasDataset.getPainter().getPlotData(0).getOptions().getDataColor());
	}

	/** Chooses the item as a click does. */
	private static void select(Combo combo, String item) {
		UI.sync(() -> {
			combo.select(combo.indexOf(item));
			combo.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		PlotUI.settle();
	}

	private static Control find(Shell shell, Class<?> type) {
		return UI.sync(() -> UI.find(shell, type::isInstance));
	}
}
