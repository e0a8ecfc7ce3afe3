/*
 * Builds the fixed structure analysis layout with the editor area hidden. The dataset plot fills
 * most of the window. A folder on its left holds the structure renderer, and the project and
 * parameters views are stacked above that folder.
 */
package com.cynerio.RCP.perspectives;

import com.cynerio.RCP.views.DatasetPlotView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class StructureAnalysisPerspective implements IPerspectiveFactory {

	public StructureAnalysisPerspective() {
		super();
	}

	@Override
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();

		layout.setEditorAreaVisible(false);
		layout.setFixed(true);
		
		// The plot takes 95% of the editor area's space and is the reference for the folder
		// created next.
		layout.addView(DatasetPlotView.ID, IPageLayout.LEFT, 0.95f, editorArea);
		IFolderLayout rightBottom = layout.createFolder("folder", IPageLayout.LEFT, 0.5f, DatasetPlotView.ID);
		rightBottom.addView("com.cynerio.RCP.views.StructureRendererView");
		
		layout.addView("com.cynerio.RCP.views.StructureRendererView", IPageLayout.BOTTOM, 0.5f, DatasetPlotView.ID);
		// Each TOP split gives the new view the upper half of the folder's current space. So the
		// parameters view, added second, splits the area left below the project view.
		layout.addView("com.cynerio.RCP.views.ProjectView", IPageLayout.TOP, 0.5f, "folder");
		layout.addView("com.cynerio.RCP.views.ParametersView", IPageLayout.TOP, 0.5f, "folder");
	}

}
