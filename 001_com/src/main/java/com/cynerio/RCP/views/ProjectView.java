/*
 * Shows the singleton Project as a single-column JFace tree and keeps it in step with the
 * MessageService bus. Dragging a node carries its label as text. A text drop either moves the
 * selected nodes onto a target or reorders them among the target's siblings, and a file drop loads
 * a data set or sample into the target node. Double-clicks set the project's active analysis or
 * the active analysis's target, and can optionally run UpdateDefaultAnalysis.command. As an
 * Observer, update rebuilds, reselects, refreshes or swaps the label provider's configuration,
 * depending on the message type.
 */
package com.cynerio.RCP.views;

import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;
import com.cynerio.RCP.handlers.ProjectView.LoadSampleHelper;
import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.editor.AnalysisLabelProvider;
import com.cynerio.gui.editor.ProjectTreeContentProvider;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.services.IEvaluationService;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataSet;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

public class ProjectView extends ViewPart implements Observer {

	public static final String ID = "com.cynerio.RCP.views.ProjectView";

	/**
	 * Besides feeding the tree, the content provider supplies the child indices that performDrop
	 * uses for reordering.
	 */
	ProjectTreeContentProvider contentProvider = new ProjectTreeContentProvider();
	/**
	 * Holds the analysis configuration used for labels; double-click handlers and TARGET_CHANGED
	 * messages replace it.
	 */
	AnalysisLabelProvider labelProvider = new AnalysisLabelProvider();

	/**
	 * Built with SWT.MULTI, so several nodes can be selected, and performDrop walks every one of
	 * them.
	 */
	TreeViewer treeViewer;

	Composite container;

	/**
	 * Static, so it is shared by all instances; it is applied whenever the input is set, both at
	 * creation and after a project load or clear.
	 */
	static int expandLevel = 1;

