/*
 * Lets the user copy chosen configuration property values from another target context of the
 * active analysis into the context selected in the workbench. The selected context is checked
 * first. The other contexts of the active analysis are then offered in a list dialog. The chosen
 * context and the selected one each give their active configuration to a comparison dialog. After
 * OK, each row whose key the user ticked gets its value copied, and the count is logged. Each
 * early exit shows a message and returns null, except a non-structured selection, which returns
 * null with no message.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.gui.analysis.ComparisonRow;
import com.cynerio.gui.analysis.ConfigurationComparisonComposite;
import com.cynerio.gui.controls.ContentDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.tinylog.Logger;

/**
 * Handler for merging/copying configuration from one target context to another.
 * Opens a dialog to select the source configuration, then another dialog to compare and select which properties to copy.
 */
public class MergeConfigurationHandler extends AbstractHandler
{
	@Override
	public Object execute(ExecutionEvent event)
	{
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if(selection instanceof IStructuredSelection)
		{
			IStructuredSelection strucSelection = (IStructuredSelection) selection;
			// Only the first element counts; any further selected elements are ignored.
			Object firstElement = strucSelection.getFirstElement();
			if(firstElement instanceof AnalysisTargetContext)
			{
				AnalysisTargetContext firstContext = (AnalysisTargetContext) firstElement;
				Logger.debug("Merging configuration for context " + firstContext.getLabel());

				// An analysis must be active, since its contexts supply the candidate sources.
				Analysis analysis = Project.getInstance().getActiveAnalysis();
				if(analysis == null)
				{
					MessageDialog.openWarning(HandlerUtil.getActiveShell(event),
						"Warning", "No active analysis!");
					return null;
				}
				// Copied into a new list so that removing entries below leaves the analysis's own
				// list alone.
				List<AnalysisTargetContext> contexts = new ArrayList<>(analysis.getAnalysisTargetContexts());
				//remove current context
				contexts.removeIf(context -> context.getTargetID().equals(firstContext.getTargetID()));
				// The removal matches on target ID, so every context that shares the selected
				// one's target ID is dropped, not only that instance. An empty list means there is
				// no source to offer.
				if(contexts.size()==0)
				{
					MessageDialog.openInformation(HandlerUtil.getActiveShell(event),
					"Information", "No other configurations found for active analysis!");
					return null;
				}

				//create the selection dialog; the dialogs after it belong to the same shell, as the
				//active shell of the event is the closed selection dialog's by then
				Shell shell = HandlerUtil.getActiveShell(event);
				ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell,
				new LabelProvider()
					{
						// Entries are listed by context label; any other element kind falls back
						// to the default text.
						@Override
						public String getText(Object element)
						{
							if(element instanceof AnalysisTargetContext)
							{
								AnalysisTargetContext context = (AnalysisTargetContext) element;
								return context.getLabel();
							}
							return super.getText(element);
						}
					});
				dialog.setTitle("Select target to compare configuration from...");
				dialog.setElements(contexts.toArray());
				// Cancelling leaves both configurations untouched.
				if(dialog.open()==Window.OK)
				{
					// Only the first result is used, even if the dialog returned more than one.
					Object secondElement = dialog.getFirstResult();
					if(secondElement instanceof AnalysisTargetContext)
					{
						AnalysisTargetContext secondContext = (AnalysisTargetContext) secondElement;
						// Only the active configuration of each context is compared.
						AnalysisConfiguration config1 = 
							firstContext.getTargetConfigurations().getActiveItem();
						AnalysisConfiguration config2 = 
							secondContext.getTargetConfigurations().getActiveItem();
						// Either context may lack an active configuration, and the comparison
						// needs both.
						if(config1 == null || config2 == null)
						{
							MessageDialog.openInformation(shell,
								"Compare configurations", "One of the contexts has no configuration.");
							return null;
						}
						ConfigurationComparisonComposite comparisonComposite = 
							new ConfigurationComparisonComposite(shell,
							SWT.NONE, config1, config2,
							firstContext.getLabel(), secondContext.getLabel());

						ContentDialog contentDialog = new ContentDialog(shell,
							comparisonComposite, "Compare configurations", SWT.OK | SWT.CANCEL);
						// Properties change only when the dialog returns SWT.OK. The composite's
						// entries and ticked keys are read after the dialog has closed.
						if(contentDialog.open()==SWT.OK)
						{
							int copied = 0;
							// A row is copied only when its key is among the ticked keys and both
							// its target and its source are Property instances. Other rows are
							// skipped without notice. For example, three ticked rows of which one
							// has a non-Property side give copied = 2.
							for(ComparisonRow entry : comparisonComposite.entries)
							{
								if(comparisonComposite.selectedKeys.contains(entry.key))
								{
									if(entry.target instanceof Property && entry.source instanceof Property)
									{
										((Property) entry.target).copyValueFrom((Property)entry.source);
										copied++;
									}
								}
							}
							// The log names the context chosen in the dialog as the source and the
							// selected context as the destination.
							Logger.info("Copied {} configuration properties from {} to {}", copied,
							secondContext.getLabel(), firstContext.getLabel());

						}
					}
				}
			}
			else
			{
				MessageDialog.openWarning(HandlerUtil.getActiveShell(event),
					"Warning", "No analysis context selected!");
				return null;
			}
		}
		return null;
	}
}
