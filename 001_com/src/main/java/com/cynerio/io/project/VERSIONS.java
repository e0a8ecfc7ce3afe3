package com.cynerio.io.project;

import org.solnolix.core.utils.EnumUtils;

/**
 * Project file format versions, declared in release order (readers compare ordinals). toString
 * gives the text of the file's Version attribute, such as "0.9.5".
 */
public enum VERSIONS {
	v_0_4_0, v_0_5_0, v_0_6_0, v_0_7_0, v_0_8_0, v_0_8_3, v_0_9_0, v_0_9_5;

	@Override
	public String toString() {
		return name().substring(2).replace('_', '.');
	}

	/**
	 * The version whose text equals the trimmed attribute value, or null for an unknown, empty or
	 * missing version.
	 */
	public static VERSIONS parse(String text) {
		return text == null ? null : EnumUtils.find(VERSIONS.class, text.trim()).orElse(null);
	}
}
