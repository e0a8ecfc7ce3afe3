/*
 * Chooses the reader/writer for an existing project file. The first four bytes decide between a
 * zip archive holding project.xml and a plain XML file. The root's Version attribute is then
 * parsed and mapped to a versioned ProjectIO subclass. That version is also stored in the shared
 * ProjectIO.version for later writes, and createProject starts new projects at v_0_9_5.
 */
package com.cynerio.io.project;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

import org.solnolix.core.base.XmlIO;
import org.tinylog.Logger;

public class ProjectIOFactory {
    /**
     * Lets the checked I/O and parser exceptions propagate without a throws clause.
     */
    @SneakyThrows
    public static ProjectIO openProject(final String filename) {
        final RandomAccessFile file = new RandomAccessFile(filename, "r");
        final int signature;
        try {
            // readInt takes the first four bytes big-endian, so a file shorter than four bytes
            // throws EOFException. The file is closed before its content is parsed.
            signature = file.readInt();
        } finally {
            file.close();
        }
        Logger.info("fileSignature = {}", Integer.toHexString(signature));
        ZipFile zipFile = null;
        InputStream input;
        // "PK\3\4": zip-compressed project
        if (signature == 1347093252) {
            final ZipEntry entry;
            zipFile = new ZipFile(filename);
            entry = zipFile.getEntry("project.xml");
            input = zipFile.getInputStream(entry);
        } else {
            input = new FileInputStream(filename);
        }
        final BufferedInputStream rd = new BufferedInputStream(input);
        final XmlIO doc;
        (doc = new XmlIO()).parseDocument(rd);
        final VERSIONS version;
        final String fileVersion;
        try {
            if ((version = VERSIONS.parse(fileVersion = doc.getDocument().getDocumentElement().getAttribute("Version"))) == null) {
                throw new IOException("Unsupported project version (" + fileVersion + ") - Please update to a new software release!");
            }
            // Enum order decides this check, so a zipped file marked v_0_8_3, for example, is
            // rejected.
            if (signature == 1347093252 && version.ordinal() < VERSIONS.v_0_9_0.ordinal()) {
                throw new IOException("Compressed project file not supported - please update to a new software release!");
            }
            // Set only after both checks pass, so a rejected file leaves the previous version in
            // place.
            ProjectIO.version = version;
        } finally {
            rd.close();
            if (zipFile != null) {
                zipFile.close();
            }
        }
        return createProjectIO(version);
    }

    public static ProjectIO createProject() throws IOException {
        return createProjectIO(ProjectIO.version = VERSIONS.v_0_9_5);
    }

    private static ProjectIO createProjectIO(final VERSIONS version) throws IOException {
        // v_0_4_0 is refused, and 0.8.0 and 0.8.3 share one reader. Every other constant falls
        // through the default to the 0.9.0 reader.
        switch (version) {
            case v_0_4_0: {
                throw new IOException("Unsupported project version (" + version + ")!");
            }
            case v_0_5_0: {
                return new ProjectIO_v_0_5_0();
            }
            case v_0_6_0: {
                return new ProjectIO_v_0_6_0();
            }
            case v_0_7_0: {
                return new ProjectIO_v_0_7_0();
            }
            case v_0_8_0: 
            case v_0_8_3: {
                return new ProjectIO_v_0_8_0();
            }
            default: {
                return new ProjectIO_v_0_9_0();
            }
        }
    }
}
