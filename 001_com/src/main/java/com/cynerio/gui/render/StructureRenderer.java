/*
 * Draws a crystal structure with fixed-function OpenGL through JOGL: the unit cell as thin
 * cylinders, atoms as lit spheres with bitmap labels, bonds as cylinders, and optional clipping to
 * the six cell faces with disk caps where a face cuts an atom. setStructure stores a structure and
 * calls updateGeometry, which derives the fields that display reads: the eight cell corners, the
 * atom and bond lists, the six clip planes, the scale and the view centre. init must run on a GL
 * context before display, because it compiles the unit sphere, cylinder, disk and arrow display
 * lists that display replays. display rebuilds the projection and modelview from rotation, scale
 * and viewCenter on every frame. renderToImage runs the same listener once on an offscreen
 * pbuffer, followed by an ImageSaveListener.
 */
package com.cynerio.gui.render;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.JoglVersion;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.jogamp.opengl.util.gl2.GLUT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.eclipse.swt.internal.DPIUtil;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.BoundingBox;
import org.solnolix.structure.structure.Mat33d;
import org.solnolix.structure.structure.Plane;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;
import org.tinylog.Logger;

/**
 * 
 * Structure render class
 */
public final class  StructureRenderer implements GLEventListener {

	/* GUI PARAMETERS */
	public boolean useExpanded = true;
	@Deprecated
	public boolean legacyFlag = false;
	/**
	 * When true, the three edges leaving corner 0 (along a, b and c) are drawn in colorX, colorY
	 * and colorZ, and the rest in grey; renderToImage clears it while an image is drawn.
	 */
	public boolean colorByAxis = true;
	public boolean showCell = true;
	/**
	 * Gates the spheres and also the labels and clip caps, because those are drawn inside the atom
	 * branch of display.
	 */
	private boolean showAtoms = true;
	private boolean showLabels = true;
	public boolean showBonds = true;
	private boolean showLegend = false;
	public boolean showAxes = false;
	private boolean showSelection = false;
	/**
	 * Read on every frame: when true, display enables GL clip planes 0 to 5 from clipPlanes and
	 * draws caps; when false, it disables all six.
	 */
	public boolean clipEnabled = false;

	private Structure structure = null;
	/** Device zoom in percent, applied to the drawable size. */
	private int zoomPercent = 100;
	/**
	 * Fractional margin around the unit cube used for expansion. With 0.05 the box runs from -0.05
	 * to 1.05 on each fractional axis, so atoms just outside the cell are still drawn.
	 */
	private double boxMargin = 0.05;
	public boolean perspective = false;
	/**
	 * Used only by the orthographic projection. A negative value places the near plane behind the
	 * eye, so geometry between the eye and the camera side of the cell is not cut away.
	 */
	private double nearPlane = -50.0;
	private double farPlane = 200.0;
	/**
	 * Eye distance along +z in gluLookAt. It also sets the perspective window: frustumNear /
	 * viewDistance = 1/30 here.
	 */
	private double viewDistance = 30.0;
	/**
	 * Half the visible height, in world units, at the origin's depth, in both projections; the
	 * width follows from the aspect ratio.
	 */
	private double viewHalfSize = 25.0;
	/**
	 * Uniform model scale. setScale keeps it within 0.1 to 20, while fitScale sets 30 divided by
	 * the longest cell edge without that limit. drawSegment divides the line radius by it so cell
	 * edges keep the same on-screen thickness.
	 */
	double scale = 1.0;
	/**
	 * Angles in degrees for rotations about x, y and z, applied in that order in display;
	 * alignToAxis overwrites all three.
	 */
	float[] rotation = { 0f, 0f, 0f };
	/**
	 * Translation applied last in the modelview chain, so it acts first on the model and moves the
	 * chosen centre to the origin before scaling and rotation.
	 */
	private float[] viewCenter = { 0f, 0f, 0f };
	/**
	 * Multiplies sliceCount only while init compiles the display lists: 16 × 2 = 32 slices and
	 * stacks. Later changes take effect only if init runs again.
	 */
	public int detailLevel = 2;
	private int sliceCount = 16;
	/**
	 * Divisor of the element radius: with 2.5, an element radius of 1.5 gives a sphere of radius
	 * 0.6.
	 */
	public float atomRadiusScale = 2.5f;
	/**
	 * Bonds are drawn with radius 1 / bondWidth, so 15 gives about 0.067.
	 */
	public float bondWidth = 15.0f;
	/**
	 * Clear colour, applied in init and again on every display call.
	 */
	float[] backgroundColor = { 1f, 1f, 1f, 0.5f };
	private float[] bondColor = { 0.5f, 0.5f, 0.5f, 1f };
	private float[] labelColor = { 0f, 0f, 0f };
	private float cellLineRadius = 0.05f;
	private float[] colorX = { 1f, 0f, 0f, 1f };
	private float[] colorY = { 0f, 1f, 0f, 1f };
	private float[] colorZ = { 0f, 0f, 1f, 1f };
	/**
	 * Replaced by updateGeometry with six planes through the cell faces; display reads all six
	 * whenever clipEnabled is set.
	 */
	public Plane[] clipPlanes = new Plane[6];
	/**
	 * Each row holds four indices into cellVertices that make one face of the cell; for example
	 * {0, 1, 2, 3} are the corners with fractional z = 0.
	 */
	private int[][] faceVertices = new int[][] { { 0, 1, 2, 3 }, { 3, 2, 6, 7 }, { 7, 6, 5, 4 }, { 4, 5, 1, 0 },
			{ 5, 6, 2, 1 }, { 7, 4, 0, 3 } };

