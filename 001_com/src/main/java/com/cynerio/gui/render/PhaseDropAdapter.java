/*
 * Accepts files dropped on the composition table, loads them as a sample and copies every loaded
 * phase into the edited sample, then refreshes the table and broadcasts a sample-modified message.
 */
package com.cynerio.gui.render;

import com.cynerio.RCP.handlers.ProjectView.LoadSampleHelper;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class PhaseDropAdapter extends ViewerDropAdapter {
	private CompositionEditor owner;

	PhaseDropAdapter(CompositionEditor owner, Viewer viewer) {
		super(viewer);
		this.owner = owner;
	}

	@Override
	public  final boolean validateDrop(Object targetObject, int operation,
			TransferData transferType) {
		// Any file transfer is accepted, whatever row is under the cursor.
		return FileTransfer.getInstance().isSupportedType(transferType);
	}

	@Override
	public  final boolean performDrop(Object data) {
		final String[] sources = (String[]) data;
		Sample buffer = LoadSampleHelper.loadSample(sources);
		// A load that yields no phases reports the drop as failed and sends no message.
		if (buffer.phases.size() ==0) return false;
		for (Phase phase : buffer.phases) {
			owner.sample.addPhase(phase, true);
		}
		owner.viewer.refresh();
		MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));
		return true;
	}

}
