package com.cynerio.gui.plot;

import java.util.Map;

import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.DataSet;

import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;
import com.cynerio.base.Project;

/**
 * The actions of the project's menu, by ID.
 */
public final class ProjectActionFactory {

	/** Loads the files given as a String[] of paths into a data set, as Import data does. */
	public static final String LOAD_DATASET_ID = "LoadDataSet";

	private ProjectActionFactory() {
	}

	/** The actions offered for the node: the project has the data set loading action. */
	public static Map<String, Action> createActions(IBase node) {
		if (!(node instanceof Project)) {
			return Map.of();
		}
		return Map.of(LOAD_DATASET_ID, data -> {
			DataSet loaded = LoadDataSetHelper.loadData((String[]) data);
			// A cancelled load (null) or one that yields no patterns adds nothing.
			if (loaded != null && loaded.getPatternNumber() > 0) {
				LoadDataSetHelper.addDataset(loaded, null);
			}
		});
	}
}
