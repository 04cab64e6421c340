/*
 * Drives the server in org.bukkit.Bukkit with scripted console lines, then checks what the plugin
 * prints and what it saves to its config. The config file is removed before each test but kept
 * between server calls within one test. So the second test's later run reads back the spawnpoint
 * saved by its first run, as after a restart.
 */
package de.tortara.flucht;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;

class FluchtTest {

	static final Path CONFIG = Path.of("plugins/Flucht/config.yml");

	@BeforeEach
	void fresh() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	// The server's output on these console lines, then its saved config; holds the parts in this order.
	static String server(String lines, String... parts) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out, true, UTF_8));
		Bukkit.main(null);
		System.setOut(console);
		// Fails with NoSuchFileException unless the plugin saved its config during the run.
		String printed = out.toString(UTF_8) + Files.readString(CONFIG);
		int at = -1;
		for (String part : parts) {
			// Each search starts one character past the previous match. So the fragments must
			// appear in the given order, and a fragment listed twice, like "läuft nicht", needs
			// two occurrences.
			assertTrue((at = printed.indexOf(part, at + 1)) >= 0, part + " in " + printed);
		}
		return printed;
	}

	@Test
	void refusesConsoleNoRightsAndNoSpawnpoint() throws Exception {
		// No output may contain "Border", which the server's world prints on any border change, so
		// none of these commands changed the border.
		assertFalse(server("flucht start\njoin Steve 0 64 0\nSteve: /flucht start\nop Steve\nSteve: /flucht\n"
				+ "Steve: /flucht x\nSteve: /flucht start", "§aaktiviert", "[CONSOLE] Du musst ein Spieler sein!",
				"[Steve] §7[§cFlucht§7] §cDazu", "Setzt den Spawn", "Setzt den Spawn", "kein Spawnpoint", "§cdeaktiviert",
				"status: ''", "blocks: 10").contains("Border"));
	}

	@Test
	void playsAGameFromTheSpawnpointSavedBeforeARestart() throws Exception {
		server("op Steve\njoin Steve 100 70 -20\nSteve: /flucht spawnpoint");
		server("op Steve\njoin Steve 0 64 0\njoin Alex 3 64 3\nSteve: /flucht start\ntick 999\nSteve: /flucht start\n"
				+ "tick 2\nSteve: /flucht pause\nSteve: /flucht pause\ntick 24000\njoin Alex 5 64 5\nSteve: /flucht start\n"
				+ "Steve: /flucht stop\nSteve: /flucht stop\nSteve: /flucht pause\ntick 24000",
				"centre world 100.0 70.0 -20.0", "Alex teleported to world 100.0 70.0 -20.0", "läuft bereits",
				"[Alex] §7[§cFlucht§7] §aDie Welt hat sich um 10", "pausiert", "bereits pausiert", "wieder zum laufen",
				"gestoppt", "läuft nicht", "läuft nicht", "status: ''");
		assertEquals(60, Bukkit.getWorld("world").getWorldBorder().getSize());
		// Players are listed in join order: Steve was moved to the saved spawnpoint, and Alex
		// stays at his rejoin position.
		assertEquals("[world 100.0 70.0 -20.0, world 5.0 64.0 5.0]",
				Bukkit.getOnlinePlayers().stream().map(player -> player.getLocation()).toList().toString());
	}
}
