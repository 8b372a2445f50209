/*
 * Starts a server rooted in a fresh temporary folder and loads the plugin from the build output.
 * It drives the plugin with text lines passed to runLine (join, hit, die, wait, hold, gamemode) or
 * with direct event calls. It then checks what the plugin leaves behind: the config file, the
 * shared affectedPlayers list, held stacks, countdown maps and log records. Each test starts with
 * affectedPlayers cleared and the log buffer emptied after startup. Records are captured by a
 * handler on the server logger, and most tests end by requiring that nothing at WARNING or above
 * was logged.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plugin as the stand-in server starts it: from its built classes and their plugin.yml. */
class RecipePluginTest {
    /**
     * JUnit makes a new directory for each test, so every test starts a server with no config file
     * written yet.
     */
    @TempDir
    Path root;
    private StandInServer server;
    private RecipePlugin plugin;
    /**
     * Filled by the handler below and reset after each startup, so it holds only what the test
     * itself caused.
     */
    private final List<LogRecord> logged = new ArrayList<>();
    /**
     * Keeps records in memory, so flush and close have nothing to do.
     */
    private final Handler recorder = new Handler() {
        @Override
        public void publish(LogRecord record) {
            logged.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void start() throws Exception {
        // affectedPlayers is static, so entries from an earlier test would otherwise still be
        // there when this one starts.
        ProtectionListener.affectedPlayers.clear();
        plugin = startServer();
        // The enable stops where a hidden config key gives nothing (see README); what follows is
        // what the tests look at.
        logged.clear();
    }

    private RecipePlugin startServer() throws Exception {
        server = new StandInServer(root.toFile());
        // Removing first keeps the recorder attached only once when startServer runs twice in a
        // test and the logger is the same object both times, so no record is counted twice.
        server.getLogger().removeHandler(recorder);
        server.getLogger().addHandler(recorder);
        // Loads from the build's classes directory; the cast fails the test at once if the loaded
        // plugin is not a RecipePlugin.
        return (RecipePlugin) server.loadPlugin(new File("target/classes"));
    }

    @AfterEach
    void stopRecording() {
        // Detaching keeps this test's handler from collecting records that later tests log.
        server.getLogger().removeHandler(recorder);
    }

    private void assertNothingFailed() {
        for (LogRecord record : logged) {
            // Any record at WARNING or SEVERE fails the test; the message adds the thrown
            // exception, or null, to show the cause.
            assertTrue(record.getLevel().intValue() < Level.WARNING.intValue(), record.getMessage() + ": " + record.getThrown());
        }
    }

    private Player online(String name) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new AssertionError(name + " is not online");
    }

    /** Every config key is the hidden empty one (see README), so one value sets them all: 100 makes a hit's chance 100%. */
    private void everyKeyReads(String value) throws Exception {
        // Overwrites the config written at startup; the plugin sees the new value only after
        // createConfigIfMissing reads the file again.
        Files.writeString(root.resolve("plugins/RecipePlugin/config.yml"), "'': " + value + "\n");
        plugin.createConfigIfMissing();
    }

    private void hitAndAssertAffected(String name, String kind) {
        server.runLine("hit " + name + " " + kind);
        // contains, not equality, so players already affected earlier in the test do not break the
        // check.
        assertTrue(ProtectionListener.affectedPlayers.contains(name), name + " not affected by a hit on " + kind);
    }

    @Test
    void firstStartWritesTheConfigAndASecondStartFindsIt() throws Exception {
        Path config = root.resolve("plugins/RecipePlugin/config.yml");
        // The first start must copy the bundled config.yml byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("target/classes/config.yml")), Files.readAllBytes(config));

        Files.writeString(config, "greeting: hello\n");
        // The test requires a second start to leave an existing file untouched and to read the
        // edited value from it.
        plugin = startServer();
        assertEquals("greeting: hello\n", Files.readString(config));
        assertEquals("hello", plugin.getConfig().getString("greeting"));

        // What the reload command runs: afterwards the plugin reads the file as it is now.
        Files.writeString(config, "greeting: again\n");
        plugin.createConfigIfMissing();
        assertEquals("again", plugin.getConfig().getString("greeting"));
    }

    @Test
    void aPlayerWhoHitsAZombieOrAPigZombieBecomesAffectedOnce() throws Exception {
        everyKeyReads("100");
        server.runLine("join alex");
        server.runLine("join bob");
        hitAndAssertAffected("alex", "ZOMBIE");
        hitAndAssertAffected("bob", "PIG_ZOMBIE");
        // A second hit on alex must not add a duplicate: the list must still read alex, then bob,
        // in the order they were first hit.
        server.runLine("hit alex ZOMBIE");
        assertEquals(List.of("alex", "bob"), ProtectionListener.affectedPlayers);
        assertNothingFailed();
    }

    @Test
    void hittingACowOrWithThornsNeverAffects() throws Exception {
        everyKeyReads("100");
        server.runLine("join alex");
        // A cow is not a zombie, and a zombie hit whose cause is THORNS is skipped as well, so
        // neither hit may add alex.
        server.runLine("hit alex COW");
        server.runLine("hit alex ZOMBIE THORNS");
        assertTrue(ProtectionListener.affectedPlayers.isEmpty());
        assertNothingFailed();
    }

    @Test
    void anAffectedPlayerWhoDiesIsNoLongerAffected() throws Exception {
        everyKeyReads("100");
        server.runLine("join alex");
        hitAndAssertAffected("alex", "ZOMBIE");
        // Dying must take alex off the list he was put on by the hit.
        server.runLine("die alex");
        assertFalse(ProtectionListener.affectedPlayers.contains("alex"));
        assertNothingFailed();
    }

    @Test
    void theEffectsTaskRunsEachPeriodOverOnlineAffectedPlayers() {
        // An array rather than ints, because the anonymous Player subclasses increment its slots
        // and a captured local must be effectively final; slot 0 counts alex, slot 1 bob.
        int[] visits = new int[2];
        // Affected players in creative and in spectator, listed first, pass over only themselves.
        server.runLine("join cy");
        server.runLine("gamemode cy CREATIVE");
        server.runLine("join sam");
        server.runLine("gamemode sam SPECTATOR");
        // Joined as counting players rather than through runLine, so the test sees every time the
        // task looks at them.
        server.join(countingVisits("alex", visits, 0));
        server.join(countingVisits("bob", visits, 1));
        // bob is left off the list, so his count must stay at zero.
        ProtectionListener.affectedPlayers.addAll(List.of("cy", "sam", "alex"));

        server.runLine("wait 1");
        int firstSecond = visits[0];
        server.runLine("wait 1");
        // The count must rise during the first wait and again during the second, which shows the
        // task repeats rather than running once.
        assertTrue(firstSecond > 0 && visits[0] > firstSecond, "alex visited " + firstSecond + ", then " + visits[0] + " times");
        assertEquals(0, visits[1]);
        assertNothingFailed();
    }

    /** A player that counts how often the task reads its game mode, the first thing it asks of an affected player. */
    private static Player countingVisits(String name, int[] visits, int slot) {
        return new Player(name, new Location(new World("world"), 0, 64, 0)) {
            @Override
            public GameMode getGameMode() {
                visits[slot]++;
                // Still returns the real mode, SURVIVAL unless changed, so counting does not alter
                // what the task decides.
                return super.getGameMode();
            }
        };
    }

    @Test
    void aRightClickWithAHeldStackGoesThroughTheListener() {
        server.runLine("join alex");
        server.runLine("hold alex PAPER 3");
        // Marked affected directly rather than by a hit, so no config value is needed.
        ProtectionListener.affectedPlayers.add("alex");
        Player alex = online("alex");
        PlayerInteractEvent click = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR);

        // The listener gets the event; the checks below expect no cancel and no change to the
        // three held paper.
        server.call(click);
        assertFalse(click.isCancelled());
        assertEquals(3, alex.getInventory().getItemInMainHand().getAmount());
        assertNothingFailed();
    }

