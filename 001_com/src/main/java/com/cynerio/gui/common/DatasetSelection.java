/*
 * Mutable holder for the dataset choices, shared between the options panel and its listeners.
 */
package com.cynerio.gui.common;

import java.util.List;

import org.solnolix.powder.data.DataSet;

public final class DatasetSelection {
	public boolean addToNewDataset = true;

	DataSet originalDataset;
	DataSet selectedDataset;
	List datasets;

	public DatasetSelection(DataSet originalDataset, DataSet selectedDataset, List datasets) {
		this.originalDataset = originalDataset;
		this.selectedDataset = selectedDataset;
		this.datasets = datasets;
	}

	/**
	 * Returns the explicit selection first, then the first listed dataset, then null; datasets
	 * must not be null when nothing is selected.
	 */
	public final DataSet getActiveDataset() {
		if (this.selectedDataset != null) {
			return this.selectedDataset;
		}
		if (this.datasets.size() > 0) {
			return (DataSet) this.datasets.get(0);
		}
		return null;
	}
}
