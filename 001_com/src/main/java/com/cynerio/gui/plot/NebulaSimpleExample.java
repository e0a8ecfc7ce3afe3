/*
 * Standalone demo that opens an SWT shell hosting a Nebula XYGraph through a draw2d
 * LightweightSystem. It plots 10000 random points as one trace with diamond markers, then runs the
 * SWT event loop until the shell is closed.
 */
package com.cynerio.gui.plot;

import java.util.Random;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.Trace.PointStyle;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class NebulaSimpleExample {
	public static void main(String[] args) {
		Shell shell = new Shell();
		shell.setSize(300, 250);
		shell.open();
		LightweightSystem lws = new LightweightSystem(shell);

		XYGraph graph = new XYGraph();
		graph.setTitle("Simple Example");
		lws.setContents(graph);

		CircularBufferDataProvider traceDataProvider = new CircularBufferDataProvider(false);
		// The buffer holds exactly the 10000 samples, so the circular buffer drops none of them.
		traceDataProvider.setBufferSize(10000);
		
		double[] xSample = new double[10000];
		double[] ySample = new double[10000];
		Random rand = new Random();
		for(int i=0; i<10000; i++){
			xSample[i] = i;
			// x is the sample index, and y is uniform in [0, 100).
			ySample[i] = rand.nextDouble(100.0);
		}
		
		traceDataProvider.setCurrentXDataArray(xSample);
		traceDataProvider.setCurrentYDataArray(ySample);

		Trace trace1 = new Trace("Trace1-XY Plot", graph.getPrimaryXAxis(), graph.getPrimaryYAxis(), traceDataProvider);
		trace1.setPointStyle(PointStyle.DIAMOND);

		graph.addTrace(trace1);

		// This is the default display the Shell was created on; the loop sleeps whenever no event
		// is pending.
		Display display = Display.getDefault();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
