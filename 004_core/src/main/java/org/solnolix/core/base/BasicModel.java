/*
 * Declares a node type that takes all its behaviour from AbstractBase unchanged.
 */
package org.solnolix.core.base;

public class BasicModel extends AbstractBase {
}
