/*
 * Lists atomic shells from K through Q3, so each constant's ordinal follows this sequence.
 */
package org.solnolix.xray;

/**
 * X-ray shells enumeration
 */
public enum Shells {
    K,
    L1,
    L2,
    L3,
    M1,
    M2,
    M3,
    M4,
    M5,
    N1,
    N2,
    N3,
    N4,
    N5,
    N6,
    N7,
    O1,
    O2,
    O3,
    O4,
    O5,
    O6,
    O7,
    P1,
    P2,
    P3,
    P4,
    P5,
    Q1,
    Q2,
    Q3
}
