/*
 * Stand-in for the loader of the native library (cctbx-based) that this program used to need: the
 * work is now done in Java by CCTBXNative, so there is no native code to load.
 */
package com.cynerio.utils;

/**
 * Loads the program's native library.
 */
public final class ReXNative {

    private ReXNative() {
    }

    /**
     * Loads the library. With the Java stand-in there is nothing to load, so this always succeeds and
     * never throws the UnsatisfiedLinkError the caller handles.
     */
    public static void loadRexLibrary() {
    }
}
