/*
 * Shows the results of the last step of the active analysis in a table, with one row per enabled
 * target context and one column per result label. Messages from the message service drive it.
 * Analysis-finished and results-updated messages rebuild the step list and the columns, and
 * project load and clear messages empty the table. Result data are gathered on the thread that
 * delivers the message, and every widget change is posted to the UI thread with asyncExec.
 * Selecting a row looks up that row's target in the project and broadcasts a dataset-changed
 * message carrying the pattern.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataSet;

public class AnalysisResultsView extends ViewPart implements Observer {

	public static final String ID = "com.cynerio.RCP.views.AnalysisResultsView";
	
	/**
	 * Its content provider is an ArrayContentProvider, so its input is the list of
	 * AnalysisResultsStandard rows built in update, and each label provider casts its elements to
	 * that type.
	 */
	TableViewer tableViewer;
	/**
	 * Owns the column widths, so each column created in update must be given ColumnWeightData here
	 * or the layout cannot size it.
	 */
	TableColumnLayout columnLayout;
	Composite viewerComposite;
	/**
	 * Read-only list of all analysis steps; update always selects the last one, and that step's
	 * results fill the table.
	 */
	Combo stepCombo;
	
	@Override
	public void createPartControl(Composite parent) {
		
		parent.setLayout(new GridLayout(1, false));
		
		stepCombo = new Combo(parent, SWT.READ_ONLY);
		stepCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Composite tabFolder = new Composite(parent, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		tabFolder.setLayout(new GridLayout(1, false));
		
		viewerComposite = new Composite(tabFolder, SWT.NONE);
		viewerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		columnLayout = new TableColumnLayout();
		viewerComposite.setLayout(columnLayout);

		tableViewer = new TableViewer(viewerComposite, SWT.BORDER | SWT.FULL_SELECTION);
		// Turns a row click into a dataset-changed broadcast: the row's target ID is searched in
		// the project tree, and only a node that is an AbstractPattern is sent on; a missing ID or
		// any other node type does nothing.
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				
				ISelection sel = event.getSelection();
				if(sel instanceof StructuredSelection) {
					StructuredSelection selection = (StructuredSelection) sel;
					Object obj = selection.getFirstElement();
					if(obj instanceof AnalysisResultsStandard) {

						AnalysisResultsStandard targetResults = (AnalysisResultsStandard) obj;
						Optional<IBase> pattern = BaseUtils.getNodeByID(
								Project.getInstance(), targetResults.getTargetID(), true);
						if(pattern.isPresent()) {
							IBase node = pattern.get();
							if(node instanceof AbstractPattern) {
								MessageService.getInstance().notifyObservers(
										new Message(this, DataSet.Events.DATASET_CHANGED, (AbstractPattern)node));
							}
						}
					}
				}
				
			}
			
		});
		
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		tableViewer.setContentProvider(new ArrayContentProvider());

		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);

		// Registering the menu and the selection provider lets contributed actions and other views
		// see the selected result rows.
		this.getSite().registerContextMenu(menuManager, tableViewer);
		this.getSite().setSelectionProvider(tableViewer);
		
		// Register to receive message notifications
		MessageService.getInstance().addObserver(this);
	}

	@Override
	public void setFocus() { }

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	@Override
	public void update(Message msg) {
		
		if(msg.getType() == Project.Events.PROJECT_CLEARED ||
				msg.getType() == Project.Events.PROJECT_LOADED) {

			Display.getDefault().asyncExec(new Runnable(){
				public void run(){

					// The view may have been closed by the time the posted task runs, so a
					// disposed table is left alone; removing the columns and the input leaves an
					// empty table with no headers.
					if(tableViewer.getTable().isDisposed()) {
						return;
					}
					for(TableColumn column : tableViewer.getTable().getColumns()) {
						column.dispose();
					}

					tableViewer.getTable().clearAll();
					tableViewer.setInput(null);
				}
			});
		}

		if(msg.getType() == AnalysisNode.Events.ANALYSIS_FINISHED ||
				msg.getType() == AnalysisNode.Events.RESULTS_UPDATED) {
			
			Analysis analysis = Project.getInstance().getActiveAnalysis();
			if(analysis == null) {
				return;
			}

			// With no steps there is nothing to show, and the last step below needs a non-empty list.
			if(analysis.getAnalysisSteps().getNodes().size() == 0) {
				return;
			}

			List<AnalysisStep> nodes = analysis.getAnalysisSteps().getNodes();
			AnalysisStep lastStep = nodes.get(nodes.size() - 1);
			// Results are fetched for this index, so the table always shows the last step, e.g.
			// with three steps it shows the results of index 2.
			int index = nodes.size() - 1;

			Set<String> properties = new LinkedHashSet<>();
			// Keyed by result ID and ordered by first appearance across contexts; a key shared by
			// several contexts yields one column, and the label from the last context that has
			// that key wins.
			Map<String, String> labelIDs = new LinkedHashMap<>();

			List<AnalysisTargetContext> contexts = analysis.getAnalysisTargetContexts();
			List<AnalysisResultsStandard> results = new ArrayList<>();
			for(AnalysisTargetContext context : contexts) {

				// Disabled target contexts get no row, and a context with no results stored for
				// the last step is skipped as well.
				if(!context.isEnabled()) {
					continue;
				}

				Optional<AnalysisResultsStandard> container = context.getTargetResults().getResults(index);
				container.ifPresent(c -> {
					results.add(c);
					properties.addAll(c.getProperties());
					labelIDs.putAll(c.getLabelIDs());
				});
			}

			// Widget changes must happen on the UI thread; there the lists built above are only
			// read.
			Display.getDefault().asyncExec(new Runnable(){
				public void run(){

					if(stepCombo.isDisposed() || tableViewer.getTable().isDisposed()) {
						return;
					}
					// The combo is refilled on every update so it matches the current step list.
					stepCombo.removeAll();
					for(AnalysisStep step : nodes) {
						stepCombo.add(step.getBaseClassName() + " (" + step.getLabel() + ")");
					}
					stepCombo.select(index);
					

					if(!tableViewer.getTable().isDisposed()) {
						for(TableColumn column : tableViewer.getTable().getColumns()) {
							column.dispose();
						}
					}
					
					// The first column always shows the target label, and the columns after it
					// follow labelIDs, e.g. contexts with {a: R} and {a: R, b: S} give the columns
					// Data, R, S.
					TableViewerColumn tvc = new TableViewerColumn(tableViewer, SWT.NONE);
					TableColumn column = tvc.getColumn();
					columnLayout.setColumnData(column, new ColumnWeightData(1, 100, true));
					column.setText("Data");

					tvc.setLabelProvider(new ColumnLabelProvider() { 

						@Override
						public Font getFont(Object element) {
							return super.getFont(element);
						}

						@Override
						public String getText(Object element) {
							AnalysisResultsStandard res = (AnalysisResultsStandard) element;
							return res.getTargetLabel();
						}
					});

					for(String key : labelIDs.keySet()) {
						
						TableViewerColumn tvc2 = new TableViewerColumn(tableViewer, SWT.NONE);
						TableColumn column2 = tvc2.getColumn();
						columnLayout.setColumnData(column2, new ColumnWeightData(1, 100, true));
						column2.setText(labelIDs.get(key));

						tvc2.setLabelProvider(new ColumnLabelProvider() { 

							@Override
							public String getText(Object element) {
								AnalysisResultsStandard res = (AnalysisResultsStandard) element;
								// The key is captured per column, so each column reads its own
								// result value from the row.
								return res.getResultValue(key);
							}
						});
					}
					
					tableViewer.setInput(results);
					// Laying out the composite again makes TableColumnLayout apply the weights to
					// the newly created columns.
					viewerComposite.layout();
				}
			});
		}
	}
	
	public Table getTable() {
		return tableViewer.getTable();
	}
}
