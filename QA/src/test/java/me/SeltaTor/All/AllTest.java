/*
 * Checks the QA plugin through the stub server: the usage and help text, the op-only setters and
 * Clear, and that values set with op survive a restart that reads back the saved config.yml.
 */
package me.SeltaTor.All;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AllTest {
	/**
	 * The reply expected whenever a non-op uses a setter or Clear.
	 */
	private static final String DENIED = "You do not have access to that command!";

	@TempDir
	File folder;
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(sent, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
	}

	private String type(String... lines) {
		sent.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return sent.toString(StandardCharsets.UTF_8);
	}

	@Test
	void usageWithoutArgumentAndMenuWithHelp() {
		assertTrue(type("/QA").contains("Not enough arguments! Usage: /QA [Website]"));
		// Lower-case qa works because the stub server lowercases command names.
		assertTrue(type("/qa help").contains("SetSkype: Set the Skype name!"));
	}

	@Test
	void settersNeedOpThenAValueAndSetWhatIsShown() throws Exception {
		for (String setter : new String[] {"SetYoutube", "SetGoogle+", "SetSkype"}) {
			assertTrue(type("/QA " + setter).contains(DENIED), setter);
			// This is refused even with a value, so the test needs the permission check to come
			// before the value check.
			assertTrue(type("/QA " + setter + " me").contains(DENIED), setter);
			// deop ends each round so that the next setter starts without op.
			assertTrue(type("op", "/QA " + setter, "deop").contains("Usage: /QA " + setter + " [Value]"), setter);
		}
		type("op", "/QA SetYoutube chan", "/QA SetGoogle+ plus", "/QA SetSkype me");
		start();
		assertTrue(type("/QA Youtube").contains("Youtube: www.youtube.com/chan"));
		assertTrue(type("/QA Google+").contains("Google+: plus"));
		assertTrue(type("/QA Skype").contains("Skype: me"));
	}

	@Test
	void clearIsRefusedWithoutOpAndEmptiesAllWithOp() throws Exception {
		type("op", "/QA SetYoutube chan", "/QA SetGoogle+ plus", "/QA SetSkype me", "deop");
		assertTrue(type("/QA Clear").contains(DENIED));
		assertTrue(type("/QA Skype").contains("Skype: me"));
		type("op", "/QA Clear");
		start();
		for (String show : new String[] {"Youtube", "Google+", "Skype"}) {
			// Cleared values are empty, so the line ends right after the colon and space.
			assertTrue(type("/QA " + show).endsWith(show + ": " + System.lineSeparator()), show);
		}
	}
}
