/*
 * Command handler whose execute does nothing and returns null, so a command bound to it runs
 * without effect.
 */
package com.cynerio.RCP.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;

public class EmptyHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) {

        return null;
    }

}