    @Test
    void theCountdownLowersTheCountEachRunAndAtZeroClearsThePlayerAndStops() {
        server.runLine("join alex");
        server.runLine("join bob");
        Player alex = online("alex");
        Player bob = online("bob");
        // Built directly rather than taken from the plugin, so its maps start empty and hold only
        // the two countdowns set up here.
        ProtectionListener listener = new ProtectionListener(plugin);
        startCountdown(listener, alex, 2);
        // bob starts at 0, so his first run clears him at once; alex, starting at 2, needs two
        // runs.
        startCountdown(listener, bob, 0);

        server.runLine("wait 1");
        assertEquals(1, listener.getUsageCounts().get(alex));
        assertTrue(listener.getCooldownTasks().containsKey(alex));
        assertFalse(listener.getUsageCounts().containsKey(bob));
        assertFalse(listener.getCooldownTasks().containsKey(bob));

        server.runLine("wait 1");
        assertFalse(listener.getUsageCounts().containsKey(alex));
        assertFalse(listener.getCooldownTasks().containsKey(alex));

        // Putting counts back after both tasks have ended shows they were cancelled: a task still
        // running would lower these 5s during the next two waits.
        listener.getUsageCounts().put(alex, 5);
        listener.getUsageCounts().put(bob, 5);
        server.runLine("wait 2");
        assertEquals(5, listener.getUsageCounts().get(alex));
        assertEquals(5, listener.getUsageCounts().get(bob));
        assertNothingFailed();
    }

    /** As the listener sets a countdown up after a use. */
    private void startCountdown(ProtectionListener listener, Player player, int count) {
        // The count goes in before the task starts, since each run of the task lowers it.
        listener.getUsageCounts().put(player, count);
        listener.getCooldownTasks().put(player, new CountdownTask(listener, player));
        // Fetched back from the map and started with a 20-tick delay and a 20-tick period.
        listener.getCooldownTasks().get(player).runTaskTimer(plugin, 20L, 20L);
    }

    @Test
    void theDisableLogsThroughThePluginsLogger() {
        server.stop();
        // Records are matched by logger name, so the check passes only if the disable logs through
        // the plugin's own logger.
        assertTrue(logged.stream().anyMatch(record -> record.getLoggerName().equals(plugin.getLogger().getName())));
        assertNothingFailed();
    }
}
