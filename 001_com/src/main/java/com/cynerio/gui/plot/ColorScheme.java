/*
 * Holds a named, typed palette as a list of colors and looks up predefined palettes in the
 * generated ColorSchemes table. Colors are stored as ColorRGB objects inside a JAXB any-element
 * list. getColor casts each entry back and returns a fresh RGB, while addColor, copy and the copy
 * constructor copy channel values instead of sharing objects. getColor wraps indices past the end,
 * whereas setColor edits an existing entry in place and ignores indices at or past the size.
 */
package com.cynerio.gui.plot;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.RGB;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorScheme {

	/**
	 * Typed as List<Object> so JAXB can hold arbitrary elements; the methods here only add
	 * ColorRGB instances and cast back to that type.
	 */
	@XmlAnyElement(lax = true)
	private List<Object> colors = new ArrayList<>();

	@XmlElement(name = "type")
	private TYPE paletteType;

	@XmlElement(name = "label")
	private String paletteLabel;

	public ColorScheme(String label, TYPE type, RGB[] rgbs) {
		this.paletteLabel = label;
		this.paletteType = type;
		for (int i = 0; i < rgbs.length; i++) {
			addColor(rgbs[i]);
		}
	}

	public ColorScheme(TYPE paletteType) {
		this("Palette", paletteType, new RGB[] {});
	}

	public ColorScheme() {
		this("Palette", TYPE.SEQUENTIAL, new RGB[] {});
	}

	public ColorScheme(ColorScheme colorScheme) {
		this(colorScheme.getLabel(), colorScheme.getType(), new RGB[] {});
		for (int i = 0; i < colorScheme.getColorsNumber(); i++)
			colors.add(new ColorRGB(colorScheme.getColor(i).red, colorScheme.getColor(i).green,
					colorScheme.getColor(i).blue));
	}

	/**
	 * Returns the table entry itself, not a copy, so changing the result changes the shared
	 * palette; an unknown label falls back to the first entry.
	 */
	public static final ColorScheme fromLabel(String paletteLabel) {
		for (ColorScheme scheme : ColorSchemes.schemes) {
			if (scheme.getLabel().equals(paletteLabel))
				return scheme;
		}
		return ColorSchemes.schemes[0];
	}

	public static final List<ColorScheme> getColorSchemes(TYPE type) {
		List<ColorScheme> list = new ArrayList<>();
		for (ColorScheme scheme : ColorSchemes.schemes) {
			if (scheme.getType() == type)
				list.add(scheme);
		}
		return list;
	}

	/**
	 * Copies type and colors but keeps this scheme's label; self-copy returns early because
	 * clearing the colors first would also empty the source.
	 */
	public void copy(ColorScheme scheme) {
		if (this == scheme)
			return;
		paletteType = scheme.getType();
		colors.clear();
		for (int i = 0; i < scheme.getColorsNumber(); i++)
			colors.add(new ColorRGB(scheme.getColor(i).red, scheme.getColor(i).green, scheme.getColor(i).blue));
	}

	public void addColor(RGB color) {
		colors.add(new ColorRGB(color.red, color.green, color.blue));
	}

	public int getColorsNumber() {
		return colors.size();
	}

	public RGB getColor(int iColor) {
		// Indices past the end wrap around to the start of the list
		while (!colors.isEmpty() && iColor >= colors.size())
			iColor -= colors.size();
		// E.g. with 5 colors, index 12 is reduced to 7 and then to 2.
		ColorRGB color = (ColorRGB) colors.get(iColor);
		return new RGB(color.red, color.green, color.blue);
	}

	public void setColor(int iColor, RGB color) {
		if (iColor >= colors.size())
			return;
		ColorRGB tmp = (ColorRGB) colors.get(iColor);
		tmp.red = color.red;
		tmp.green = color.green;
		tmp.blue = color.blue;
	}

	public String getLabel() {
		return this.paletteLabel;
	}

	public TYPE getType() {
		return this.paletteType;
	}

	/**
	 * Palette kinds as ColorBrewer sorts them.
	 */
	public enum TYPE { SEQUENTIAL, DIVERGING, QUALITATIVE }

}
