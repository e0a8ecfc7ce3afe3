package com.cynerio.gui.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;
import org.solnolix.structure.io.StructureReaderFactory;
import org.solnolix.structure.structure.Mat33d;
import org.solnolix.structure.structure.Structure;

/** The view directions of the renderer (View direction > Along a, b, c) in a trigonal cell. */
class StructureRendererTest {

	@Test
	void eachCellAxisPointsIntoTheScreen() throws Exception {
		Structure structure = StructureReaderFactory.createReader(new BufferedReader(new StringReader(
				"data_t\n_cell_length_a 4.9\n_cell_length_b 4.9\n_cell_length_c 5.4\n_cell_angle_alpha 90\n_cell_angle_beta 90\n"
						+ "_cell_angle_gamma 120\n_symmetry_space_group_name_H-M 'P 32 2 1'\n"))).read().get(0);
		StructureRenderer renderer = new StructureRenderer();
		renderer.setStructure(structure, true, true);
		String[] axes = { "a_axis", "b_axis", "c_axis" };
		for (int i = 0; i < 3; i++) {
			renderer.alignToAxis(axes[i]);
			Vector3D axis = Mat33d.Product(structure.getCell().getOrthoMatrix(), new Vector3D(i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0));
			// display() turns the model about x, then y, then z (glRotatef), so vertices see z first
			Vector3D seen = rotate(Vector3D.PLUS_I, renderer.rotation[0],
					rotate(Vector3D.PLUS_J, renderer.rotation[1], rotate(Vector3D.PLUS_K, renderer.rotation[2], axis)));
			// the eye looks down -z
			assertEquals(0, Vector3D.angle(seen, Vector3D.MINUS_K), 1e-5, axes[i]);
		}
	}

	private static Vector3D rotate(Vector3D axis, float degrees, Vector3D v) {
		return new Rotation(axis, Math.toRadians(degrees), RotationConvention.VECTOR_OPERATOR).applyTo(v);
	}
}
