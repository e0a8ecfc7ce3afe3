package org.eclipse.resource.cache;

/**
 * Declares no members. The only field of this type, in a, is never assigned and stays null.
 */
public interface b {

}
