/*
 * Generates the Java source of the ColorSchemes class from ColorBrewer's JSON palette export. main
 * builds the whole class text in a StringWriter: a fixed header and a hand-written Custom entry
 * come first. One ColorScheme constructor call follows for each palette object in the downloaded
 * JSON, and the closing braces end the text. The palette's type string picks the TYPE constant,
 * and its last non-empty color array supplies the colors. The target file is opened only after all
 * generation succeeds, so a failed download or parse leaves the existing file untouched.
 */
package com.cynerio.gui.plot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;

public class ColorBrewerParser { 
	
	public static final String cb_url = "http://colorbrewer2.org/export/colorbrewer.json";
	public static final String cb_class_name = "ColorSchemes";
	public static final String cb_palette_type = "type", cb_palette_type_div = "div", cb_palette_type_qual = "qual", cb_palette_type_seq = "seq";
		
	@SneakyThrows
	public static final void main(String[] cmdline_args) {
		ColorBrewerParser parser = new ColorBrewerParser();
		// The path is resolved against the current working directory; e.g. package
		// com.cynerio.gui.plot gives src/com/cynerio/gui/plot.
		String package_path = "src/" + parser.getClass().getPackage().getName().replace( '.', '/');	
		String file_path = package_path + "/" + cb_class_name + ".java";
		//Build the source in memory; the file is only written once all of it was generated
		StringWriter source = new StringWriter();
		BufferedWriter writer = new BufferedWriter(source);
		//Write java file header
		writer.write("package " + parser.getClass().getPackage().getName() + ";");
		writer.newLine(); writer.newLine();
		writer.write("import org.eclipse.swt.graphics.RGB;");
		writer.newLine(); writer.newLine();
		writer.write("import " + ColorScheme.class.getPackage().getName() + "." + ColorScheme.class.getSimpleName() + "." + 
				ColorScheme.TYPE.class.getSimpleName() + ";");
		writer.newLine(); writer.newLine();
		writer.write("public abstract class " + cb_class_name + " {");
		writer.newLine(); writer.newLine();
		writer.write("\tpublic static final " + ColorScheme.class.getSimpleName() + "[] schemes = {");
		writer.newLine();
		//Read palettes from web url
		String json = IOUtils.toString(new URL(cb_url), Charset.defaultCharset());
		//Parse data
		JsonParser jparser = new JsonParser();
		JsonElement jelement = jparser.parse(json);
		//Iterate over palettes (schemes)
		if (jelement.isJsonObject()) {
			JsonObject jobject = jelement.getAsJsonObject();
			//Write custom palette
			writer.write("\tnew " + ColorScheme.class.getSimpleName() + 
					"(\"Custom\", TYPE.QUALITATIVE, new RGB[] { new RGB(255,0,0)}),");
			writer.newLine();
			//Iterate over palettes of the parsed data
			for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
				if (entry.getValue().isJsonObject()) {
					JsonObject jscheme = entry.getValue().getAsJsonObject();
					//Determine type of palette
					ColorScheme.TYPE type;
					String jtype = jscheme.get(cb_palette_type).getAsString();
					// Any type string other than "qual" or "div", including "seq", becomes
					// SEQUENTIAL.
					if (jtype.equals(cb_palette_type_qual))
						type = ColorScheme.TYPE.QUALITATIVE;
					else if (jtype.equals(cb_palette_type_div))
						type = ColorScheme.TYPE.DIVERGING;
					else
						type = ColorScheme.TYPE.SEQUENTIAL;
					//Write palette label and color type
					writer.write("\tnew " + ColorScheme.class.getSimpleName() + "(\"" + entry.getKey() + "\", " +
							ColorScheme.TYPE.class.getSimpleName() + "." + type.name() + ", " +
							"new RGB[] { ");
					//Find key of the last non-empty color list
					String jarraykey = null;
					// Non-array members such as the type string are skipped, and each later
					// non-empty array overwrites the key, so only the last one in the object's
					// iteration order is emitted.
					for (Map.Entry<String, JsonElement> jcolors : jscheme.entrySet()) {
						if (jcolors.getValue().isJsonArray() && jcolors.getValue().getAsJsonArray().size() > 0)
							jarraykey = jcolors.getKey();
					}
					//Get array of colors
					JsonArray jcolorarray = jscheme.get(jarraykey).getAsJsonArray();
					for (int i = 0; i < jcolorarray.size(); i++) {
						String hex = jcolorarray.get(i).getAsString();
						// Each color string is upper-cased, prefixed with "new" and copied
						// verbatim into the source, so it must read as a valid Java expression
						// after upper-casing; the comma after the last element is legal in a Java
						// array initializer.
						writer.write("new " + hex.toUpperCase() + ", ");
					}
					//Close palette
					writer.write("}),");
					writer.newLine();
				}
			}
		}
		//Write java file ending
		writer.write("\t};");
		writer.newLine(); writer.newLine();
		writer.write("}");
		writer.close();
		// Overwrites any existing file using the platform default charset.
		try (FileWriter file = new FileWriter(file_path)) {
			file.write(source.toString());
		}
	}

}
