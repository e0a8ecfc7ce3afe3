package com.cynerio.gui.render;

import com.jogamp.common.util.JarUtil;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.swt.GLCanvas;
import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.Observer;
import org.solnolix.structure.structure.Structure;

/**
 * Composite holding a JOGL canvas drawn by StructureRenderer. It listens for messages and redraws
 * when the structure or view changes.
 */
public class StructureViewer extends Composite implements Observer {
	public StructureRenderer renderer = null;
	public GLCanvas canvas = null;
	private static boolean resolverSet = false;

	boolean leftButtonDown = false;
	boolean middleButtonDown = false;
	boolean rightButtonDown = false;
	boolean mouseDown = false;
	private int baseScale = 0;
	private int unusedFlag = 0;
	/**
	 * The last pointer position is set on press and after every drag step, so each move is
	 * measured from the previous event.
	 */
	int lastX = 0, lastY = 0;

	public StructureViewer(final Composite parent, final int style) {
		super(parent, SWT.NONE);

		setLayout(new FillLayout(SWT.HORIZONTAL));

		Composite container;
		container = new Composite(this, SWT.NONE);
		container.setLayout(new FillLayout());

		// JOGL looks up its native jars through this resolver, which maps bundle URLs to plain
		// ones. It takes one resolver per JVM, so only the first viewer sets it.
		if (!resolverSet) {
			JarUtil.setResolver(new UrlResolver(this));
			resolverSet = true;
		}

		final GLProfile glProfile = GLProfile.getDefault();
		final GLCapabilities glCapabilities = new GLCapabilities(glProfile);
		glCapabilities.setDoubleBuffered(true);

		glCapabilities.setHardwareAccelerated(true);
		// NO_BACKGROUND keeps SWT from clearing the area before GL paints it.
		canvas = new GLCanvas(container, SWT.NO_BACKGROUND, glCapabilities, null);

		renderer = new StructureRenderer();
		canvas.addGLEventListener(renderer);

		// Adds a listener to call functions for mouse wheel scroll
		canvas.addMouseWheelListener(new ZoomWheelListener(this));

		// Adds a listener to call functions for mouse clicks
		canvas.addMouseListener(new DragMouseListener(this));

		// Adds a listener to call functions for mouse motion
		canvas.addMouseMoveListener(new RotateMouseMoveListener(this));

		this.setVisible(true);
		final RecentProjects instance = RecentProjects.getInstance();
		// The renderer is shared through RecentProjects, so RenderOptionsPanel edits this same
		// instance. A panel built earlier keeps the instance that was shared at that time.
		instance.selectionTree = renderer;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	private void requestRedraw() {
		// display runs later on the UI thread, so update may be called from any thread. Each call
		// queues one more redraw.
		Display.getDefault().asyncExec(new RedrawRunnable(this));
	}

	@Override
	public void update(final Message message) {
		final Object type = message.getType();
		// render event
		if (type == Structure.Events.STRUCTURE_MODIFIED || type == "STRUCTURE_UPDATED") {

			// Geometry is rebuilt first, so the queued redraw shows the new structure.
			renderer.updateGeometry(false, false);
			requestRedraw();

		} else if (type == "VIEW_MODE_CHANGED") {
			requestRedraw();
		}

		// The type and the content are checked independently, so one message can cause both a
		// rebuild and a structure change.
		final Object message1 = message.getContent();
		if (message1 == Sample.Events.SAMPLE_MODIFIED || message1 == Project.Events.PROJECT_LOADED) {

			final Phase phase = Project.getInstance().getSample().getActivePhase();
			if (phase != null) {
				// Only a project load or a sample change passes true as the second flag; phase
				// changes pass false.
				renderer.setStructure(phase.structure, true, true);
				requestRedraw();
			}

		} else if (message1 == "PHASE_CHANGED") {

			final Phase phase = Project.getInstance().getSample().getActivePhase();
			if (phase != null) {
				renderer.setStructure(phase.structure, false, true);
				requestRedraw();
			}

		} else if (message1 instanceof SelectionChangedEvent) {

			// Only the first element of a structured selection counts. Other selection kinds, and
			// elements that are neither Phase nor Structure, are ignored.
			if (((SelectionChangedEvent) message1).getSelection() instanceof IStructuredSelection) {
				final IStructuredSelection selection = (IStructuredSelection) ((SelectionChangedEvent) message1)
						.getSelection();
				final Object selected = selection.getFirstElement();
				// If selection is a phase set structure to renderer
				if (selected instanceof Phase) {
					final Phase phase = (Phase) selected;
					renderer.setStructure(phase.structure, false, true);
					requestRedraw();
				}
				// If selection is a structure set structure to renderer
				else if (selected instanceof Structure) {
					renderer.setStructure((Structure) selected, false, true);
					requestRedraw();
				}
			}

		}
	}
}
