/*
 * Opens the online tutorials page with the system's default handler when the command runs.
 */
package com.cynerio.RCP.handlers.MainMenu;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.program.Program;

public class OpenTutorialsHandler extends AbstractHandler implements IHandler {
    public Object execute(ExecutionEvent evnt) {
        // Returns at once, and the launch result is ignored.
        Program.launch("https://docs.example/help/tutorials/");
        return null;
    }
}