	/* DISPLAY LISTS */
	private static int atomList;
	/**
	 * These ids, like atomList, are static, so every renderer shares the ids from the last init
	 * that ran. A list id is valid only in the GL context, or a context sharing lists with it, in
	 * which it was compiled.
	 */
	private static int bondList;
	private static int sphereList;
	private static int segmentList;
	private static int axisList;
	private static int planeList;

	/**
	 * Raw lists: components holds the output of expansion, while atoms holds Atom objects and
	 * bonds holds Bond objects, which display casts element by element.
	 */
	private List components;
	private List atoms;
	private List bonds;

	/**
	 * The eight cell corners in orthogonal coordinates: 0 origin, 1 a, 2 a+b, 3 b, 4 c, 5 a+c, 6
	 * a+b+c, 7 b+c. Null while there is no structure.
	 */
	private Vector3D[] cellVertices;

	public StructureRenderer() {
		super();
	}

	/**
	 * Sets the structure to render and recomputes the geometry.
	 * 
	 * @param structure the structure; null keeps the current one
	 * @param structureChanged whether the structure data has changed (only logged)
	 * @param fit not used; the geometry is always fitted and centred
	 */
	public final void setStructure(Structure structure, boolean structureChanged, boolean fit) {
		System.out.println("StructureRenderer: setStructure = " + structureChanged + ", " + true);
		// A null argument keeps the previous structure, so the call then only refits and recentres
		// it.
		if(structure != null) {
			this.structure = structure;
		}
		updateGeometry(true, true);

	}

	/**
	 * Sets the three rotation angles for a view along the named cell edge, using the a, b and c
	 * edges at cellVertices 1, 3 and 4. Needs updateGeometry to have run with a structure, and
	 * axis must not be null. An unrecognised name leaves rotation unchanged.
	 */
	public final void alignToAxis(String axis) {
		if (axis.equalsIgnoreCase("a_axis")) {
			this.rotation[0] = 0.0f;
			this.rotation[1] = 90.0f;
			this.rotation[2] = 0.0f;
			System.out.println(cellVertices[1]);
			System.out.println("angle: " + Math.toDegrees(Vector3D.angle(cellVertices[1], new Vector3D(0.0, 0.0, 1.0))));
		} else if (axis.equalsIgnoreCase("b_axis")) {
			// Minus the angle between b and +z; for a b edge perpendicular to z this gives -90
			// degrees about x.
			this.rotation[0] = - (float) Math.toDegrees( Vector3D.angle(cellVertices[3], new Vector3D(0.0, 0.0, 1.0)));
			this.rotation[1] = 0.0f;
			// b lies in the xy plane at gamma from x; turning it by 90 - gamma about z first puts it
			// on y, which the rotation about x then turns into the view direction.
			this.rotation[2] = 90.0f - (float) Math.toDegrees(Vector3D.angle(cellVertices[3], Vector3D.PLUS_I));
			System.out.println("cell_vertices[3]: " + cellVertices[3]);
			System.out.println("angle: " + Math.toDegrees(Vector3D.angle(cellVertices[3], new Vector3D(0.0, 0.0, 1.0))));
		} else if (axis.equalsIgnoreCase("c_axis")) {
			this.rotation[0] = 0.0f;
			// 180 degrees plus the angle between c and +z; for c along z this is a half turn about
			// y.
			this.rotation[1] = (float) Math.toDegrees(Math.PI + Vector3D.angle(cellVertices[4], new Vector3D(0.0, 0.0, 1.0)));
			this.rotation[2] = 0.0f;
			System.out.println(cellVertices[4]);
			System.out.println("angle: " + Math.toDegrees(Vector3D.angle(cellVertices[4], new Vector3D(0.0, 0.0, 1.0))));
		}
	}

	public final void setScale(double s) {
		// Values outside the range are ignored silently, so setScale(25) keeps the old scale.
		if (s >= 0.1 && s <= 20.0) {
			this.scale = s;
		}
	}

