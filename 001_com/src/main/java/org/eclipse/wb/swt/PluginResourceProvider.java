package org.eclipse.wb.swt;

/**
 * Declares no members. The only field of this type, in ResourceManager, is never assigned and stays null.
 */
public interface PluginResourceProvider {

}
