package com.cynerio.gui.plot;

/**
 * An action of the project's menu, invoked with the data it acts on (e.g. the paths of files
 * dropped on the plot).
 */
public interface Action {

	void invoke(Object data);
}
