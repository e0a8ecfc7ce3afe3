package org.solnolix.core.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Holds one DOM document, read from a file or stream or created empty, and writes it back to a
 * file. The static helpers look up elements by tag name among the direct children of an element
 * only, so nested elements with the same tag (a Cell inside a Structure, components inside a
 * component) are left to the reader of that level.
 */
public class XmlIO {
	private Document document = null;

	/**
	 * Creates a holder with no document yet.
	 */
	public XmlIO() {
	}

	/**
	 * Parses an XML file and makes it the current document.
	 * 
	 * @param filename
	 *            {@link String} path of the file.
	 */
	public void parseDocument(String filename) throws ParserConfigurationException, SAXException, IOException {
		document = parseDocumentStatic(filename);
	}

	/**
	 * Parses XML from a stream and makes it the current document. The stream is not closed.
	 * 
	 * @param input
	 *            {@link InputStream} holding the XML.
	 */
	public void parseDocument(InputStream input) throws ParserConfigurationException, SAXException, IOException {
		document = newBuilder().parse(input);
	}

	/**
	 * Parses an XML file without keeping it.
	 * 
	 * @param filename
	 *            {@link String} path of the file.
	 * @return {@link Document} read.
	 */
	public static Document parseDocumentStatic(String filename) throws ParserConfigurationException, SAXException, IOException {
		return newBuilder().parse(new File(filename));
	}

	/**
	 * @return the current {@link Document}, null before one was parsed or created.
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * Makes a new empty document with only its root element the current document.
	 * 
	 * @param namespaceURI
	 *            {@link String} namespace of the root element, null for none.
	 * @param rootName
	 *            {@link String} tag of the root element.
	 * @param systemId
	 *            {@link String} system identifier of a DOCTYPE naming the root, null for none.
	 */
	public void createDocument(String namespaceURI, String rootName, String systemId) throws ParserConfigurationException {
		final DOMImplementation dom = newBuilder().getDOMImplementation();
		document = dom.createDocument(namespaceURI, rootName, systemId == null ? null : dom.createDocumentType(rootName, null, systemId));
	}

	/**
	 * Writes the current document as indented UTF-8 XML, replacing the file.
	 * 
	 * @param filename
	 *            {@link String} path of the file.
	 */
	public void writeDocument(String filename) throws TransformerException {
		final Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		if (document.getDoctype() != null && document.getDoctype().getSystemId() != null) {
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
		}
		transformer.transform(new DOMSource(document), new StreamResult(new File(filename)));
	}

	/**
	 * Finds the first direct child element with a tag.
	 * 
	 * @param parent
	 *            {@link Element} whose children are searched.
	 * @param tag
	 *            {@link String} tag name.
	 * @return {@link Element} found, or null if no child has the tag.
	 */
	public static Element getFirstElementByTagName(Element parent, String tag) {
		final List<Element> children = getChildElementsByTagName(parent, tag);
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * Lists the direct child elements with a tag, in document order.
	 * 
	 * @param parent
	 *            {@link Element} whose children are searched.
	 * @param tag
	 *            {@link String} tag name.
	 * @return {@link List} of the elements, empty if no child has the tag.
	 */
	public static List<Element> getChildElementsByTagName(Element parent, String tag) {
		final List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag)) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/**
	 * Reads the text of the first direct child element with a tag, e.g. "H" from
	 * &lt;SYMBOL&gt;H&lt;/SYMBOL&gt;.
	 * 
	 * @param parent
	 *            {@link Element} whose children are searched.
	 * @param tag
	 *            {@link String} tag name.
	 * @return {@link String} text content, or null if no child has the tag.
	 */
	public static String getElementTextByTag(Element parent, String tag) {
		final Element element = getFirstElementByTagName(parent, tag);
		return element == null ? null : element.getTextContent();
	}

	private static DocumentBuilder newBuilder() throws ParserConfigurationException {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		return factory.newDocumentBuilder();
	}
}
