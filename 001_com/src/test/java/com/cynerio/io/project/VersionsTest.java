package com.cynerio.io.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The Version attribute a project is written with must read back as the same version, and the
 * readers' ordinal comparisons need release order.
 */
class VersionsTest {

	@Test
	void writtenVersionParsesBackInReleaseOrder() {
		VERSIONS previous = null;
		for (VERSIONS version : VERSIONS.values()) {
			assertEquals(version, VERSIONS.parse(version.toString()));
			if (previous != null) {
				assertTrue(compare(previous.toString(), version.toString()) < 0, previous + " before " + version);
			}
			previous = version;
		}
		assertEquals(VERSIONS.v_0_9_5, VERSIONS.parse(" 0.9.5 "));
	}

	@Test
	void unknownVersionIsRejected() {
		assertNull(VERSIONS.parse("1.0.0"));
		assertNull(VERSIONS.parse(""));
		assertNull(VERSIONS.parse(null));
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < 3; i++) {
			int c = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
			if (c != 0) return c;
		}
		return 0;
	}
}
