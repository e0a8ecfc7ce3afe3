package org.eclipse.a.a;

/**
 * Declares no members. The only field of this type, in a, is never assigned and stays null.
 */
public interface b {

}
