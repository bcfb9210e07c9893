/*
 * Drives AdvertiseMe through the stub server as the one player Steve, typing lines, ticking the
 * scheduler and checking the captured output. Calling start() again mid-test builds a new server
 * on the same folder, so settings come back from the saved config.yml while op starts off again.
 */
package me.SeltaTor.All;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(sent, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
	}

	private String run(int ticks, String... lines) {
		sent.reset();
		for (String line : lines) {
			server.handle(line);
		}
		for (int i = 0; i < ticks; i++) {
			Bukkit.getScheduler().tick();
		}
		return sent.toString(StandardCharsets.UTF_8);
	}

	private static int shows(String sent) {
		// The -1 limit keeps a trailing empty piece, so output holding two matches and ending with
		// the phrase splits into three pieces, giving a count of 2.
		return sent.split("Shop: Cheap swords here", -1).length - 1;
	}

	@Test
	void aboutUsageHelpAndPrice() {
		assertTrue(run(0, "/advertiseme").contains("AdvertiseMe allow's players to advertise"));
		assertTrue(run(0, "/advertise").contains("Not enough arguments!"));
		assertTrue(run(0, "/advertise help").contains("/advertise settime"));
		assertTrue(run(0, "/advertise price").contains("COMPLETELY FREE"));
	}

	@Test
	void setTimeAndReloadNeedOpAndAreSavedAndReadBackByDuration() throws Exception {
		// Steve is not op yet, so setTime is refused and the duration stays 1200.
		assertTrue(run(0, "/advertise setTime 40", "/advertise duration").contains("advertisement is: 1200"));
		// With op, a missing value and a non-numeric value each print one usage line.
		assertEquals(2, run(0, "op", "/advertise setTime", "/advertise setTime x", "/advertise setTime 40").split("Usage").length - 1);
		start();
		// Reload without op is refused, yet the restarted plugin already reports the saved 40.
		assertTrue(run(0, "/advertise reload", "/advertise duration").contains("advertisement is: 40"));
		run(0, "op", "/advertise reload");
		start();
		assertTrue(run(0, "/advertise duration").contains("advertisement is: 1200"));
	}

	@Test
	void createBroadcastsItsTimesAndRefusesAnotherUntilItEnds() {
		String refused = run(1, "/advertise create 16 Shop Cheap swords here");
		// 16 exceeds the limit of 15, so even one tick shows nothing.
		assertTrue(refused.contains("more than 15 times!") && shows(refused) == 0);
		assertEquals(2, run(0, "/advertise create 2", "/advertise create x Shop hi").split("Usage").length - 1);
		int[] other = {0};
		// Another task runs on every tick, and 1 + 9 + 20 + 1 ticks make 31, so the ad's handling
		// must not stop it.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(null, () -> other[0]++, 0L, 1L);
		run(0, "op", "/advertise setTime 5", "/advertise create 3 Shop Cheap swords here");
		assertTrue(run(0, "/advertise create 1 Shop Again").contains("not allowed to use that command yet"));
		// The three showings fall one in each of the next 1, 9 and 20 ticks.
		assertEquals(1, shows(run(1)));
		assertEquals(1, shows(run(9)));
		assertEquals(1, shows(run(20)));
		assertEquals(1, shows(run(1, "/advertise create 1 Shop Cheap swords here")));
		assertEquals(31, other[0]);
	}

	@Test
	void aDotIsRefusedWarnedOnTheThirdTimeAndKickedOnTheFourth() {
		String ad = "/advertise create 2 Shop visit shop.example";
		// Dot refusals are counted across run calls on the same server.
		String twice = run(0, ad, ad);
		assertTrue(twice.contains("You are not allowed a . in your message!") && !twice.contains("3 chances"));
		String third = run(0, ad);
		assertTrue(third.contains("You have had 3 chances!") && !third.contains("was kicked"));
		assertTrue(run(0, ad).contains("Steve was kicked: Don't advertise on a server!"));
	}
}
