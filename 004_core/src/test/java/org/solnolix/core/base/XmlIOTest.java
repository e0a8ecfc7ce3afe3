/*
 * Tests XmlIO: parsing from a stream or a file, the lookups among child elements, and writing a
 * document that reads back. The parse helper feeds a UTF-8 string to parseDocument.
 */
package org.solnolix.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

class XmlIOTest {

    private static XmlIO parse(String xml) throws Exception {
        XmlIO io = new XmlIO();
        io.parseDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return io;
    }

    @Test
    void lookupsSeeDirectChildrenOnly() throws Exception {
        // The Cell with a='2' and the two C inside Structure are nested one level down, so the
        // lookups on Phase must not see them.
        Element phase = parse("<Phase><Structure><Cell a='2'/><C/><C/></Structure>\n"
                + "  <Cell a='1'/><C/><SYMBOL>Fe</SYMBOL></Phase>").getDocument().getDocumentElement();

        assertEquals("1", XmlIO.getFirstElementByTagName(phase, "Cell").getAttribute("a"));
        assertEquals(1, XmlIO.getChildElementsByTagName(phase, "C").size());
        assertEquals("Fe", XmlIO.getElementTextByTag(phase, "SYMBOL"));
        // A missing tag gives null for both the element and its text, and an empty list for the
        // children.
        assertNull(XmlIO.getFirstElementByTagName(phase, "SpaceGroup"));
        assertNull(XmlIO.getElementTextByTag(phase, "NAME"));
        assertEquals(0, XmlIO.getChildElementsByTagName(phase, "List").size());
    }

    @Test
    void writtenDocumentReadsBack(@TempDir Path dir) throws Exception {
        XmlIO out = new XmlIO();
        out.createDocument(null, "Project", null);
        Element root = out.getDocument().getDocumentElement();
        root.setAttribute("Version", "v_0_9_5");
        Element sample = out.getDocument().createElement("Sample");
        // The non-ASCII character checks that the text keeps its encoding through writing and
        // reading.
        sample.setTextContent("Quartz \u00e5");
        root.appendChild(sample);
        String file = dir.resolve("p.xml").toString();
        out.writeDocument(file);

        XmlIO in = new XmlIO();
        in.parseDocument(file);
        Element read = in.getDocument().getDocumentElement();
        assertEquals("v_0_9_5", read.getAttribute("Version"));
        assertEquals("Quartz \u00e5", XmlIO.getElementTextByTag(read, "Sample"));
        // The static form returns the parsed Document directly, without an XmlIO instance.
        assertEquals("Project", XmlIO.parseDocumentStatic(file).getDocumentElement().getTagName());
    }

    @Test
    void doctypeWithoutSystemIdIsWritten(@TempDir Path dir) throws Exception {
        // A DOCTYPE that names no system ID must still be written in a form that parses again.
        XmlIO io = parse("<!DOCTYPE Project><Project Version='v_0_9_5'/>");
        String file = dir.resolve("p.xml").toString();
        io.writeDocument(file);
        assertEquals("v_0_9_5", XmlIO.parseDocumentStatic(file).getDocumentElement().getAttribute("Version"));
    }

    @Test
    void malformedXmlThrows() {
        // The unclosed Sample element makes the parser throw SAXException.
        assertThrows(SAXException.class, () -> parse("<Project><Sample></Project>"));
    }
}
