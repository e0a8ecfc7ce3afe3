/*
 * Shows an editing view for one IBase at a time, chosen from messages received from the
 * MessageService: a project load, the start or progress of an analysis, or a selection event. Each
 * time, showBase discards the previous content and builds a new composite through
 * CompositeFactory, optionally followed by a parameter tree. updateScrollSize then sets the
 * scrolled area's minimum size from that content. Messages are also passed on to the current base
 * view when it is itself an Observer. createPartControl must run before showBase does anything,
 * because showBase returns early while the scroll area is missing.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;
import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.analysis.ParameterTreeComposite;

import java.util.EnumSet;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.Optimizations;

public class PropertiesView extends ViewPart implements Observer {
	public static final String ID = PropertiesView.class.getName();

	/**
	 * Set once in createPartControl. showBase and updateScrollSize both check that it exists and
	 * is not disposed.
	 */
	ScrolledComposite scrollArea = null;
	Composite baseView = null;
	private ParameterTreeComposite parameterTree = null;
	/**
	 * Rebuilt by every showBase call and set as the scroll area's content. updateScrollSize reads
	 * it without a null check, so it is only called once this field has been set.
	 */
	Composite contentComposite = null;

	/**
	 * A static switch shared by all instances; while it is false, showBase never builds the
	 * parameter tree.
	 */
	public static boolean embedParametersView = false;
	

	@Override
	public void createPartControl(Composite parent) {
		scrollArea = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		// With both expand flags set, the content is stretched to fill the viewport, and scroll
		// bars appear only once the viewport shrinks below the minimum size set in
		// updateScrollSize.
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);
		// The wrap width follows the client area, so a resize has to recompute the minimum height.
		// The guard skips this until showBase has built content.
		scrollArea.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				if (contentComposite != null && !contentComposite.isDisposed())
					updateScrollSize();
			}
		});
		MessageService.getInstance().addObserver(this);
	}

	@Override
	public void setFocus() {
	}

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	/**
	 * Disposing the old composite before creating the new one keeps only one content child in the
	 * scroll area, so no widgets from a previous selection remain.
	 */
	void showBase(IBase base) {
		if (scrollArea == null || scrollArea.isDisposed())
			return;
		if (contentComposite != null && !contentComposite.isDisposed())
			contentComposite.dispose();

		contentComposite = new Composite(scrollArea, SWT.NONE);
		contentComposite.setLayout(new GridLayout(1, false));

		baseView = CompositeFactory.create(base, contentComposite, SWT.NONE);
		
		baseView.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// parameter tree is embedded only for non-analysis nodes that have parameters
		if (embedParametersView
			&& !(base instanceof AnalysisNode)
			&& Optimizations.getFullParameterSet(base).size() >0
			) {
			// Built only when the flag is on, the base is not an AnalysisNode and it has at least
			// one parameter. For example, a base with an empty full parameter set gets no tree.
			parameterTree = new ParameterTreeComposite(contentComposite, SWT.NONE, base, EnumSet.of(ParameterTreeComposite.ParameterTreeOptions.FULL_EDITOR));
			parameterTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				
			((AbstractTreeViewer) parameterTree.treeViewer).addTreeListener(new ITreeViewerListener() {
				@Override
				public void treeExpanded(TreeExpansionEvent event) {
					// Posted with asyncExec, so the size is recomputed after the expansion event
					// has been handled and the new rows can count toward the height.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							updateScrollSize();
						}
					});
				}

				@Override
				public void treeCollapsed(TreeExpansionEvent event) {
				}

			
			});
			
			
			((AbstractTreeViewer) parameterTree.treeViewer).getControl().addMouseWheelListener(new MouseWheelListener() {
				@Override
				public void mouseScrolled(MouseEvent e) {
					if(contentComposite ==null || contentComposite.isDisposed()) 
						return;
					
					// Each wheel notch moves the outer scroll area by 12 pixels. For example,
					// e.count = 3 lowers the origin's y by 36, while x stays the same.
					int scroll = e.count * 12;
		            int current = scrollArea.getVerticalBar().getSelection();
		            
		            int offset = scrollArea.getOrigin().x;
		            int offsetY = scrollArea.getOrigin().y;
		            
		            scrollArea.setOrigin(offset, offsetY-scroll);
				}
			});
			
		}
			
			
		scrollArea.setContent(contentComposite);
		// The minimum size has to be set after setContent, so that the new content gets scroll
		// bars that match its height.
		updateScrollSize();
	}
	
	void updateScrollSize(){
		if (scrollArea == null || scrollArea.isDisposed())
			return;
		scrollArea.setRedraw(false);
		Rectangle r1 = scrollArea.getClientArea();
		// Width is fixed to the client area and height is left to SWT.DEFAULT, so the content
		// wraps to the viewport width and only grows downward. Redraw stays off while this runs.
		Point p1 =contentComposite.computeSize(r1.width, SWT.DEFAULT);
		scrollArea.setMinSize(p1);
		scrollArea.setRedraw(true);
	}
	
	
	@Override
	public void update(final Message message) {
		if (message.getType() == Project.Events.PROJECT_CLEARED)
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					showBase(null);
				}
			});

		// This chain is separate from the PROJECT_CLEARED check above, so a cleared message still
		// falls through to the selection test and to the forward at the end.
		if (message.getType() == Project.Events.PROJECT_LOADED) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					Analysis activeAnalysis;
					if ((activeAnalysis = Project.getInstance().getActiveAnalysis()) != null)
						showBase(activeAnalysis);
				}
			});
		} else if (message.getType() == AnalysisNode.Events.ANALYSIS_STARTED || message.getType() == AnalysisNode.Events.STEP_COMPLETED) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					Analysis activeAnalysis;
					if ((activeAnalysis = Project.getInstance().getActiveAnalysis()) != null) {
						// The active step of the active analysis is preferred; the analysis itself
						// is shown only when no step is active.
						if (activeAnalysis.getAnalysisSteps().getActiveItem() != null)
							showBase(activeAnalysis.getAnalysisSteps().getActiveItem());
						else
							showBase(activeAnalysis);
					}
				}
			});

		} else if (message.getContent() instanceof SelectionChangedEvent) {
			IStructuredSelection ss;
			final Object firstElement;
			// Only the first element of a structured selection is used, and only when it is an
			// IBase; any other selection leaves the view unchanged.
			if (((SelectionChangedEvent)message.getContent()).getSelection() instanceof IStructuredSelection
					&& (firstElement = (ss = (IStructuredSelection)((SelectionChangedEvent)message.getContent()).getSelection()).getFirstElement()) instanceof IBase
					) {
				
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						showBase((IBase)firstElement);
					}
				});
			}
		}

		// baseView is read again inside the runnable, when it runs, so it points at whatever view
		// exists then and not the one present when the message arrived.
		if (baseView != null && !baseView.isDisposed())
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (baseView instanceof Observer && !baseView.isDisposed())
						((Observer) baseView).update(message);
				}
			});
	}
}