	@Override
	public void createPartControl(Composite parent) {

		// Kept as a field because update checks its disposal before refreshing.
		container = new Composite(parent, SWT.NONE);

		TreeColumnLayout treeColumnLayout = new TreeColumnLayout();
		container.setLayout(treeColumnLayout);

		treeViewer = new TreeViewer(container, SWT.MULTI | SWT.BORDER);
		Transfer[] types1 = new Transfer[] { TextTransfer.getInstance() };
		treeViewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, types1, new DragSourceListener() {

			@Override
			public void dragStart(DragSourceEvent event) {
				// A drag only starts when something is selected.
				event.doit = !treeViewer.getSelection().isEmpty();

			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				ISelection selection = treeViewer.getSelection();
				// Only the first selected element's label is transferred; for a non-structured
				// selection neither data nor doit is touched.
				if (selection instanceof IStructuredSelection iss) {
					Object firstElement = iss.getFirstElement();
					if (TextTransfer.getInstance().isSupportedType(event.dataType)
							&& firstElement instanceof IBase base) {
						event.data = base.getLabel();
					} else {
						event.doit = false;
						return;
					}
				}

			}

			@Override
			public void dragFinished(DragSourceEvent event) {
				if (!event.doit) {
					return;
				}

			}

		});
		// Text transfers are internal node moves, while file transfers come from outside and carry
		// path arrays.
		Transfer[] types = new Transfer[] { TextTransfer.getInstance(), FileTransfer.getInstance() };
		treeViewer.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, types, new ViewerDropAdapter(treeViewer) {

			@Override
			public boolean validateDrop(Object target, int operation, TransferData transferType) {
				/*
				 * For FileTransfer the target may be null; such drops are accepted.
				 */
				if (TextTransfer.getInstance().isSupportedType(transferType)) {
					// The pattern match fails on a null target, so a text drop onto empty space is
					// rejected.
					if (!(getCurrentTarget() instanceof IBase currentTarget)) {
						return false;

					}
					// Validation looks only at the first selected node, while performDrop
					// processes every selected node.
					IBase sourceNode = null;
					ISelection selection = treeViewer.getSelection();
					if (selection instanceof IStructuredSelection iss) {
						if (iss.getFirstElement() instanceof IBase selected) {
							sourceNode = selected;

						}

					}

					if (currentTarget == null || sourceNode == null) {
						return false;
					}
					// Dropping a node onto itself is refused.
					if (sourceNode == currentTarget) {
						return false;
					}
					if (getCurrentLocation() == ViewerDropAdapter.LOCATION_NONE) {
						return false;
					}

					// Anything other than an accepted on-drop, including an on-drop the target
					// cannot add, is allowed only when source and target share a parent.
					if (getCurrentLocation() == ViewerDropAdapter.LOCATION_ON && currentTarget.canAdd(sourceNode)) {
						// We drop source on a target
						return true;
					} else if (sourceNode.getParentNode() == currentTarget.getParentNode()) {
						// We do reordering of source node
						return true;
					}

				} else if (FileTransfer.getInstance().isSupportedType(transferType)) {
					// A file dropped on empty space is accepted; on a node, only a direct drop on
					// a Sample or DataSet qualifies.
					if (getCurrentTarget() == null) {
						return true;
					} else if (getCurrentTarget() instanceof Sample || getCurrentTarget() instanceof DataSet) {
						if (getCurrentLocation() == ViewerDropAdapter.LOCATION_ON
								&& getCurrentLocation() != ViewerDropAdapter.LOCATION_NONE) {
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public boolean performDrop(Object data) {

				DropTargetEvent event = getCurrentEvent();
				// The target is null for a file dropped on empty space, which skips the parent
				// lookup below.
				IBase currentTarget = (IBase) getCurrentTarget();
				IBase currentTargetParent = null;
				if (currentTarget != null) {
					if (currentTarget.getParentNode() != null) {
						currentTargetParent = currentTarget.getParentNode();
					} else {
						// Nodes without a parent reference are located by searching from the
						// project root; if that search fails, the drop is refused.
						currentTargetParent = BaseUtils.findParentInTree(Project.getInstance(), currentTarget);
					}
					if (currentTargetParent == null) {
						return false;
					}
				}

				/**
				 * text or file transfer is supported.
				 */
				if (TextTransfer.getInstance().isSupportedType(event.currentDataType)) {
					ITreeSelection sel = treeViewer.getStructuredSelection();

					if (getCurrentLocation() == ViewerDropAdapter.LOCATION_ON) {
						// we simply add a new node if it can be added to current target
						for (Object o : sel) {
							if (o instanceof IBase base) {
								IBase sourceParent = base.getParentNode();
								// Nodes with no parent reference are skipped, because there is
								// nothing to remove them from.
								if (sourceParent == null) {
									continue;
								}
								if (sourceParent.canRemove(base) && currentTarget.canAdd(base)) {
									// Each node is confirmed separately; declining leaves it in
									// place and the loop continues.
									if (MessageDialog.openConfirm(
											PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
											"Move " + base.getType(),
											"Move " + base.getLabel() + " to " + currentTarget.getLabel() + "?")) {
										// move node
										sourceParent.removeNode(base);
										// Removal happens before the add, so the node never sits
										// under two parents at once.
										currentTarget.addNode(base);
									}
								}
							}
						}
						treeViewer.refresh();
					} else {
						// reorder the selected nodes next to the target within its parent
						int newChildIndex = contentProvider.indexOf2(currentTargetParent, currentTarget);
						if (newChildIndex == -1) {
							return false;
						}
						int offset = 0;
						if (getCurrentLocation() == ViewerDropAdapter.LOCATION_AFTER) {
							newChildIndex++;
						}
						for (Object o : sel) {
							if (o instanceof IBase base) {
								int oldIndex = contentProvider.indexOf2(currentTargetParent, base);
								// A selected node that is not a child of the target's parent
								// aborts the drop, but nodes moved earlier in the loop stay moved.
								if (oldIndex == -1) {
									return false;
								}
								// The second moveNode call places each node at newChildIndex. The
								// index advances only when the node came from after it: with a
								// target at index 2 and LOCATION_BEFORE, a node from index 5 goes
								// to 2 and the next node to 3.
								currentTargetParent.moveNode(base, newChildIndex + offset);
								offset++;
								currentTargetParent.moveNode(base, newChildIndex);
								if (newChildIndex < oldIndex) {
									newChildIndex++;
								}
							}
						}
						treeViewer.refresh();

					}
					// Success is reported even when every confirmation was declined.
					return true;
				} else if (FileTransfer.getInstance().isSupportedType(event.currentDataType)) {
					if (currentTarget instanceof DataSet dataSet) {
						// The data is the array of dropped file paths; every pattern of the loaded
						// set is appended to the target, and the change is announced with the
						// target as content.
						DataSet loadedSet = LoadDataSetHelper.loadData((String[]) data);
						for (int i = 0; i < loadedSet.getPatternNumber(); i++) {
							dataSet.addPattern(loadedSet.getPattern(i));

						}
						MessageService.getInstance().notifyObservers(
								new Message(this, DataSet.Events.DATASET_CHANGED, currentTarget));

					}
					if (currentTarget instanceof Sample sample) {
						// Every phase of the loaded sample is added to the target sample, and
						// SAMPLE_MODIFIED is published with null content.
						Sample s = LoadSampleHelper.loadSample((String[]) data);
						for (Phase ph : s.phases) {
							sample.addPhase(ph, true);
						}
						MessageService.getInstance()
						.notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));
					}
					// validateDrop accepts drops on empty space, but here they only print a
					// message.
					if (currentTarget == null) {
						System.out.println("Not yed implemented!!");
					}
					return true;
				}
				return false;
			}

		});
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				// The action is chosen by the type of the first selected element.
				if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					Object selected = selection.getFirstElement();
					if (selected instanceof Analysis selectedAnalysis) {
						// The toggle starts checked and is read only if the dialog ends with OK.
						MessageDialogWithToggle update_analysis = MessageDialogWithToggle.openOkCancelConfirm(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Set active analysis",
								"Set active analysis to " + selectedAnalysis.getLabel() + "?", "Update analysis", true,
								null, null);
						if (update_analysis.getReturnCode() == Window.OK) {
							// update active analysis in the project
							Project.getInstance().setActiveAnalysis(selectedAnalysis);
							IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow();
							// Get the evaluation service
							IEvaluationService evaluationService = activeWorkbenchWindow
									.getService(IEvaluationService.class);
							// Check if the evaluation service is available
							if (evaluationService != null) {
								// Request the evaluation for the "CanRunAnalysis" property
								System.out.println("evaluationService.requestEvaluation: CanRunAnalysis");
								// Asks the workbench to re-evaluate expressions that depend on the
								// CanRunAnalysis property, now that the active analysis has
								// changed.
								evaluationService.requestEvaluation("org.solnolix.rcp.CanRunAnalysis");

							}
							if (update_analysis.getToggleState()) {
								IHandlerService handlerService = PlatformUI.getWorkbench()
										.getService(IHandlerService.class);
								try {
									// Runs with no parameters; failures are only printed and do
									// not undo the activation.
									handlerService.executeCommand("UpdateDefaultAnalysis.command", null);
								} catch (ExecutionException | NotDefinedException | NotEnabledException
										| NotHandledException e) {
									e.printStackTrace();
								}
							}
							// The label provider takes the configuration of the new analysis's
							// active target, or is cleared when there is none.
							selectedAnalysis.getTargetConfiguration(selectedAnalysis.getActiveTarget())
									.ifPresentOrElse(
										config -> labelProvider.setConfiguration(config),
										() -> labelProvider.setConfiguration((AnalysisConfiguration) null)
									);

							// Carries the analysis itself, so update uses it rather than looking
							// up the project's active analysis.
							MessageService.getInstance()
									.notifyObservers(new Message(this, AnalysisNode.Events.TARGET_CHANGED, selectedAnalysis));
						}
					} else if (selected instanceof AnalysisTargetContext ctx) {
						// A target context acts without a dialog; nothing happens if there is no
						// active analysis or the ID is not found.
						Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
						if (activeAnalysis == null) {
							return;
						}
						Optional<IBase> target = BaseUtils.getNodeByID(Project.getInstance(), ctx.getTargetID(), true);
						if (target.isPresent()) {
							activeAnalysis.setActiveTarget(target.get());
							MessageService.getInstance()
									.notifyObservers(new Message(this, AnalysisNode.Events.TARGET_CHANGED, target.get()));

						}
					} else if (selected instanceof AbstractPattern pattern) {
						Analysis analysis = Project.getInstance().getActiveAnalysis();
						// User can only select a target if an active analysis is defined
						if (analysis == null) {
							return;
						}
						String userHome = System.getProperty("user.home");
						File iniFile = new File(userHome, "ReX.ini");
						// The UpdateAnalysisOnTargetChange preference seeds the toggle, and the
						// user's choice is written back only after OK.
						IPreferenceStore preferenceStore = RexActivator.getDefault().getPreferenceStore();
						MessageDialogWithToggle update_analysis = MessageDialogWithToggle.openOkCancelConfirm(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"Set active target for " + analysis.getLabel(),
								"Set active target to " + pattern.getLabel() + "?", "Update analysis with new target",
								preferenceStore.getBoolean("UpdateAnalysisOnTargetChange"), null, null);

						if (update_analysis.getReturnCode() == Window.OK) {
							try {
								// An IllegalArgumentException from this or the following calls is
								// shown as an incompatible-selection error. Like the other
								// branches, this one publishes TARGET_CHANGED.
								analysis.setActiveTarget(pattern);
								analysis.getTargetConfiguration(pattern)
										.ifPresentOrElse(
											config -> labelProvider.setConfiguration(config),
											() -> labelProvider.setConfiguration((AnalysisConfiguration) null)
										);
								MessageService.getInstance()
										.notifyObservers(new Message(this, AnalysisNode.Events.TARGET_CHANGED, pattern));

								boolean toggleState = update_analysis.getToggleState();
								preferenceStore.setValue("UpdateAnalysisOnTargetChange", toggleState);
								if (toggleState) {
									IHandlerService handlerService = PlatformUI.getWorkbench()
											.getService(IHandlerService.class);
									try {
										handlerService.executeCommand("UpdateDefaultAnalysis.command", null);
									} catch (ExecutionException | NotDefinedException | NotEnabledException
											| NotHandledException e) {
										e.printStackTrace();
									}
								}
							} catch (IllegalArgumentException e) {
								MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
										"Invalid selection", "Please select a compatible targets!");

							}
						}
					}
					// Runs after every double-click on a structured selection, even one that was
					// cancelled.
					treeViewer.refresh();
				}
			}
		});
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// The JFace event serves as both message type and content; the latest selection is
				// also stored in RecentProjects.
				MessageService.getInstance().notifyObservers(new Message(ProjectView.this, event, event));
				RecentProjects.getInstance().selection = event.getSelection();

			}
		});

		// Hash lookup requires tree elements to keep a stable equals and hashCode while they are
		// shown.
		treeViewer.setUseHashlookup(true);
		TreeViewerColumn nameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		nameColumn.setLabelProvider(labelProvider);
		final TreeColumn column = nameColumn.getColumn();
		// Weight 1 with a 100-pixel minimum lets the only column fill the width, and it stays
		// resizable.
		treeColumnLayout.setColumnData(column, new ColumnWeightData(1, 100, true));
		column.setText("Project");
		treeViewer.setContentProvider(contentProvider);
		// The input is the Project singleton; update resets it on load and clear.
		treeViewer.setInput(Project.getInstance());
		treeViewer.expandToLevel(expandLevel);

		// Add context menu here
		MenuManager menuManager = new MenuManager();
		Menu contextMenu = menuManager.createContextMenu(treeViewer.getTree());
		// The menu manager has no items here; contributions come from registering it with the site
		// below.
		treeViewer.getTree().setMenu(contextMenu);
		// Make the selection available to other views
		getSite().registerContextMenu(menuManager, treeViewer);
		getSite().setSelectionProvider(treeViewer);

		// From here on, update receives every message on the bus.
		MessageService.getInstance().addObserver(this);
		getViewSite().getActionBars().getToolBarManager();
		getViewSite().getActionBars().getMenuManager();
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

	@Override
	public void update(Message message) {
		// UI work is posted with asyncExec so that update can be called from any thread.
		if (message.getType() == Project.Events.PROJECT_CLEARED
				|| message.getType() == Project.Events.PROJECT_LOADED) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// The singleton is read again and the tree re-expanded, because the whole
					// project content was replaced.
					treeViewer.setInput(Project.getInstance());
					treeViewer.expandToLevel(expandLevel);
				}
			});
		} else if (message.getType() == Project.Events.SELECTION_CHANGED) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					Object content = message.getContent();
					if (content instanceof IBase base) {
						// setSelection triggers selectionChanged, which publishes a message typed
						// by the JFace event rather than Project.Events.SELECTION_CHANGED, so it
						// does not loop back here.
						treeViewer.setSelection(new StructuredSelection(base));
					}
				}
			});
		} else if (message.getType() == AnalysisNode.Events.TARGET_CHANGED) {
			// This branch runs synchronously and does not refresh the tree.
			Logger.debug("ProjectView: received TARGET_CHANGED message, updating label provider");
			// Retrieve the active target from the analysis and update the label provider
			// with its configuration.
			Analysis activeAnalysis = null;
			if (message.getContent() instanceof Analysis analysis) {
				activeAnalysis = analysis;
			} else {
				activeAnalysis = Project.getInstance().getActiveAnalysis();
			}
			if (activeAnalysis != null) {
				// When the target has no configuration, the previous one is kept, whereas the
				// double-click handlers clear it.
				activeAnalysis.getTargetConfiguration(activeAnalysis.getActiveTarget())
					.ifPresent(config -> labelProvider.setConfiguration(config));
			} else {
				labelProvider.setConfiguration((AnalysisConfiguration) null);
			}
		} else {
			// Every other message type refreshes the tree; the disposal check keeps a closed view
			// from being touched.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (!container.isDisposed()) {
						treeViewer.refresh();
					}
				}
			});

		}

	}

	/**
	 * Separate from Project.Events.SELECTION_CHANGED, which is the type update reacts to.
	 */
	public enum Events {

		SELECTION_CHANGED;

	}

}
