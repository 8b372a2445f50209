// Stand-in for a Bukkit server, which no registry here serves: it does the host's part for a plugin
// jar (loads and enables it, hands it events, ticks its tasks) and shows on the console what a
// host would show. It is no game server (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
    private static final Logger LOGGER = Logger.getLogger("Server");

    static {
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String source = LOGGER.getName().equals(record.getLoggerName()) ? "" : "[" + record.getLoggerName() + "] ";
                System.out.println("[" + record.getLevel() + "] " + source + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    private final File root;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            LOGGER.info(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server that runs in root: its plugins' data folders are root/plugins/NAME. */
    public StandInServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /**
     * Starts: loads each plugin jar given, then reads console lines until stop or the end of input.
     */
    public static void main(String[] jars) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer(new File("."));
        for (String jar : jars) {
            server.loadPlugin(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && server.runLine(line)) {
            line = in.readLine();
        }
        if (line == null) {
            server.stop();
        }
    }

    /**
     * Reads the jar's plugin.yml, creates its main class and enables it. An exception out of
     * onEnable is logged; what the plugin registered before it stays.
     */
    public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException(jar + " holds no plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = pluginYml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.initialize(this, description, new File(root, "plugins" + File.separator + description.getName()));
        plugins.add(plugin);
        LOGGER.info("Enabling " + description.getFullName());
        try {
            plugin.onEnable();
        } catch (Throwable thrown) {
            LOGGER.log(Level.SEVERE, "Error occurred while enabling " + description.getFullName() + " (Is it up to date?)", thrown);
        }
        return plugin;
    }

    /** Runs one console line; false once the server has stopped. A line that fails says why. */
    public boolean runLine(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    return true;
                case "stop":
                    stop();
                    return false;
                case "join":
                    join(new Player(words[1], new Location(world, 0, 64, 0)));
                    break;
                case "gamemode":
                    player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase(Locale.ROOT)));
                    break;
                case "hold":
                    player(words[1]).getInventory().setItemInMainHand(new ItemStack(
                            Material.valueOf(words[2].toUpperCase(Locale.ROOT)),
                            words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "use":
                    call(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR));
                    break;
                case "hit":
                    hit(player(words[1]), words[2].toUpperCase(Locale.ROOT),
                            words.length > 3 ? DamageCause.valueOf(words[3].toUpperCase(Locale.ROOT)) : DamageCause.ENTITY_ATTACK);
                    break;
                case "die":
                    LOGGER.info(words[1] + " died");
                    call(new PlayerDeathEvent(player(words[1])));
                    break;
                case "wait":
                    for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
                        scheduler.tick();
                    }
                    break;
                default:
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown console line: " + line.trim());
                    }
                    command(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
            }
        } catch (RuntimeException e) {
            LOGGER.warning(e.toString());
        }
        return true;
    }

    /** The player comes online. */
    public void join(Player player) {
        players.put(player.getName(), player);
        LOGGER.info(player.getName() + " joined the game");
    }

    /** Hands the event to the plugins and says when they left it cancelled. */
    public void call(Event event) {
        pluginManager.callEvent(event);
        if (event instanceof PlayerInteractEvent && ((PlayerInteractEvent) event).isCancelled()) {
            LOGGER.info(event.getClass().getSimpleName() + " cancelled");
        }
    }

    /** Disables each plugin; an exception out of onDisable is logged. */
    public void stop() {
        // Plugins' scheduled tasks and registered listeners stay in place here, whereas Bukkit's
        // plugin manager cancels a disabled plugin's tasks and unregisters its listeners.
        for (JavaPlugin plugin : plugins) {
            LOGGER.info("Disabling " + plugin.getDescription().getFullName());
            try {
                plugin.onDisable();
            } catch (Throwable thrown) {
                LOGGER.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), thrown);
            }
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return player;
    }

    private void hit(Player player, String kind, DamageCause cause) {
        Entity target;
        switch (kind) {
            case "ZOMBIE":
                target = new Zombie("Zombie", player.getLocation());
                break;
            case "PIG_ZOMBIE":
                target = new PigZombie("Zombie Pigman", player.getLocation());
                break;
            case "COW":
                target = new Entity("Cow", player.getLocation());
                break;
            default:
                throw new IllegalArgumentException("Unknown entity " + kind);
        }
        call(new EntityDamageByEntityEvent(player, target, cause));
    }

    /**
     * Only a name declared in plugin.yml is matched, and the first loaded plugin declaring it
     * wins; Bukkit's command map also takes aliases and the plugin-name prefix form.
     */
    private void command(String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(console, label, args);
                return;
            }
        }
        LOGGER.info("Unknown command: " + label);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public boolean addRecipe(ShapedRecipe recipe) {
        LOGGER.info("Recipe added: " + recipe);
        return true;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }
}
