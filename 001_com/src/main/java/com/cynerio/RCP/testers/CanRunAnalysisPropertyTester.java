/*
 * Enables running when the project has an active analysis that accepts RunMode.RUN.
 */
package com.cynerio.RCP.testers;

import com.cynerio.base.Project;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode.RunMode;

public class CanRunAnalysisPropertyTester extends PropertyTester {

	public static final String PROPERTY_CAN_RUN_ANALYSIS = "CanRunAnalysis";
	
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Each evaluation prints its receiver, property and args to standard output.
		System.out.println("CanRunAnalysisPropertyTester:receiver = " + receiver);
		System.out.println("CanRunAnalysisPropertyTester:property = " + property);
		System.out.println("CanRunAnalysisPropertyTester:args = " + args);
		
		// Without an active analysis there is nothing to run.
		Analysis analysis = Project.getInstance().getActiveAnalysis();
		
		
		// The answer comes only from the project's active analysis, and the receiver, property,
		// args and expected value play no part in it. The && stops before canRun when there is no
		// analysis.
		return analysis != null && analysis.canRun(RunMode.RUN);
	}

}
