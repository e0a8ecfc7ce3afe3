package com.cynerio.gui.plot;

import org.eclipse.swt.widgets.Composite;

/**
 * Strip under the dataset canvas with one row of reflection marks per structure-factor list.
 * DatasetPlotComposite sets the row height and stacks the rows upward from the bottom by their
 * pixel offsets. Hovering over a row names the mark nearest to the pointer.
 */
class ReflectionCanvas extends PlotCanvas {

	/**
	 * Height of one row of marks in pixels.
	 */
	int reflHeight = 0;

	private final DatasetPlotComposite plot;

	ReflectionCanvas(Composite parent, DatasetPlotComposite plot) {
		super(parent);
		this.plot = plot;
	}

	/**
	 * Gives the row's label and the position of its nearest mark in axis units, such as
	 * "Quartz - 2θ [°]: 26.6400", or null, so no tooltip, when the pointer is not within half a row
	 * of a row's centre line.
	 */
	@Override
	public String getTooltipAt(int x, int y) {
		int bottom = getPlotArea().y + getPlotArea().height;
		for (int i = 0; i < getPainter().getDataNumber(); i++) {
			PlotData data = getPainter().getPlotData(i);
			if (data.size() == 0 || Math.abs(y - (bottom - data.getPixelOffsetY())) > reflHeight / 2) continue;
			int nearest = 0;
			for (int j = 1; j < data.size(); j++) {
				if (Math.abs(x - markX(data, j)) < Math.abs(x - markX(data, nearest))) nearest = j;
			}
			return data.getLabel() + " - " + plot.getLabelX() + ": " + String.format("%.4f",
					getPlotScaleX().getAxisScaler().toAxisValue(data.getX(nearest)));
		}
		return null;
	}

	private int markX(PlotData data, int index) {
		return plotToCanvasX(getPlotScaleX().getAxisScaler().toAxisValue(data.getX(index)));
	}
}
