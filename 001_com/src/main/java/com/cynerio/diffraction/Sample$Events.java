package com.cynerio.diffraction;

/**
 * Event identifiers for a change of active phase or of the sample.
 */
public enum Sample$Events { ACTIVE_PHASE_CHANGED, SAMPLE_MODIFIED }
