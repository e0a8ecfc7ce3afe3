package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.PowderDiffractionAnalysis;

/** What the dataset plot *UITest classes share. */
final class PlotUI {

	private PlotUI() {
	}

	/**
	 * A new default project whose data set holds one pattern, 10-50° in steps of 0.1°, with peaks
	 * of 1000, 600 and 300 at 20, 28.5 and 41° on a background of 50, shown in the plot.
	 */
	static Pattern showPeaks() {
		activate();
		Pattern pattern = UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			project.createDefaultAnalysis();
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			Pattern p = new Pattern();
			for (int i = 0; i <= 400; i++) {
				double x = 10 + 0.1 * i;
				p.addPoint(new DataPoint(x, 50 + peak(x, 20, 1000) + peak(x, 28.5, 600) + peak(x, 41, 300)));
			}
			project.getDataSet().addPattern(p);
			MessageService.getInstance().notifyObservers(new Message(project, DataSet.Events.DATASET_CHANGED, p));
			return p;
		});
		settle();
		return pattern;
	}

	/**
	 * showPeaks with an aluminium phase in the sample, the pattern as target of the analysis and
	 * the analysis updated: calculated curve, background, one phase and one row of reflection marks.
	 */
	static Pattern showFit() {
		Pattern pattern = showPeaks();
		UI.sync(() -> {
			PowderDiffractionAnalysis analysis = (PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis();
			analysis.getSample().addPhase(Aluminium.phase(4.05), true);
			analysis.setActiveTarget(pattern);
			try {
				analysis.update();
			} catch (AnalysisException e) {
				throw new IllegalStateException(e);
			}
			MessageService.getInstance().notifyObservers(new Message(analysis, AnalysisNode.Events.TARGET_CHANGED, pattern));
			return null;
		});
		settle();
		return pattern;
	}

	private static double peak(double x, double at, double height) {
		return height * Math.exp(-Math.pow((x - at) / 0.1, 2));
	}

	/** The plot of the open DatasetPlotView (opened if needed). */
	static DatasetPlotComposite plot() {
		return UI.sync(() -> {
			try {
				return ((DatasetPlotView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage()
						.showView(DatasetPlotView.ID)).getDatasetPlotComposite();
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Runs a dataset plot command as its toolbar or view menu item does, and lets the plot redraw. */
	static void execute(String commandId, String radioState) {
		activate();
		UI.execute(commandId, radioState == null ? null
				: Map.of("org.eclipse.ui.commands.radioStateParameter", radioState));
		settle();
	}

	/** Runs the events waiting on the UI thread, such as the plot refreshes that messages queue. */
	static void settle() {
		UI.sync(() -> {
			while (Display.getDefault().readAndDispatch()) {
				// dispatch
			}
			return null;
		});
	}

	/** Sends a mouse event to the control as the pointer does. */
	static void mouse(Control control, int type, int x, int y) {
		Event event = new Event();
		event.x = x;
		event.y = y;
		event.button = type == SWT.MouseMove ? 0 : 1;
		event.count = type == SWT.MouseMove ? 0 : 1;
		control.notifyListeners(type, event);
	}

	/**
	 * Makes the workbench window the active shell, as a click into it does; the handlers look the
	 * plot view up in the active window. (Without a window manager nobody activates it.)
	 */
	static void activate() {
		Shell window = UI.sync(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell());
		UI.sync(() -> {
			window.forceActive();
			return null;
		});
		waitFor(() -> Display.getDefault().getActiveShell() == window, "active workbench window");
	}

	/** Waits up to 20 s until the condition holds on the UI thread. */
	static void waitFor(Supplier<Boolean> condition, String what) {
		for (int i = 0; i < 200; i++) {
			if (UI.sync(condition)) {
				return;
			}
			UI.pause(100);
		}
		fail("no " + what);
	}
}
