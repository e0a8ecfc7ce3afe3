/*
 * Builds the fixed Rietveld layout. A main folder holds the plot, with a slot reserved for the
 * structure renderer. The project, parameters and properties views sit to its left, and a log
 * strip runs underneath.
 */
package com.cynerio.RCP.perspectives;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.RCP.views.ParametersView;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.RCP.views.StructureRendererView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class RietveldPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setFixed(true);
		layout.setEditorAreaVisible(false);

		// On a LEFT split, the new part gets the ratio. This folder takes 90% of the editor area's
		// space, and the later calls refer to it by the string "folderRightTop".
		IFolderLayout rightTop = layout.createFolder("folderRightTop", IPageLayout.LEFT, 0.9f,layout.getEditorArea());
		rightTop.addView(DatasetPlotView.ID);
		// A placeholder adds no view now. It only fixes where the structure renderer appears if it
		// is opened later.
		rightTop.addPlaceholder(StructureRendererView.ID);
		
		// The project view takes the left 30% of the folder's space. Parameters then splits it in
		// half on the right, and properties takes its lower half.
		layout.addView("com.cynerio.RCP.views.ProjectView", IPageLayout.LEFT, 0.3f, "folderRightTop");
		layout.addView(ParametersView.ID, IPageLayout.RIGHT, 0.5f, "com.cynerio.RCP.views.ProjectView");
		layout.addView(PropertiesView.ID, IPageLayout.BOTTOM, 0.5f, "com.cynerio.RCP.views.ProjectView");

		// The folder keeps the top 85% and the log gets the bottom 15%. The log is the only view
		// here not made non-closeable below.
		layout.addView("com.cynerio.RCP.views.LogView", IPageLayout.BOTTOM, 0.85f, "folderRightTop");
			
		layout.getViewLayout("com.cynerio.RCP.views.ProjectView").setCloseable(false);
		layout.getViewLayout(PropertiesView.ID).setCloseable(false);
		layout.getViewLayout(DatasetPlotView.ID).setCloseable(false);
		layout.getViewLayout(ParametersView.ID).setCloseable(false);
	}

}
