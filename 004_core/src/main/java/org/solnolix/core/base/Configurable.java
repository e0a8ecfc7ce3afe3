package org.solnolix.core.base;

/**
 * Marker interface for analysis components that can be configured.
 **/

public interface Configurable extends IBase {
}
