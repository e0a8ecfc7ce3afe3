package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The name a loaded or saved file is shown under: its file name without the extension. */
class FileUtilsTest {

    /** A dot in a folder name is no extension; a plain name stays as it is. */
    @Test
    void nameWithoutExtensionIsTheWholeFileName() {
        String sep = File.separator;
        assertEquals("data", FileUtils.extractName(sep + "tmp" + sep + "my.dir" + sep + "data"));
        assertEquals("data", FileUtils.extractName("data"));
    }
}
