/*
 * Builds the fixed default layout out of four named folders. These are the plot folder, a left
 * column with the project view, a log folder under the plot, and a properties and parameters
 * folder under the left column. Folders are referenced by their string IDs, so each must be
 * created before anything is placed relative to it.
 */
package com.cynerio.RCP.perspectives;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.RCP.views.ParametersView;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.RCP.views.StructureRendererView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class StandardPerspective implements IPerspectiveFactory {

	public StandardPerspective() {
		super();
	}
	
	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setFixed(true);
		layout.setEditorAreaVisible(false);
		
		// This folder gets 95% of the editor area's space, and all other folders are carved from
		// it.
		IFolderLayout rightTop = layout.createFolder("folderRightTop", IPageLayout.LEFT, 0.95f, layout.getEditorArea());
		rightTop.addView(DatasetPlotView.ID);
		rightTop.addPlaceholder(StructureRendererView.ID);
		
		// The left folder takes 25% of the plot folder's width. It reserves a slot for the peaks
		// list without opening it.
		IFolderLayout leftTop = layout.createFolder("folderLeft", IPageLayout.LEFT, .25f, "folderRightTop");
		leftTop.addView("com.cynerio.RCP.views.ProjectView");
		leftTop.addPlaceholder("com.cynerio.RCP.views.PeaksListView");

		// The plot folder keeps the top 80% and the log folder gets the bottom 20%.
		IFolderLayout bottom = layout.createFolder("folderBottom", IPageLayout.BOTTOM, 0.8f, "folderRightTop");
		bottom.addView("com.cynerio.RCP.views.LogView");
		
		// The project folder keeps the top 40% and the properties and parameters tabs share the
		// lower 60%.
		IFolderLayout leftBottom = layout.createFolder("folderProperties", IPageLayout.BOTTOM, 0.4f, "folderLeft");
		leftBottom.addView(PropertiesView.ID);
		leftBottom.addView("com.cynerio.RCP.views.ParametersView");
		
		layout.getViewLayout("com.cynerio.RCP.views.ProjectView").setCloseable(false);
		layout.getViewLayout(PropertiesView.ID).setCloseable(false);
		layout.getViewLayout(DatasetPlotView.ID).setCloseable(false);
		layout.getViewLayout(ParametersView.ID).setCloseable(false);
	}

}
