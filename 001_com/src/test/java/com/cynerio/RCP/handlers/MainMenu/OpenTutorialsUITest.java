package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

/**
 * Help > Tutorials hands the tutorials' address to the desktop's handler of https links.
 * The test run (001_com/pom.xml) points the desktop settings (XDG_DATA_HOME, XDG_CONFIG_HOME) into
 * its run dir; here a handler is set there that writes the address it is given to a file.
 */
class OpenTutorialsUITest {

	@Test
	void tutorialsAddressGoesToTheDesktop() throws Exception {
		String data = System.getenv("XDG_DATA_HOME"), config = System.getenv("XDG_CONFIG_HOME");
		assertNotNull(data, "XDG_DATA_HOME of the test run");
		Path handed = Path.of(data, "handed-url");
		Files.deleteIfExists(handed);
		Files.createDirectories(Path.of(data, "applications"));
		Files.writeString(Path.of(data, "applications", "rex-test-browser.desktop"), "[Desktop Entry]\nType=Application\n"
				+ "Name=Test browser\nExec=sh -c 'echo \"$0\" > " + handed + "' %u\nMimeType=x-scheme-handler/https;\n");
		Files.createDirectories(Path.of(config));
		Files.writeString(Path.of(config, "mimeapps.list"), "[Default Applications]\nx-scheme-handler/https=rex-test-browser.desktop\n");

		UI.execute("OpenTutorials.command", null);
		MainMenuUI.waitFor(() -> Files.exists(handed), "address handed to the desktop");
		MainMenuUI.waitFor(() -> handed.toFile().length() > 0, "address written");
		assertEquals("https://docs.example/help/tutorials/", Files.readString(handed).trim());
	}
}
