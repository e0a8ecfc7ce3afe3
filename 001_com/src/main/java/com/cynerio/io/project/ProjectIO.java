/*
 * Base class for project readers and writers. A static registry maps element names to loader
 * functions, and loadObjects uses it to turn the matching child elements of a file's root into
 * objects. Subclasses supply readProjectContent and writeProjectContent, while readProject and
 * writeProject handle parsing, the Version attribute and output. The static version field is
 * shared by every instance: loading sets it, and writeProject stamps it onto the new document.
 */
package com.cynerio.io.project;

import com.cynerio.base.Project;
import com.cynerio.io.project.powder.DataSetIO;
import com.cynerio.io.project.powder.DiffractometerIO;
import com.cynerio.io.project.powder.ElementRegistry;
import com.cynerio.io.project.powder.SampleIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.XmlIO;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class ProjectIO extends XmlIO {
    /**
     * Null until a file is loaded or a project is created. writeProject dereferences it, so
     * calling writeProject earlier throws NullPointerException.
     */
    public static VERSIONS version = null;
    private static ElementRegistry loaders;

    static {
        // Filled once at class initialisation with three types, "Sample", "Instrument" and
        // "Dataset", before any static method can use it.
        ProjectIO.loaders = new ElementRegistry();
        ProjectIO.loaders.register("Sample", (Function<Element, IBase>)SampleIO::readSample);
        ProjectIO.loaders.register("Instrument", (Function<Element, IBase>)DiffractometerIO::createXRayInstrument);
        ProjectIO.loaders.register("Dataset", (Function<Element, IBase>)DataSetIO::readDataSet);
    }
    
    public static ElementRegistry getLoaders() {
    	return ProjectIO.loaders;
    }
    
    /**
     * An unregistered type, a file of unknown version, or one with no matching child elements,
     * throws IOException; the method never returns an empty list.
     */
    public static List loadObjects( String filename, final String type ) throws ParserConfigurationException, SAXException, IOException {
    	
    	if (!ProjectIO.loaders.contains(type)) {
    		throw new IOException("Unable to load objects of type " + type);
    	}
    	    	
    	Document doc = parseDocumentStatic(filename);
    	// The readers follow the version of the file the objects come from.
    	if ((version = VERSIONS.parse(doc.getDocumentElement().getAttribute("Version"))) == null) {
    		throw new IOException("Unsupported project version!");
    	}
    	List children = XmlIO.getChildElementsByTagName(doc.getDocumentElement(), type ) ;
    	
    	if (children.size() == 0) {
    		throw new IOException("No objects of type " + type + " found!");
    	}
    	
    	List objects = new ArrayList();
    	
    	for (Object obj : children) {
    		// Each element is converted by the loader registered for the type; two Sample
    		// children, for example, yield a two-item list.
    		objects.add(ProjectIO.loaders.create(type, (Element)obj));
    	}
    	
    	return objects;
    	
    }
    
    public final void readProject(final Project project, final String filename) throws ParserConfigurationException, SAXException, IOException {
        this.parseDocument(filename);
        this.readProjectContent(project);
    }

    public final void writeProject(final Project project, final String filename) throws ParserConfigurationException, SAXException, IOException, TransformerException {
        // Builds a new document with a Project root. The version must be stamped before the
        // subclass adds content and the file is written.
        this.createDocument((String)null, "Project", (String)null);
        this.getDocument().getDocumentElement().setAttribute("Version", ProjectIO.version.toString());
        this.writeProjectContent(project);
        this.writeDocument(filename);
    }

    protected abstract void readProjectContent(final Project p0);

    protected abstract void writeProjectContent(final Project p0);

}