	@Override
	public final void init(final GLAutoDrawable drawable) {
		final com.jogamp.opengl.GL2 gl = drawable.getGL().getGL2();
		Logger.info("Structure renderer init on {}", Thread.currentThread());

		Logger.info("Chosen GLCapabilities: {}", gl.getContext().getGLDrawable().getChosenGLCapabilities());
		Logger.info("INIT GL IS: {}", gl.getClass().getName());

		Logger.info("GL Strings: {}", JoglVersion.getGLStrings(gl, null, false).toString());
		
		
		/* OpenGL Initialization */
		gl.glShadeModel(GL2.GL_SMOOTH);
		// Overwritten at the end of init by backgroundColor.
		gl.glClearColor(0f, 0f, 0f, 0.5f);
		gl.glClearDepth(1.0f);
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glHint(GL2.GL_PERSPECTIVE_CORRECTION_HINT, GL2.GL_NICEST);
		// Needed because display applies non-unit glScale, which would otherwise stretch the
		// normals and distort the lighting.
		gl.glEnable(GL2.GL_NORMALIZE);
		gl.glEnable(GL2.GL_LIGHTING);
		// w = 0 makes LIGHT0 a directional light shining from (5, 5, 10).
		float[] lightPos = { 5f, 5f, 10f, 0f };
		float[] ambientLight = { 0.2f, 0.2f, 0.2f, 1f };
		float[] diffuseLight = { 0.7f, 0.7f, 0.7f, 1f };
		float[] specularLight = { 1f, 1f, 1f, 1f };
		float[] specularMat = { 1f, 1f, 1f, 1f };
		gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, ambientLight, 0);
		gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_AMBIENT, ambientLight, 0);
		gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_DIFFUSE, diffuseLight, 0);
		gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_SPECULAR, specularLight, 0);
		gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, lightPos, 0);
		gl.glEnable(GL2.GL_LIGHT0);
		// With colour material on, each glColor call sets the ambient and diffuse material, so
		// per-atom colours are lit correctly.
		gl.glEnable(GL2.GL_COLOR_MATERIAL);
		gl.glColorMaterial(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE);
		gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_SPECULAR, specularMat, 0);
		gl.glMateriali(GL2.GL_FRONT, GL2.GL_SHININESS, 128);
		gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE);
		gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);

		final GLU glu = new GLU();

		/* CREATE DISPLAY LISTS */
		/* Display List for atom sphere */
		atomList = gl.glGenLists(1);
		gl.glNewList(atomList, GL2.GL_COMPILE);
		GLUquadric atom = glu.gluNewQuadric();
		glu.gluQuadricDrawStyle(atom, GLU.GLU_FILL);
		glu.gluQuadricNormals(atom, GLU.GLU_SMOOTH);
		// 16 × 2 = 32 slices and 32 stacks.
		glu.gluSphere(atom, 1.0, sliceCount * detailLevel, sliceCount * detailLevel);
		gl.glEndList();
		/* Display List for bond cylinder */
		bondList = gl.glGenLists(1);
		gl.glNewList(bondList, GL2.GL_COMPILE);
		GLUquadric bond = glu.gluNewQuadric();
		glu.gluQuadricDrawStyle(bond, GLU.GLU_FILL);
		glu.gluQuadricNormals(bond, GLU.GLU_SMOOTH);
		// A unit cylinder from z = 0 to z = 1, so scaling by (r, r, length) after a rotation makes
		// it span one bond.
		glu.gluCylinder(bond, 1.0, 1.0, 1.0, sliceCount * detailLevel, 1);
		gl.glEndList();
		/* Display List for atom highlight */
		sphereList = gl.glGenLists(1);
		gl.glNewList(sphereList, GL2.GL_COMPILE);
		atom = glu.gluNewQuadric();
		glu.gluQuadricDrawStyle(atom, GLU.GLU_FILL);
		glu.gluQuadricNormals(atom, GLU.GLU_SMOOTH);
		glu.gluSphere(atom, 1.0, sliceCount * detailLevel, sliceCount * detailLevel);
		gl.glEndList();
		/* Create axes */
		final double aRadius = 0.1;
		final double aLength = 1.5;
		final double aTipRadius = 0.2;
		final double aTipLength = 0.5;
		// An arrow along +z with a disk-capped shaft 1.5 long and a cone 0.5 long, 2.0 in total;
		// the push and pop keep the translation inside the list.
		axisList = gl.glGenLists(1);
		gl.glNewList(axisList, GL2.GL_COMPILE);
		final GLUquadric cyl = glu.gluNewQuadric();
		final GLUquadric cyl2 = glu.gluNewQuadric();
		final GLUquadric cone = glu.gluNewQuadric();
		gl.glPushMatrix();
		/* Initial position, axis goes from origin to (0,0,1) */
		gl.glPushMatrix();
		gl.glRotatef(180f, 1f, 0f, 0f); /* Turn upside down to get bottom disk */
		glu.gluDisk(cyl, 0, aRadius, sliceCount * detailLevel, 1); /* Draw bottom disk */
		gl.glPopMatrix();
		glu.gluCylinder(cyl2, aRadius, aRadius, aLength, sliceCount * detailLevel, 1);/* shaft */
		gl.glTranslatef(0, 0, (float) aLength); /* Move to tip of shaft */
		gl.glPushMatrix();
		gl.glRotatef(180f, 1f, 0f, 0f); /* Turn upside-down again */
		glu.gluDisk(cyl, 0, aTipRadius, sliceCount * detailLevel, 1); /* Bottom of tip cone */
		gl.glPopMatrix();
		glu.gluCylinder(cone, aTipRadius, 0, aTipLength, sliceCount * detailLevel, 1);/* tip */
		gl.glPopMatrix();
		gl.glEndList();
		/* Display List for cell segments */
		segmentList = gl.glGenLists(1);
		gl.glNewList(segmentList, GL2.GL_COMPILE);
		final GLUquadric quad = glu.gluNewQuadric();
		// Turns the unit cylinder to run along +x, the direction drawSegment rotates and scales.
		// The rotation is left on the matrix, so drawSegment's own push and pop contain it.
		gl.glRotatef(90f, 0f, 1f, 0f);
		glu.gluQuadricDrawStyle(quad, GLU.GLU_FILL);
		glu.gluQuadricNormals(quad, GLU.GLU_SMOOTH);
		glu.gluCylinder(quad, 1.0, 1.0, 1.0, sliceCount * detailLevel, 1);
		gl.glEndList();
		/* Create clip plane */
		planeList = gl.glGenLists(1);
		// Two unit disks 0.0005 apart along z, with the back one flipped, so a cap shows a front
		// face from either side.
		gl.glNewList(planeList, GL2.GL_COMPILE);
		final GLUquadric plane = glu.gluNewQuadric();
		glu.gluQuadricDrawStyle(plane, GLU.GLU_FILL);
		glu.gluQuadricNormals(plane, GLU.GLU_SMOOTH);
		gl.glPushMatrix();
		gl.glTranslatef(0f, 0f, 0.0005f);
		glu.gluDisk(plane, 0, 1, sliceCount * detailLevel, 1);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(0f, 0f, -0.0005f);
		gl.glRotatef(180f, 1f, 0f, 0f);
		glu.gluDisk(plane, 0, 1, sliceCount * detailLevel, 1);
		gl.glPopMatrix();
		gl.glEndList();
		
		// Device zoom in percent from SWT, used both for the onscreen viewport and for the image
		// size in renderToImage.
		zoomPercent = DPIUtil.getDeviceZoom();
		Logger.debug("StructureRenderer.init: deviceZoom = {}", zoomPercent);

	}

	@Override
	public final void dispose(final GLAutoDrawable drawable) {
		System.out.println("StructureRenderer for phase " + structure + " disposed" );
	}

	/**
	 * Left empty because display recomputes the viewport and projection from the surface size on
	 * every frame.
	 */
	@Override
	public final void reshape(final GLAutoDrawable drawable, final int x, final int y, final int newWidth, final int newHeight) {
	}

	@Override
	public final void display(final GLAutoDrawable drawable) {

		GL2 gl = drawable.getGL().getGL2();

		/* ENABLING MULTISAMPLE IF AVAILABLE ! */
		boolean isMultisampleEnabled = gl.getContext().getGLDrawable().getChosenGLCapabilities().getSampleBuffers();
		// Multisampling is switched on only for this frame and off again at the end of display.
		if (isMultisampleEnabled) {
			gl.glEnable(GL2.GL_MULTISAMPLE);
		}

		/* CHANGING VIEWPORT */
		// Offscreen surfaces are sized in device pixels already.
		final int viewZoom = drawable.getChosenGLCapabilities().isOnscreen() ? zoomPercent : 100;
		int newWidth = (int)((viewZoom/100.0)*drawable.getSurfaceWidth());
		int newHeight = (int)((viewZoom/100.0)*drawable.getSurfaceHeight());
		gl.glViewport(0, 0, newWidth, newHeight);
		// A zero or negative height is treated as 1 so the division cannot fail; 600 / 450 gives
		// 1.333.
		final float aspect = (float) newWidth / (newHeight <= 0 ? 1.0f : newHeight);
		// glFrustum takes only a positive near plane (nearPlane, for glOrtho, lies behind the eye),
		// so the perspective view clips 1 unit before the eye.
		final double frustumNear = 1.0;
		final double dist = frustumNear / viewDistance;
		
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		if (this.perspective) {
			// The window half-height at the near plane is 25 / 30 ≈ 0.833; at depth 30, where the
			// origin lies, it grows to 25, the same height the orthographic view shows.
			gl.glFrustum(-dist * viewHalfSize * aspect, dist	* viewHalfSize * aspect, -dist * viewHalfSize, dist * viewHalfSize, frustumNear, farPlane);
		} else {
			gl.glOrtho(-aspect * viewHalfSize, aspect * viewHalfSize, -viewHalfSize, viewHalfSize, nearPlane, farPlane);
		}
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();


		/* DRAW STRUCTURE */
		final GL2 gl_ = drawable.getGL().getGL2();
		final GLU glu = new GLU();
		gl_.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		// Takes effect at the next glClear, that is on the next frame.
		gl_.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
		gl_.glMatrixMode(GL2.GL_MODELVIEW);
		gl_.glLoadIdentity();

		/* Adjust view */
		glu.gluLookAt(0f, 0f, viewDistance, 0f, 0f, 0f, 0f, 1f, 0f);
		// OpenGL multiplies each new transform on the right, so vertices are translated by
		// viewCenter first, then scaled, then turned about z, y and x.
		gl_.glRotatef(this.rotation[0], 1f, 0f, 0f); /* X axis */
		gl_.glRotatef(this.rotation[1], 0f, 1f, 0f); /* Y axis */
		gl_.glRotatef(this.rotation[2], 0f, 0f, 1f); /* Z axis */
		gl_.glScaled(scale, scale, scale);
		gl_.glTranslated(viewCenter[0], viewCenter[1], viewCenter[2]);

		if (this.structure != null) {
			if (this.clipEnabled) {
				// The planes are given while the modelview holds the full view transform, so GL
				// stores them in eye coordinates and they turn with the cell. Requires
				// updateGeometry to have filled all six entries.
				for (int i = 0; i < this.clipPlanes.length; i++) {
					gl_.glPushMatrix();
					final Plane p = this.clipPlanes[i];
					final double[] eq = { p.getA(), p.getB(), p.getC(), p.getD() };
					gl_.glClipPlane(gl_.GL_CLIP_PLANE0 + i, eq, 0);
					gl_.glEnable(gl_.GL_CLIP_PLANE0 + i);
					gl_.glPopMatrix();
				}
			} else {
				for (int i = 0; i < this.clipPlanes.length; i++) {
					gl_.glDisable(gl_.GL_CLIP_PLANE0 + i);
				}
			}

			/* Draw cell */
			if (showCell && cellVertices != null) {
				final float[] cellCol = { 0.5f, 0.5f, 0.5f, 1f };
				gl_.glColor4fv(cellCol, 0);
				gl_.glPushMatrix();
				// All these offsets are zero, so each add or subtract leaves the corner unchanged
				// and every edge runs exactly between two corners.
				Vector3D bz = new Vector3D(0, 0, 0);
				Vector3D border2 = new Vector3D(0, 0, 0);
				Vector3D by = new Vector3D(0, 0, 0);
				Vector3D border4 = new Vector3D(0, 0, 0);
				Vector3D border5 = new Vector3D(0, 0, 0);
				Vector3D border6 = new Vector3D(0, 0, 0);

				/* X axis */
				if (colorByAxis) {
					gl_.glColor4fv(colorX, 0);
				}
				this.drawSegment(gl_, cellVertices[0].add(border5), cellVertices[1].add(border5));
				gl_.glColor4fv(cellCol, 0);
				this.drawSegment(gl_, cellVertices[2].add(border6), cellVertices[3].add(border6));
				this.drawSegment(gl_, cellVertices[4].subtract(border6), cellVertices[5].subtract(border6));
				this.drawSegment(gl_, cellVertices[7].subtract(border5), cellVertices[6].subtract(border5));
				/* Y axis */
				if (colorByAxis) {
					gl_.glColor4fv(colorY, 0);
				}
				this.drawSegment(gl_, cellVertices[0].add(by), cellVertices[3].add(by));
				gl_.glColor4fv(cellCol, 0);
				this.drawSegment(gl_, cellVertices[1].add(border4), cellVertices[2].add(border4));
				this.drawSegment(gl_, cellVertices[4].subtract(border4), cellVertices[7].subtract(border4));
				this.drawSegment(gl_, cellVertices[5].subtract(by), cellVertices[6].subtract(by));
				/* Z axis */
				if (colorByAxis) {
					gl_.glColor4fv(colorZ, 0);
				}
				this.drawSegment(gl_, cellVertices[0].add(bz), cellVertices[4].add(bz));
				gl_.glColor4fv(cellCol, 0);
				this.drawSegment(gl_, cellVertices[1].add(border2), cellVertices[5].add(border2));
				this.drawSegment(gl_, cellVertices[3].subtract(border2), cellVertices[7].subtract(border2));
				this.drawSegment(gl_, cellVertices[2].subtract(bz), cellVertices[6].subtract(bz));
				gl_.glPopMatrix();

			}

			/* Draw atoms */
			if (showAtoms) {
				final GLUT glut = new GLUT();
				// Relies on updateGeometry having filled atoms; setStructure always calls it.
				for (int i = 0; i < atoms.size(); i++) {
					final Atom atom = (Atom) atoms.get(i);		
					gl_.glPushMatrix();
					final Vector3D pos = atom.getCoordinatesOrthogonal();
					gl_.glTranslatef((float) pos.getX(), (float) pos.getY(), (float) pos.getZ());
					// Element colour components from 0 to 255 are mapped to 0 to 1; for example,
					// 255, 128, 0 becomes 1.0, 0.502, 0.
					gl_.glColor4fv(new float[] {atom.getElement().RGBColor[0]/255.0f,atom.getElement().RGBColor[1]/255.0f,atom.getElement().RGBColor[2]/255.0f, 1f}, 0);
					final float radius = (float)(atom.getElement().radius / atomRadiusScale);
					gl_.glScalef(radius, radius, radius);
					gl_.glCallList(atomList);
					gl_.glPopMatrix();

					if (showLabels) {
						gl_.glMatrixMode(GL2.GL_MODELVIEW);
						gl_.glPushMatrix();
						// Depth testing is off while the label is drawn so it shows over the
						// spheres. The raster position is the atom centre under the current
						// modelview, and the test is turned back on afterwards.
						gl_.glDisable(GL.GL_DEPTH_TEST);
						gl_.glColor3d(labelColor[0], labelColor[1], labelColor[2]);
						gl_.glRasterPos3f((float) pos.getX(), (float) pos.getY(), (float) pos.getZ());
						glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, atom.getLabel());
						gl_.glMatrixMode(GL2.GL_MODELVIEW);
						gl_.glPopMatrix();
						gl_.glEnable(GL.GL_DEPTH_TEST);
					}
				}
				if (clipEnabled) {
					for (int i = 0; i < atoms.size(); i++) {
						final Atom atom = (Atom) atoms.get(i);
						final Vector3D pos = atom.getCoordinatesOrthogonal();
						final double radius = atom.getElement().radius / atomRadiusScale;
						for (int h = 0; h < this.clipPlanes.length; h++) {
							final double distance = this.clipPlanes[h].distance(pos);
							// True when the plane passes through the sphere, that is, the plane is
							// within one radius of the centre.
							if (Math.abs(distance) <= radius) {
								/* This atom needs to be clipped */
								gl_.glPushMatrix();
								gl_.glColor4fv(new float[] {atom.getElement().RGBColor[0]/255.0f,atom.getElement().RGBColor[1]/255.0f,atom.getElement().RGBColor[2]/255.0f, 1f}, 0);
								final Plane capPlane = this.clipPlanes[h];
								final Vector3D capNormal = new Vector3D(capPlane.getA(), capPlane.getB(), capPlane.getC());
								// Signed distance from the atom centre to the plane: (n·p + d) /
								// |n|.
								final double capOffset = (capNormal.dotProduct(pos) + capPlane.getD()) / capNormal.getNorm();
								// Moves the centre back along the unit normal by capOffset, which
								// lands on the plane where the cut circle is centred.
								final Vector3D capCenter = pos.subtract(capOffset / capNormal.getNorm(), capNormal);
								// Radius of the cut circle, sqrt(r² - offset²); for r = 0.6 and an
								// offset of 0.36 this gives 0.48. The max keeps rounding from
								// giving a negative square root.
								final float capRadius = (float) Math.sqrt(Math.max(0.0, radius * radius - capOffset * capOffset));
								gl_.glTranslatef((float) capCenter.getX(), (float) capCenter.getY(), (float) capCenter.getZ());
								/* Get two angles: around y, and around x */
								final Vector3D positiveY = new Vector3D(0.0, 1.0, 0.0);
								/* Get direction of plane's normal */
								Vector3D normal = this.clipPlanes[h].getNormalVector();
								Vector3D normXZ = new Vector3D(normal.getX(), 0.0, normal.getZ());
								double angleY = 0.0;
								double angleZ = 90.0;
								if (Math.abs(normXZ.getNorm()) > 1.e-6) {
									// angleY is the heading of the normal's xz projection,
									// measured from +z about y. When the normal lies along y that
									// projection is zero and angleY stays 0.
									angleY = 180.0 / Math.PI * Math.atan2(normal.getX(), normal.getZ());
								}
								if (Math.abs(normal.getNorm()) > 1.e-6) {
									angleZ = 180.0 / Math.PI * Vector3D.angle(normal, positiveY);
								}
								// Caps are unit disks centred where the plane cuts the atom, so
								// scaling by the cut circle's radius matches the sphere's section.
								gl_.glScalef(capRadius, capRadius, capRadius);
								// The scale is uniform, so applying it before the rotations gives
								// the same result. Together the two rotations turn the disk's +z
								// face normal onto the plane normal: for a normal (0, 1, 0),
								// angleY is 0 and angleZ is 0, and -90 degrees about x maps +z to
								// +y.
								gl_.glRotatef((float) angleY, 0f, 1f, 0f);
								/*
								 * The -90 below rotates onto the xy plane (from xz). With -90, the normal to
								 * the face is the positive z axis (this is important for correct culling!)
								 */
								gl_.glRotatef((float) angleZ - 90, 1f, 0f, 0f);
								gl_.glCallList(planeList);
								gl_.glPopMatrix();
							}
						}
					}
				}
			}

			/* Draw bonds */
			if (this.showBonds) {
				for (int i = 0; i < this.bonds.size(); i++) {
					final Bond b = (Bond) this.bonds.get(i);
					Vector3D atom1 = b.getAtom1().getCoordinatesOrthogonal();
					Vector3D atom2 = b.getAtom2().getCoordinatesOrthogonal();
					double length = Vector3D.distance(atom1, atom2);
					/* Get two angles: around z and around x */
					double x = atom2.getX() - atom1.getX();
					double y = atom2.getY() - atom1.getY();
					double z = atom2.getZ() - atom1.getZ();
					// angleT is the heading of the bond in the xy plane, measured from +y, and
					// angleF is its angle from +z. Rotating by -angleF about x and then by -angleT
					// about z maps the cylinder's +z onto the bond. For a bond along +x, both
					// angles are 90 degrees: +z goes to +y and then to +x.
					double angleT = Math.atan2(x, y);
					double angleF = Math.atan2(Math.sqrt(x * x + y * y), z);
					gl_.glPushMatrix();
					gl_.glTranslatef((float) atom1.getX(), (float) atom1.getY(), (float) atom1.getZ());
					gl_.glRotatef((float) (angleT * -(180.0 / Math.PI)), 0f, 0f, 1f); /* theta */
					gl_.glRotatef((float) (angleF * -(180.0 / Math.PI)), 1f, 0f, 0f); /* phi */
					/* Bond radius is 1/bondwidth; scale to bondwidth */
					gl_.glScalef(1.0f / this.bondWidth, 1.0f / this.bondWidth, (float) length);
					gl_.glColor4fv(this.bondColor, 0);
					gl_.glCallList(bondList);
					gl_.glPopMatrix();
				}
			}

			if (this.showAxes) {
			}
		}
		
		
		/* DISABLING MULTISAMPLE IF AVAILABLE ! */
		if (isMultisampleEnabled) {
			// Disabled again so the multisample state does not carry into other drawing on this
			// context.
			gl.glDisable(GL2.GL_MULTISAMPLE);
		}
		
	}

	/**
	 * Builds an offscreen GL2 pbuffer drawable and adds this renderer and then an
	 * ImageSaveListener. A single display call then runs init and display for each listener in the
	 * order they were added, and the drawable is destroyed afterwards even if drawing throws.
	 */
	public final void renderToImage(String path, int width, int height) {
		boolean tempColorByAxis = colorByAxis;
		// Images are drawn without axis colours. The flag is restored afterwards, even when
		// rendering throws; the failure then reaches the caller.
		colorByAxis = false;
		
		GLProfile p = GLProfile.get("GL2");
		GLCapabilities glc = new GLCapabilities(p);

		glc.setPBuffer(true);
		glc.setDoubleBuffered(false);

		try {
			
			// The image is sized in device pixels: 800 × 600 at a zoom of 125 gives 1000 × 750.
			// display sees an offscreen surface and does not apply the zoom a second time.
			int deviceWidth = (int)((zoomPercent/100.0)*width);
			int deviceHeight = (int)((zoomPercent/100.0)*height);
		
			GLAutoDrawable offscreenContext = GLDrawableFactory.getFactory(p).createOffscreenAutoDrawable(null, glc, null, deviceWidth, deviceHeight  );
			offscreenContext.addGLEventListener(this);

			offscreenContext.addGLEventListener(new ImageSaveListener(this, deviceWidth, deviceHeight, offscreenContext, path) );
		
			try {
				offscreenContext.display();
			} finally {
				offscreenContext.destroy();
			}
		} finally {
			this.colorByAxis = tempColorByAxis;
		}
	}
	
	
	
	


	/**
	 * Compute the positions of atoms, bonds, and cell to draw using the current
	 * structure.
	 * 
	 * @param fit whether to fit the scale to the cell
	 * @param centerAfter whether to center the view afterwards
	 */
	public final void updateGeometry(boolean fit, boolean centerAfter) {

		/* Reset geometry */
		if (this.structure == null) {
			// With no structure there is nothing to draw: display skips every branch that reads
			// these fields while structure is null.
			this.atoms = new ArrayList();
			this.bonds = new ArrayList();
			this.cellVertices = null;
			return;
		}

		// The orthogonalisation matrix maps fractional coordinates to orthogonal ones, so each
		// corner below is the matrix applied to a corner of the unit cube.
		final Mat33d x = this.structure.getCell().getOrthoMatrix();

		/* Cell vertices */
		this.cellVertices = new Vector3D[8];
		this.cellVertices[0] = Mat33d.Product(x, new Vector3D(0.0, 0.0, 0.0));
		this.cellVertices[1] = Mat33d.Product(x, new Vector3D(1.0, 0.0, 0.0));
		this.cellVertices[2] = Mat33d.Product(x, new Vector3D(1.0, 1.0, 0.0));
		this.cellVertices[3] = Mat33d.Product(x, new Vector3D(0.0, 1.0, 0.0));
		this.cellVertices[4] = Mat33d.Product(x, new Vector3D(0.0, 0.0, 1.0));
		this.cellVertices[5] = Mat33d.Product(x, new Vector3D(1.0, 0.0, 1.0));
		this.cellVertices[6] = Mat33d.Product(x, new Vector3D(1.0, 1.0, 1.0));
		this.cellVertices[7] = Mat33d.Product(x, new Vector3D(0.0, 1.0, 1.0));

		/* Get orthogonal coordinates of atoms */
		/* Note: this.atoms becomes the array of atoms we wish to render */
		final BoundingBox box = new BoundingBox(0.0 - this.boxMargin, 0.0 - this.boxMargin, 0.0 - this.boxMargin,
				1.0 + this.boxMargin, 1.0 + this.boxMargin, 1.0 + this.boxMargin);
		
		// Fresh lists, so results from a previous structure do not carry over.
		this.atoms = new ArrayList<>();
		this.bonds = new ArrayList<>();
		
		// Expanded mode keeps every component that expansion returns inside the margin box. Atoms
		// and bonds are sorted into their lists, a container adds its own atom and bond lists, and
		// any other kind is ignored.
		if (this.useExpanded) {
			this.components = this.structure.getStructureExpandedNG(box);

			for (StructureComponent component : (List<StructureComponent>) this.components) {
				if (component instanceof Atom) {
					Atom atom = (Atom) component;
					this.atoms.add(atom);
				} else if ((Object) component instanceof Bond) {
					Bond bond = (Bond) (Object) component;
					this.bonds.add(bond);
				} else if (component instanceof StructureContainer) {
					Logger.info("StructureContainer!!");
					atoms.addAll(((StructureContainer) component).getAtomList());
					bonds.addAll(((StructureContainer) component).getBondList());
				}
				
				for (Atom a : (List<Atom>) this.atoms) {
				}
			}
		} else {
			// Otherwise only the asymmetric unit is drawn, using the lists the structure returns.
			this.atoms = this.structure.getAtomListASU();
			this.bonds = this.structure.getBondListASU();
		}

		/* Get box corners */
		final double clipNudge = 0.001;
		final Vector3D[] corners = new Vector3D[8];
		corners[0] = this.cellVertices[0].add(new Vector3D(-clipNudge, -clipNudge, -clipNudge));
		corners[1] = this.cellVertices[1].add(new Vector3D(+clipNudge, -clipNudge, -clipNudge));
		corners[2] = this.cellVertices[2].add(new Vector3D(+clipNudge, +clipNudge, -clipNudge));
		corners[3] = this.cellVertices[3].add(new Vector3D(-clipNudge, +clipNudge, -clipNudge));
		corners[4] = this.cellVertices[4].add(new Vector3D(-clipNudge, -clipNudge, +clipNudge));
		corners[5] = this.cellVertices[5].add(new Vector3D(+clipNudge, -clipNudge, +clipNudge));
		corners[6] = this.cellVertices[6].add(new Vector3D(+clipNudge, +clipNudge, +clipNudge));
		corners[7] = this.cellVertices[7].add(new Vector3D(-clipNudge, +clipNudge, +clipNudge));

		this.clipPlanes = new Plane[6];
		// Each triple lies on one face: 0 on a = 0, 1 on a = 1, 2 on c = 1, 3 on c = 0, 4 on b = 0
		// and 5 on b = 1.
		this.clipPlanes[0] = new Plane(corners[0], corners[3], corners[4]);
		this.clipPlanes[1] = new Plane(corners[1], corners[5], corners[2]);
		this.clipPlanes[2] = new Plane(corners[6], corners[5], corners[4]);
		this.clipPlanes[3] = new Plane(corners[0], corners[1], corners[2]);
		this.clipPlanes[4] = new Plane(corners[0], corners[4], corners[5]);
		this.clipPlanes[5] = new Plane(corners[3], corners[2], corners[6]);

		/* Fit scale and center view */
		if (fit) {
			this.fitScale();
		}
		if (centerAfter) {
			this.centerView();
		}
	}

	/** Draw a cylindrical segment between p1 and p2 with the cell line radius */
	private void drawSegment(GL2 gl, Vector3D p1, Vector3D p2) {
		/* Get two angles: around y, and around z */
		final Vector3D dp = p2.subtract(p1);
		double length = dp.getNorm();
		double angleT = 90.0;
		double angleF = 90.0;
		double divisor = Math.sqrt(dp.getX() * dp.getX() + dp.getY() * dp.getY());
		if (length != 0.0) {
			angleT = (180.0 / Math.PI) * Math.asin(dp.getZ() / length);
		}
		if (divisor != 0.0) {
			angleF = (180.0 / Math.PI) * Math.acos(dp.getX() / divisor);
			if (dp.getY() < 0.0) {
				angleF *= -1;
			}
		}

		gl.glPushMatrix();
		gl.glTranslatef((float) p1.getX(), (float) p1.getY(), (float) p1.getZ());
		gl.glRotatef((float) angleF, 0f, 0f, 1f);
		gl.glRotatef((float) -angleT, 0f, 1f, 0f);
		// x is scaled by the length because the segment list runs along +x. The radius is divided
		// by scale, so with a scale of 2 the model radius of 0.025 shows as 0.05.
		gl.glScaled(length, this.cellLineRadius / scale, this.cellLineRadius / scale);
		gl.glCallList(segmentList);
		gl.glPopMatrix();
	}

	private void fitScale() {
		if (this.structure == null) {
			return;
		}

		final double[] cellVector = new double[3];
		cellVector[0] = this.structure.getCell().getA();
		cellVector[1] = this.structure.getCell().getB();
		cellVector[2] = this.structure.getCell().getC();
		// Sorting puts the longest edge last: a cell with edges 4, 6 and 8 gives a scale of 30 / 8
		// = 3.75.
		Arrays.sort(cellVector);
		
		this.scale = 30.0 / cellVector[2];
	}

	private void centerView() {
		
		if (this.structure == null) {
			return;
		}
		
		// With the cell shown, the view centres on the cell's body centre; otherwise it centres on
		// the geometric centre of the current atoms. Both are negated so the translation in
		// display moves that point to the origin.
		if(showCell) {
			// The offsets are minus half the far cell corner in orthogonal coordinates. For an
			// orthogonal cell a=4, b=6, c=8 this gives (-2,-3,-4).
			viewCenter[0] = (float) (-cellVertices[6].getX() / 2.0);
			viewCenter[1] = (float) (-cellVertices[6].getY() / 2.0);
			viewCenter[2] = (float) (-cellVertices[6].getZ() / 2.0);
			Logger.warn("viewCenter = {},{},{}", viewCenter[0], viewCenter[1], viewCenter[2] );
		}
		else {
			
			// Uses the atom list that updateGeometry has just built, so an expanded structure
			// centres on all of its drawn atoms.
			Vector3D center = structure.getGeometricalCenterOrtho(atoms);
			viewCenter[0] = (float)-center.getX();
			viewCenter[1] = (float)-center.getY();
			viewCenter[2] = (float)-center.getZ();
		}
	}


}
