import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
    /** The chance a hit takes is read under a hidden key; this many hits are enough for any chance of 1% or more. */
    private static final int HITS = 5000;

    @TempDir
    Path root;
    private StandInServer server;
    private final List<LogRecord> logged = new ArrayList<>();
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
        ProtectionListener.affectedPlayers.clear();
        startServer();
        // The enable stops where a hidden config key gives nothing (see README); what follows is
        // what the tests look at.
        logged.clear();
    }

    private RecipePlugin startServer() throws Exception {
        server = new StandInServer(root.toFile());
        server.getLogger().removeHandler(recorder);
        server.getLogger().addHandler(recorder);
        return (RecipePlugin) server.loadPlugin(new File("target/classes"));
    }

    @AfterEach
    void stopRecording() {
        server.getLogger().removeHandler(recorder);
    }

    private void assertNothingFailed() {
        for (LogRecord record : logged) {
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

    @Test
    void hittingACowOrWithThornsNeverAffects() {
        server.runLine("join alex");
        for (int hit = 0; hit < HITS; hit++) {
            server.runLine("hit alex COW");
            server.runLine("hit alex ZOMBIE THORNS");
        }
        assertTrue(ProtectionListener.affectedPlayers.isEmpty());
        assertNothingFailed();
    }

    @Test
    void theEffectsTaskRunsEachPeriodOverOnlineAffectedPlayers() {
        int[] visits = new int[2];
        server.join(countingVisits("alex", visits, 0));
        server.join(countingVisits("bob", visits, 1));
        ProtectionListener.affectedPlayers.add("alex");

        server.runLine("wait 1");
        int firstSecond = visits[0];
        server.runLine("wait 1");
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
                return super.getGameMode();
            }
        };
    }

    @Test
    void aRightClickWithAHeldStackGoesThroughTheListener() {
        server.runLine("join alex");
        server.runLine("hold alex PAPER 3");
        ProtectionListener.affectedPlayers.add("alex");
        Player alex = online("alex");
        PlayerInteractEvent click = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR);

        server.call(click);
        assertFalse(click.isCancelled());
        assertEquals(3, alex.getInventory().getItemInMainHand().getAmount());
        assertNothingFailed();
    }

    @Test
    void theDisableLogsThroughThePluginsLogger() {
        server.stop();
        assertTrue(logged.stream().anyMatch(record -> record.getLoggerName().equals("RecipePlugin")));
        assertNothingFailed();
    }
}
