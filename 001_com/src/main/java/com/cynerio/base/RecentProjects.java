/*
 * Keeps the path of the last project and a list of recently opened projects in the user preference
 * node for this class's package. The list is stored as one ';'-separated string under the key
 * "RecentProjects", newest at the end and capped at MAX_RECENT.
 */
package com.cynerio.base;

import com.cynerio.gui.render.StructureRenderer;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import org.eclipse.jface.viewers.ISelection;

/**
 * Single point for preferences settings
 */
public final class RecentProjects {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static RecentProjects instance = null;

	private String lastProjectPath = null;
	
	public ISelection selection = null;
	public StructureRenderer selectionTree = null;
	
	/* only 1 instance may exist (singleton)
	 */
	private RecentProjects() {
	}

	public static RecentProjects getInstance() {
		if (instance == null) instance = new RecentProjects();
		return instance;
	}

	private static final int MAX_RECENT = 5;
	
	
	public final void addRecentProject(String filename) {
		lastProjectPath = filename;
		// A null filename still clears lastProjectPath, but it leaves the stored list unchanged.
		if (lastProjectPath == null) return;
		
		String recents;
		recents = getPreference("RecentProjects", "");
		LinkedList<String> recentsList = new LinkedList<String>();
		StringTokenizer st= new StringTokenizer(recents, ";");
		while (st.hasMoreTokens()) {
			recentsList.add(st.nextToken());
		}
		
		// Moving a repeated path to the end keeps each path in the list once. For example, stored
		// "a;b;c;" plus "b" becomes "a;c;b;".
		if(recentsList.contains(filename)) recentsList.remove(filename);	
		recentsList.add(filename);		//filename set to the end of the LinkedList
		
		// Drops the oldest entries from the front. For example, six entries keep the last five.
		while (recentsList.size() > MAX_RECENT) {		//removes oldest elements
			recentsList.removeFirst();
		}
		
		String newRecents = "";
		Iterator<String> iter = recentsList.iterator();
		while(iter.hasNext()){
			String s = iter.next();
			newRecents += s + ";";
		}
		
		setPreference("RecentProjects", newRecents);
	}
	
	public final String getLastProjectPath2() {
		System.out.println("getLastProjectPath(): "+ lastProjectPath);
		return lastProjectPath;
	}

	/**
	 * Tokens are read from the stored string and reversed, so the newest path comes first. An
	 * empty preference gives an empty list.
	 */
	public final List<String> getRecentProjects() {
		List<String> recentsList = new LinkedList<String>();
		String recents;
		recents = getPreference("RecentProjects", "");
		StringTokenizer st= new StringTokenizer(recents, ";");
		while (st.hasMoreTokens()) {
			recentsList.add(st.nextToken());
		}
		
		Collections.reverse(recentsList);		//reverse to get the latest one first
		return recentsList;
	}

	public final String getPreference(String name, String defaultVal) {
		Preferences pref = Preferences.userNodeForPackage(this.getClass());
		return pref.get(name, defaultVal);
	}

	public final void setPreference(String name, String value) {
		Preferences pref = Preferences.userNodeForPackage(this.getClass());
		pref.put(name, value);
	}
}
