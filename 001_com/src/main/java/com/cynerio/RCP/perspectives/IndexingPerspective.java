/*
 * Builds the fixed indexing layout with the editor area hidden. The dataset plot sits on the
 * right, the dataset and peak list are stacked on its left, and the indexing solutions lie under
 * the plot.
 */
package com.cynerio.RCP.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class IndexingPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.setFixed(true);
		
		// The plot must be added first, because the next calls use its ID as their reference part.
		// With ratio 0.5 on a RIGHT split, the left half stays with the editor area.
		layout.addView("com.cynerio.RCP.views.DatasetPlotView", IPageLayout.RIGHT, 0.5f, layout.getEditorArea());
				
		layout.addView("com.cynerio.RCP.views.DatasetView", IPageLayout.LEFT, 0.25f, "com.cynerio.RCP.views.DatasetPlotView");
		// On a BOTTOM split, the top part gets the ratio. The dataset view keeps the top 25% and
		// the peaks list gets the lower 75%.
		layout.addView("com.cynerio.RCP.views.PeaksListView", IPageLayout.BOTTOM, 0.25f, "com.cynerio.RCP.views.DatasetView");
		
		// The plot keeps the top 75% and the solutions view takes the bottom 25%.
		layout.addView("com.cynerio.RCP.views.IndexingSolutionsView", IPageLayout.BOTTOM, 0.75f, "com.cynerio.RCP.views.DatasetPlotView");
		
		layout.getViewLayout("com.cynerio.RCP.views.DatasetPlotView").setCloseable(false);
		layout.getViewLayout("com.cynerio.RCP.views.DatasetView").setCloseable(false);
		layout.getViewLayout("com.cynerio.RCP.views.PeaksListView").setCloseable(false);
		layout.getViewLayout("com.cynerio.RCP.views.IndexingSolutionsView").setCloseable(false);
				
	}

}
