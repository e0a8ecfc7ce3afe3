package com.cynerio.base;

import java.util.List;

/** use to share objects across different panels
 * which may contain 1-0-N items
 * 
 */
public final class Clipboard {
	/**
	 * Single shared instance.
	 */
	private static Clipboard instance = new Clipboard();
	
	public List contents = null;

	public boolean modified = false;
	
	/** singleton */
	private Clipboard() {
		
	}

	public static Clipboard getInstance() {
		return instance;
	}

	public final void setContents(List contents_) {
		// Keeps the caller's list reference. The modified flag is never changed here.
		this.contents = contents_ ;

		System.out.println("clipboardObject = "+ contents);
	}
	
}
