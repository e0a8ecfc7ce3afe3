package com.cynerio.gui.plot;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Mutable RGB triple that JAXB can bind, unlike SWT's RGB. It is a root element so that the lax
 * any-element colour list of ColorScheme reads its entries back as ColorRGB objects.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorRGB {
	public int red;
	public int green;
	public int blue;

	/**
	 * JAXB needs this no-argument constructor; the colour is black.
	 */
	public ColorRGB() {
	}

	public ColorRGB(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
