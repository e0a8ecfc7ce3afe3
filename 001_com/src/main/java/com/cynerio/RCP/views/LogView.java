/*
 * Displays log messages from the message service in a read-only text area, coloured by message
 * type. update ignores every message that is not a LogMessage and posts the change to the UI
 * thread. A reset message replaces the whole text, any other message appends its text, and the
 * view then scrolls to the last line.
 */
package com.cynerio.RCP.views;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;

public class LogView extends ViewPart implements Observer {
	public static final String ID = "com.cynerio.RCP.views.LogView";
	
	StyledText logText;

	@Override
	public void createPartControl(Composite parent) {
		
		logText = new StyledText(parent, SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
		
		IToolBarManager toolbarManager = this.getViewSite().getActionBars().getToolBarManager();
		IMenuManager menuManager = this.getViewSite().getActionBars().getMenuManager();

		// Register to receive message notifications
		MessageService.getInstance().addObserver(this);
	}

	@Override
	public void setFocus() { }

	@Override
	public void dispose() {
		// Stop receiving message notifications once the view is closed
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	@Override
	public void update(Message msg) {
		
		if(logText.isDisposed()) {
			return;
		}
		
		if(!(msg instanceof LogMessage)) {
			return;
		}
		
		final LogMessage logMessage = (LogMessage) msg;
		// The text is taken before posting, so the task styles exactly the string it inserted.
		final String text = logMessage.getContent().toString();
		
		Display.getDefault().asyncExec(new Runnable(){
			public void run(){
				
				if(logMessage.getType() == LogMessage.MsgType.RESET) {
					logText.setText(text);
				} else {
					logText.append(text);
				}
				
				StyleRange styleRange = new StyleRange();
				// Whether the text was set or appended, it ends at the last character, so counting
				// back by its length gives its start, e.g. 10 characters appended with 50 in total
				// start at 40.
				styleRange.start = logText.getCharCount() - text.length();
				styleRange.length = text.length();
				
				if(logMessage.getType() == LogMessage.MsgType.RESET || logMessage.getType() == LogMessage.MsgType.INFO) {
					styleRange.foreground = Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY);
				}

				else if(logMessage.getType() == LogMessage.MsgType.ERROR) {
					styleRange.foreground = Display.getDefault().getSystemColor(SWT.COLOR_DARK_RED);
				}

				else if(logMessage.getType() == LogMessage.MsgType.WARNING) {
					styleRange.foreground = Display.getDefault().getSystemColor(SWT.COLOR_DARK_YELLOW);
				}
				
				// A separate if, so only SUCCESS is coloured green; types that match none of these
				// branches keep the default colour.
				if(logMessage.getType() == LogMessage.MsgType.SUCCESS) {
					styleRange.foreground = Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN);
				}

				logText.setStyleRange(styleRange);
				// Scrolls so the newest line is visible.
				logText.setTopIndex(logText.getLineCount() - 1);
			}
		});
	}
}
