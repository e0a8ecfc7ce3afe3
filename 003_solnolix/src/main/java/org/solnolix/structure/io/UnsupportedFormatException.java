package org.solnolix.structure.io;

/**
 * Thrown when a structure file is in a format that no reader or writer handles.
 */
public class UnsupportedFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnsupportedFormatException(String message) {
        super(message);
    }
}
