package org.solnolix.powder.data;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseUtils;

/**
 * Common base of the powder data nodes: data sets, pattern groups and patterns. Every data node
 * has a data mode telling where its values come from. The data mode is also the node's type, so
 * it is stored and read back with the node's attributes.
 */
public abstract class Data extends AbstractBase {

	/**
	 * Origin of the data: measured, simulated from a model, or a copy taken from a fit.
	 */
	public enum DataMode {
		EXPERIMENTAL, SIMULATED, FITTING
	}

	/**
	 * Quantity measured along the x axis of the data.
	 */
	public enum Measurement {
		TWO_THETA("2\u03b8 [\u00b0]");

		private final String label;

		private Measurement(String label) {
			this.label = label;
		}

		/** Axis label of the quantity, with its unit. */
		public String getLabel() {
			return label;
		}
	}

	private DataMode dataMode = DataMode.EXPERIMENTAL;

	/** Get the origin of the data. */
	public DataMode getDataMode() {
		return dataMode;
	}

	/** Set the origin of the data. */
	public void setDataMode(DataMode mode) {
		dataMode = mode;
	}

	/** The name of the data mode. */
	@Override
	public String getType() {
		return dataMode.name();
	}

	/** Set the data mode by its name; a text that names no mode is ignored. */
	@Override
	public void setType(String type) {
		for (DataMode mode : DataMode.values()) {
			if (mode.name().equals(type)) {
				dataMode = mode;
			}
		}
	}

	/**
	 * The instrument the data was measured or is modelled with: the one of the data set holding
	 * this node, or null outside a data set.
	 */
	public Instrument getInstrument() {
		DataSet dataSet = BaseUtils.findParentByType(this, DataSet.class);
		return dataSet == null ? null : dataSet.getInstrument();
	}

	/** The quantity along the x axis. */
	public Measurement getMeasurement() {
		return Measurement.TWO_THETA;
	}
}
