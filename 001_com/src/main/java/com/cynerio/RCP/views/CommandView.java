/*
 * Provides an interactive JavaScript console in a single StyledText. The text after the last
 * prompt is the command being typed, and everything before it is the read-only transcript. Enter
 * evaluates that text with a script engine that has the project bound as the variable project,
 * appends a string result or the error message, and writes a new prompt. The up and down arrows
 * replace the current input with entries from a history list that keeps the newest command first.
 * promptPosition, set by appendPrompt, is the offset the key handlers use to tell transcript from
 * input.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;

import java.util.LinkedList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

public class CommandView extends ViewPart {

	public static final String ID = CommandView.class.getName();
	
	/**
	 * Created once per view, so variables defined by one command stay in its scope for later
	 * commands.
	 */
	ScriptEngine scriptEngine = null;
	String currentCommand = "";
	
	private String prompt = "command >";
	/**
	 * Character offset just after the current prompt; the input is the text from here to the end.
	 */
	int promptPosition = 0;
	/**
	 * Holds the newest command at index 0; historyIndex counts how many entries the up arrow has
	 * stepped back and is reset to 0 after each command.
	 */
	LinkedList<String> commandHistory = null;
	int historyIndex = 0;
	int maxHistory = 256;
	
	StyledText styledText;
	private StyleRange promptStyle = null;
	StyleRange errorStyle = null;

	public CommandView() {
		
		ScriptEngineManager factory = new ScriptEngineManager();
		scriptEngine = factory.getEngineByName("JavaScript");
		
		Project project = Project.getInstance();
		scriptEngine.put("project", project);
		commandHistory = new LinkedList<>();
	}

	@Override
	public void createPartControl(Composite parent) {

		GridLayout mainGridLayout = new GridLayout(1, false);
		mainGridLayout.verticalSpacing = 0;
		parent.setLayout(mainGridLayout);
		
		Composite composite = new Composite(parent, SWT.V_SCROLL);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);
		composite.setLayout(new GridLayout(1, false));
		
		styledText = new StyledText(composite, SWT.BORDER | SWT.WRAP);
		GridData gd_styledText = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		styledText.setLayoutData(gd_styledText);
		styledText.setSize(584, 449);
		styledText.addVerifyKeyListener(new VerifyKeyListener() {
			
			@Override
			public void verifyKey(VerifyEvent event) {
				
				// Edits other than Enter are blocked while the caret is before the prompt. Backspace, left and up
				// are blocked at the prompt itself so the prompt cannot be deleted or crossed.
				if(styledText.getCaretOffset() < promptPosition && event.character != SWT.CR) {
					event.doit = false;
				}
				
				if(event.character == SWT.CR) {
					styledText.setCaretOffset(styledText.getCharCount());
				}
				
				if(event.keyCode == SWT.BS || event.keyCode == SWT.ARROW_LEFT || event.keyCode == SWT.ARROW_UP) {
					if(styledText.getCaretOffset() <= promptPosition) {
						event.doit = false;
					}
				}

			}
		});
		
		styledText.addKeyListener(new KeyAdapter() {
		    @Override
			public void keyPressed(KeyEvent e) {
		    	
		    	if(e.keyCode == SWT.ARROW_UP) {
		    		
		        	// Each press shows the entry at historyIndex and then advances it, e.g. after
		        	// commands a then b, the first press shows b and the second shows a; at the
		        	// oldest entry further presses change nothing.
		        	if(historyIndex < commandHistory.size()) {
		        		
		        		String lastCommand = commandHistory.get(historyIndex++);
		        		System.out.println("SWT.ARROW_UP: lastCommand: " + lastCommand);
		        		
		        		styledText.replaceTextRange(promptPosition, 
		        				styledText.getCharCount() - promptPosition, "");
		        		styledText.append(lastCommand);
		        	}
		        	
		        	styledText.setCaretOffset(styledText.getCharCount());
		    	}

		    	if(e.keyCode == SWT.ARROW_DOWN) {
		    		
		        	// Down steps back toward newer entries and stops at the newest entry.
		        	if(historyIndex > 1) {
		        		
		        		// Decrementing first and then subtracting one shows the entry just newer
		        		// than the one on screen, e.g. with historyIndex 2 (showing a) it drops to
		        		// 1 and shows index 0, which is b.
		        		String lastCommand = commandHistory.get(--historyIndex - 1);
		        		styledText.replaceTextRange(promptPosition, 
		        				styledText.getCharCount() - promptPosition, lastCommand);
		        	}
		        	
		        	styledText.setCaretOffset(styledText.getCharCount());
		    	}

		    	if(e.character == SWT.CR) {
		    		
		    		System.out.println("promptPosition: " + promptPosition);
		    		System.out.println("commandText.getCharCount(): " + styledText.getCharCount());
		    		
		    		String lastLine = styledText.getLine(styledText.getLineCount() - 2);
		    		System.out.println("lastLine: " + lastLine);
		    		
		    		// The range end is inclusive and covers the newline that Enter just inserted;
		    		// replaceAll strips it along with any other line breaks in the input.
		    		currentCommand = styledText.getText(promptPosition, 
		    				styledText.getCharCount() - 1).replaceAll("(\\r|\\n)", "");
		    		commandHistory.addFirst(currentCommand);
		    		historyIndex = 0;
		    		// Keeps at most maxHistory entries by dropping the oldest.
		    		if(commandHistory.size() > maxHistory) {
		    			commandHistory.removeLast();
		    		}
		    		System.out.println("command: " + currentCommand);

		    		try {
		    			
		    			Object obj = scriptEngine.eval(currentCommand);
		    			
		    			// Only string results are echoed; other values and null add no output
		    			// line.
		    			if(obj instanceof String) {
			    			styledText.append((String) obj + "\n");
		    			}

		    		} catch (ScriptException e1) {
		    			
		    			String err = e1.getMessage();
		    			styledText.append(err + "\n");
		    			
		    			errorStyle.start = styledText.getCaretOffset();
		    			errorStyle.length = err.length();
		    			styledText.setStyleRange(errorStyle);
		    			
		    		}

		    		appendPrompt();
		    		
		    		System.out.println("command: " + currentCommand);
		    		System.out.println("styledText.getLineCount(): " + styledText.getLineCount());
		    	}
		    }
		});
		
		promptStyle = new StyleRange();
		promptStyle.fontStyle = SWT.BOLD;
		promptStyle.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
		
		errorStyle = new StyleRange();
		errorStyle.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
		
		// The first prompt is written only after the styles exist, because appendPrompt uses
		// promptStyle.
		appendPrompt();
	}

	@Override
	public void setFocus() {
		styledText.setFocus();
	}
	
	void appendPrompt() {
		
		// The style is set to cover the prompt text that is about to be appended at the current
		// end.
		promptStyle.start = styledText.getCharCount();
		promptStyle.length = prompt.length();

    	styledText.append(prompt);
		// Recorded after the append, so it points past the prompt, where the user's input begins.
		promptPosition = styledText.getCharCount();
    	styledText.setCaretOffset(promptPosition);

		styledText.setStyleRange(promptStyle);

	}
}
