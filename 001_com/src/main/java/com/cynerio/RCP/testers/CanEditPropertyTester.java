package com.cynerio.RCP.testers;

import com.cynerio.base.Clipboard;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.core.base.IBase;

/**
 * Class to test whether Edit menu items are enabled or not.  
 */
public class CanEditPropertyTester extends PropertyTester {
	/**
	 * Tests whether Edit menu items are enabled or not. 
	 * @param receiver The receipient of the property test, tipically current selected object.
	 * @param property Property name.
	 * @param args Optional (or not) objects.
	 * @param expectedValue The value of the property.
	 * @return <i>True</i> if the menu item is enabled for the particular selection, <i>false</i> otherwise.
	 */
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		
		if (receiver instanceof IBase) {
			IBase obj = (IBase) receiver;
			// Cut needs the parent to allow removal, so a root node can never be cut.
			if (property.equals("CanCut")) { // Menu Cut
				IBase parent = obj.getParentNode();

				if (parent == null) {  // No parent to remove the object from
					return false;
				}

				if (parent.canRemove(obj)) {
					return true;
				}

				return false;
			} else if (property.equals("CanCopy")) { // Menu Copy
				// Copy is allowed for any IBase selection.
				return true;
			} else if (property.equals("CanPaste")) { // Menu Paste
				// The clipboard fields are read on each evaluation, so enablement follows the
				// clipboard's current state.
				List<IBase> objects = Clipboard.getInstance().contents;
				boolean clipboardModified = Clipboard.getInstance().modified;
				
				if ((objects == null) || (objects.size() == 0)) { // Cannot paste empty clipboard
					return false;
				}
				
				// In this branch the receiver's canAdd is not consulted.
				if (clipboardModified) { // Every object must be removable from its current parent
					for(IBase content: objects) {
						IBase parent = content.getParentNode();
						if ((parent == null) || !(parent.canRemove(content))) {
							return false;
						}
					}
				} else {
					// With an unmodified clipboard, the receiver must accept every object. A
					// single rejection disables Paste.
					for (IBase content: objects) {
						if (!obj.canAdd(content)) {
							return false;
						}
					}
				}
				
				return true;
			} else if (property.equals("CanLink")) {
				return false;
			}
		}
		// Receivers that are not IBase and unknown property names disable every Edit item.
		return false;
	}
}
