/*
 * Keeps a shared list of player names and lets listed players spend a configured item, driven by
 * three server events. onEntityDamage can add a player who hits a Zombie or PigZombie to
 * affectedPlayers after a percent roll. onPlayerInteract starts when the main-hand stack matches
 * an item built from configuration; it turns away two game modes, players with a recorded usage
 * count and unlisted players, then rolls again. Either result takes one item, records a usage
 * count and starts a CountdownTask timer, and a successful roll also removes the name;
 * onPlayerDeath removes it too. Every library call goes through a private static helper that links
 * a ConstantCallSite through bootstrap on first use and caches it, or its LinkageError, in one of
 * 104 CallSiteLinkage cells.
 */
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ProtectionListener implements Listener {
    /**
     * Every configuration read starts from this object. Each getConfigN helper receives it as an
     * Object and returns a FileConfiguration, so the configuration is fetched again for almost
     * every value instead of once per event.
     */
    private final RecipePlugin plugin;
    /**
     * Holds names, not Player objects. It is public, static and mutable, so every listener
     * instance and any other code see and change the same list. onEntityDamage adds entries;
     * onPlayerInteract removes one on a successful roll and onPlayerDeath removes one on death.
     */
    public static ArrayList<String> affectedPlayers;
    /**
     * Replaced with a new list of colorized lore on every interact event, so after a call it holds
     * only the most recent event's lore; no other method here reads it.
     */
    private List<String> loreLines;
    /**
     * Maps a player to the configured value stored when they last used the item. While a key is
     * present, onPlayerInteract refuses further use and shows that value in its message. Nothing
     * in this class removes keys; the map is reachable from outside through getUsageCounts.
     */
    private final HashMap<Player, Integer> usageCounts;
    /**
     * Holds the CountdownTask created for each player on use. The timer is started from the value
     * read back out of this map, so the map entry and the scheduled task are the same object.
     */
    private final HashMap<Player, BukkitRunnable> cooldownTasks;

    static {
        // Runs once when the class loads, so the list exists before any instance or handler
        // touches it, and building more listeners never resets it.
        affectedPlayers = new ArrayList<>();
    }

    /**
     * Only stores the plugin and creates two empty maps. affectedPlayers is not touched, so names
     * added through an earlier listener stay listed.
     */
    public ProtectionListener(RecipePlugin plugin) {
        this.plugin = plugin;
        this.usageCounts = new HashMap<>();
        this.cooldownTasks = new HashMap<>();
    }

    /**
     * Returns the live map itself, not a copy, so a change made through it is seen by the
     * containsKey18 check in onPlayerInteract.
     */
    HashMap<Player, Integer> getUsageCounts() {
        return usageCounts;
    }

    /**
     * Returns the live task map itself; a caller holding it sees each new CountdownTask as soon as
     * mapPut68 stores it.
     */
    HashMap<Player, BukkitRunnable> getCooldownTasks() {
        return cooldownTasks;
    }

    /**
     * Passes '&' as the colour marker to translateColor0. Only the display name and lore lines use
     * this method; the chat messages call their own translateColorN helpers with the same '&'.
     */
    String colorize(String message) {
        return translateColor0('&', message);
    }

    /**
     * The checks run in a fixed order, and a failed check cancels the event and returns before any
     * state changes: blocked game mode, then an existing usage count, then an unlisted name. A
     * held stack that does not match, or a non-matching action, skips the whole block without
     * cancelling. A player who passes every check reaches the roll. Both roll outcomes take one
     * item, store a usage count and start a timer, and neither cancels the event.
     */
    @EventHandler
    void onPlayerInteract(PlayerInteractEvent event) {
        try {
            // Fetched once here only for the guard; each later read goes through its own
            // getConfigN helper with its own cell.
            FileConfiguration config = getConfig2(plugin);
            // When the guard is false the handler returns before building the item, so no check,
            // message, item change or map update runs and the event is left untouched.
            if (!configContains1(config, TextDecryptor.decrypt(""))) {
                return;
            }

            // The reference stack is rebuilt from configuration on every interact. Its Material
            // comes from the string that getMaterial3 converts, and its amount comes from getInt6.
            // A change to the loaded configuration therefore applies on the next click.
            ItemStack restrictedItem = new ItemStack(getMaterial3(getString4(getConfig5(plugin), TextDecryptor.decrypt(""))),
                    getInt6(getConfig7(plugin), TextDecryptor.decrypt("")));
            // The meta is edited as a separate object and only attached by setItemMeta13 further
            // down. Until then the display name and lore are not part of restrictedItem.
            ItemMeta meta = getItemMeta8(restrictedItem);
            // The configured name goes through colorize, so its '&' codes become colour codes
            // before the held stack is compared with this one.
            meta.setDisplayName(colorize(getString9(getConfig10(plugin), TextDecryptor.decrypt(""))));

            // A fresh list for each event keeps lore from piling up across clicks. Appending to
            // the old list would add the lines again on every interaction, and the reference item
            // would then differ from one event to the next.
            loreLines = new ArrayList<>();
            // The raw List is cast unchecked to List<String>. An element that is not a String
            // throws ClassCastException when the loop reads it, and the catch below passes that
            // on. An empty list gives empty lore.
            for (String line : (List<String>) getStringList11(getConfig12(plugin), TextDecryptor.decrypt(""))) {
                loreLines.add(colorize(line));
            }
            // Lore and name must both be on the meta before setItemMeta13 attaches it; otherwise
            // the reference stack would be compared without them.
            meta.setLore(loreLines);
            // The boolean returned by the helper is ignored.
            setItemMeta13(restrictedItem, meta);

            // getPlayer14 reads the acting player from the event. The held stack comes straight
            // from the main hand, so an item held only in the off hand never matches.
            Player player = getPlayer14(event);
            ItemStack playerItem = player.getInventory().getItemInMainHand();
            // Both conditions must hold. The held stack must compare as similar to the reference,
            // and the event action must equal one of two constants read through ReflectionBridge.
            // getAction16 and getAction17 share one id, so they read the same event's action
            // twice, the second time only if the first comparison fails.
            if (isSimilar15(playerItem, restrictedItem) && (
                    getAction16(event) == (Action) ReflectionBridge.getStaticField(1252090741)
                            || getAction17(event) == (Action) ReflectionBridge.getStaticField(-225156232))) {
                // A player whose game mode equals either constant gets a message and a cancelled
                // event before any usage check, so no count, timer, list or item change happens
                // for them.
                if (player.getGameMode() == (GameMode) ReflectionBridge.getStaticField(1793680210)
                        || player.getGameMode() == (GameMode) ReflectionBridge.getStaticField(549675857)) {
                    // The configured text is coloured with '&' by translateColor71; no placeholder
                    // is replaced in this message.
                    player.sendMessage(
                            translateColor71('&', getString72(getConfig73(plugin), TextDecryptor.decrypt(""))));
                    // Cancelling keeps the interaction from having its normal effect, and the
                    // return keeps the roll from running.
                    setCancelled74(event, true);
                    return;
                }

                // Any key in usageCounts blocks use, whatever number is stored. The message is
                // read by getString21, its placeholder is replaced by replace20 with the text
                // valueToString23 makes from the stored value, and only then is it coloured.
                // Because of that order, '&' codes inside the inserted value are translated too.
                if (containsKey18(usageCounts, player)) {
                    // getPlayer25 fetches the same player again through its own separately linked
                    // cell.
                    getPlayer25(event).sendMessage(
                            translateColor19('&', replace20(getString21(getConfig22(plugin), TextDecryptor.decrypt("")),
                                    TextDecryptor.decrypt(""),
                                    valueToString23(mapGet24(usageCounts, player)))));
                    // Cancelling and returning leaves the stored value, the map entries and any
                    // running task unchanged while the key exists.
                    setCancelled26(event, true);
                    return;
                } else if (!listContains27(affectedPlayers, player.getName())) {
                    // Colours the not-listed message through translateColor28 before sending it.
                    player.sendMessage(translateColor28('&',
                            getString29(getConfig30(plugin), TextDecryptor.decrypt(""))));
                    // Cancelled and returned so no roll, item change or map update happens for an
                    // unlisted player.
                    setCancelled31(event, true);
                    return;
                }

                // Draws from a new Random with bound 100. With the 0 to 99 range that
                // Random.nextInt(100) gives, a configured value of 30 succeeds for draws 0 to 29,
                // a 30 percent chance. A value of 0 or less never succeeds, and 100 or more always
                // does.
                if (nextInt32(new Random(), 100) < getInt33(getConfig34(plugin), TextDecryptor.decrypt(""))) {
                    // The success message has no placeholder. It is coloured with '&' and sent
                    // before any state change.
                    player.sendMessage(
                            translateColor35('&', getString36(getConfig37(plugin), TextDecryptor.decrypt(""))));

                    // Success removes the name. The player must be added again by onEntityDamage
                    // before the item works for them, and their usage entry must also be gone.
                    listRemove38(affectedPlayers, player.getName());

                    // Takes one item by setting the amount to the current amount minus one: a
                    // stack of 5 becomes 4 and a stack of 1 becomes 0.
                    setAmount39(playerItem, getAmount40(playerItem) - 1);

                    // The success sound has its own on/off flag. The Sound comes from a configured
                    // name, and the two configured ints go where playSound expects float volume
                    // and pitch, so only whole-number values can be set.
                    if (getBoolean41(getConfig42(plugin), TextDecryptor.decrypt(""))) {
                        // Played through the world at the player's location rather than sent to
                        // the player alone.
                        player.getWorld().playSound(player.getLocation(),
                                getSound43(getString44(getConfig45(plugin), TextDecryptor.decrypt(""))),
                                getInt46(getConfig47(plugin), TextDecryptor.decrypt("")),
                                getInt48(getConfig49(plugin), TextDecryptor.decrypt("")));
                    }
                } else {
                    // A failed roll has its own message and still takes one item. It leaves the
                    // name in affectedPlayers, so the player can try again once their usage entry
                    // is cleared.
                    player.sendMessage(
                            translateColor50('&', getString51(getConfig52(plugin), TextDecryptor.decrypt(""))));

                    // Same one-item decrement as the success branch, read and written through
                    // separate helpers in their own cells.
                    setAmount53(playerItem, getAmount54(playerItem) - 1);

                    // The failure sound has its own flag, sound name, volume and pitch settings,
                    // independent of the success branch.
                    if (getBoolean55(getConfig56(plugin), TextDecryptor.decrypt(""))) {
                        // Plays at the player's location using the failure branch's sound, volume
                        // and pitch.
                        player.getWorld().playSound(player.getLocation(),
                                getSound57(getString58(getConfig59(plugin), TextDecryptor.decrypt(""))),
                                getInt60(getConfig61(plugin), TextDecryptor.decrypt("")),
                                getInt62(getConfig63(plugin), TextDecryptor.decrypt("")));
                    }
                }

                // Limit-Nutzung aktualisieren
                mapPut64(usageCounts, player,
                        boxInteger65(getInt66(getConfig67(plugin), TextDecryptor.decrypt(""))));

                // Cooldown-Timer starten
                mapPut68(cooldownTasks, player,
                        new CountdownTask(this, player));
                // Runs after either roll result. Just before this, the usage map gets the
                // configured int boxed by boxInteger65, and the task map gets a new CountdownTask
                // bound to this listener and player. Here that task, read back from the map, is
                // scheduled with a 20-tick delay and a 20-tick period. At the normal 20 ticks per
                // second it first runs after one second and then every second. The returned
                // BukkitTask is discarded.
                runTaskTimer69(
                        (BukkitRunnable) mapGet70(cooldownTasks, player),
                        plugin, 20L, 20L);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the caught Throwable itself, checked or not, without wrapping it.
            // The throw keyword is needed only because the call's declared result is a
            // RuntimeException, and it is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only a player hitting a Zombie or PigZombie can be added. Because the checks are joined by
     * &&, later ones run only if earlier ones pass. The cause must differ from a constant read
     * through ReflectionBridge, the player must lack the permission named in configuration, and
     * the name must not be listed yet. A successful roll adds the name; the damage event itself is
     * never cancelled or changed.
     */
    @EventHandler
    void onEntityDamage(EntityDamageByEntityEvent event) {
        // Damager and target are read through linked helpers. instanceof yields false for null, so
        // neither value needs its own null check.
        Entity damager = getDamager75(event);
        Entity entity = getEntity76(event);

        // The listContains81 check keeps names unique. Without it a second hit could add the name
        // twice, and a single ArrayList.remove in onPlayerInteract or onPlayerDeath removes only
        // the first copy.
        if (damager instanceof Player && (entity instanceof Zombie || entity instanceof PigZombie)
                && !causeEquals77(getCause78(event), (DamageCause) ReflectionBridge.getStaticField(763519778))
                && !damager.hasPermission(getString79(getConfig80(plugin), TextDecryptor.decrypt("")))
                && !listContains81(affectedPlayers, damager.getName())) {
            // Same roll shape as in onPlayerInteract but against a separately configured chance.
            // With a value of 25, draws 0 to 24 add the name and 25 to 99 do nothing.
            if (nextInt82(new Random(), 100) < getInt83(getConfig84(plugin), TextDecryptor.decrypt(""))) {
                // The name is added before the optional message and sound, so the player is listed
                // even when both flags are off.
                listAdd85(affectedPlayers, damager.getName());
                // Message and sound have separate flags, so either can be on without the other.
                if (getBoolean86(getConfig87(plugin), TextDecryptor.decrypt(""))) {
                    damager.sendMessage(
                            translateColor88('&', getString89(getConfig90(plugin), TextDecryptor.decrypt(""))));
                }
                // Reads the sound flag through getBoolean91, separate from the message flag.
                if (getBoolean91(getConfig92(plugin), TextDecryptor.decrypt(""))) {
                    // The sound plays at the damager's location with the configured name, and the
                    // volume and pitch ints are widened to float as in the interact branches.
                    damager.getWorld().playSound(damager.getLocation(),
                            getSound93(getString94(getConfig95(plugin), TextDecryptor.decrypt(""))),
                            getInt96(getConfig97(plugin), TextDecryptor.decrypt("")),
                            getInt98(getConfig99(plugin), TextDecryptor.decrypt("")));
                }
            }
        }
    }

    /**
     * Removes a listed player's name on any death, whatever the cause; usageCounts and
     * cooldownTasks are not touched here.
     */
    @EventHandler
    void onPlayerDeath(PlayerDeathEvent event) {
        // getPlayer100 uses its own id, not the one shared by getPlayer14 and getPlayer25, and
        // reads the dying player from the death event.
        Player player = getPlayer100(event);
        // The contains check only skips the remove call for unlisted names; remove alone would
        // also leave the list unchanged for them.
        if (listContains101(affectedPlayers, player.getName())) {
            // Remove player from list when they die
            listRemove102(affectedPlayers, player.getName());
        }
    }

    // Links a call site to the method registered under the base-32 id passed as its name.
    private static Object bootstrap(Object lookup, Object name, Object type) {
        // The name arrives as a String and is parsed in radix 32, so "10" would give 32 and a
        // leading minus gives a negative id. ReflectionBridge.findMethod maps the id to a Method,
        // unreflect turns it into a handle using the caller's lookup, and asType adapts it to the
        // call-site type, such as Object parameters. A ConstantCallSite's target never changes, so
        // each cell is linked once.
        try {
            return new ConstantCallSite(((MethodHandles.Lookup) lookup)
                    .unreflect(ReflectionBridge.findMethod(Integer.valueOf((String) name, 32)))
                    .asType((MethodType) type));
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException from unreflect is wrapped here. A NumberFormatException
            // from the parse or a WrongMethodTypeException from asType propagates, and
            // createCallSite wraps it in BootstrapMethodError.
            throw new BootstrapMethodError(e);
        }
    }

    /**
     * When called as throw sneakyThrow(x), T is inferred as RuntimeException, so any Throwable,
     * checked or not, can leave a method that declares no throws clause. The cast to T is erased
     * and does nothing at run time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }

    /**
     * Every helper below follows this pattern. It reads its cell, and if the cell is empty,
     * creates the call site from the bootstrap handle, a fresh lookup, an id string and the
     * expected MethodType. It stores the site or the LinkageError, then calls the site's target
     * with invokeExact. This helper owns cell 0 and id "100" with type (char,Object)String.
     */
    private static String translateColor0(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        // A null cell means nothing is linked yet. Two threads can both see null here and both
        // build a site; store keeps only the first.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // createCallSite receives the bootstrap handle, then the lookup, id and type in
                // that order; it also uses the type to check the site's target.
                linkage = CallSiteLinkage.store(0, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                // Caching the error means a failed link is never retried: every later call to this
                // helper rethrows the same LinkageError from linkage.get().
                linkage = CallSiteLinkage.store(0, null, e);
            }
        }
        try {
            // get() throws the cached error if there is one; otherwise the stored value is this
            // cell's CallSite.
            mh = ((CallSite) linkage.get()).getTarget();
            // invokeExact needs the call's static types to match the handle type exactly, hence
            // the cast to String and the char and Object arguments as declared; any difference
            // throws WrongMethodTypeException.
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            // rethrow throws the target's failure as it is, checked or not, so callers see the
            // real exception instead of a wrapper.
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 1 caches a MethodHandle for bootstrap itself, found by name on this class with type
     * (Object,Object,Object)Object. Every helper calls this before linking, so a failure here is
     * cached once and every later link attempt rethrows it.
     */
    private static MethodHandle bootstrapHandle0() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic needs the exact name and type of bootstrap; renaming bootstrap or
                // changing its parameter types would make every helper fail to link.
                linkage = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(ProtectionListener.class,
                        "bootstrap", threeObjectsToObject()),
                        null);
            } catch (ReflectiveOperationException e) {
                // A cell can only hold a LinkageError, so reflective failures are converted by
                // toLinkageError first; a missing method, for example, is stored as
                // NoSuchMethodError.
                linkage = CallSiteLinkage.store(1, null, CallSiteLinkage.toLinkageError(e));
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(1, null, e);
            }
        }
        // Returns the cached handle, or throws the cached error.
        return (MethodHandle) linkage.get();
    }

    /**
     * Type used to look up bootstrap and by the two three-argument map-put helpers.
     */
    private static MethodType threeObjectsToObject() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Type for the colour helpers: a primitive char and an Object in, a String out. Character.TYPE
     * is the primitive char class, not the Character wrapper.
     */
    private static MethodType charAndObjectToString() {
        Class<?>[] parameterTypes = new Class<?>[] { Character.TYPE, Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 2, id "101", type (Object,Object)boolean; onPlayerInteract uses it as its opening
     * guard, passing the configuration and a path.
     */
    private static boolean configContains1(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(2, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "101", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(2, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Shared by every two-argument boolean helper: the guard, the item comparison, the map and
     * list checks, list add and remove, setItemMeta13, the config flags and the cause comparison.
     */
    private static MethodType objectsToBoolean() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 3 under id "102". Every getConfigN helper uses that id and type, but each has its own
     * cell and so links separately on its own first call.
     */
    private static FileConfiguration getConfig2(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(3, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(3, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * One Object in and a FileConfiguration out; callers pass the plugin field as the Object.
     */
    private static MethodType objectToFileConfiguration() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(FileConfiguration.class, parameterTypes);
    }

    /**
     * Cell 4, id "103"; turns the string read by getString4 into the Material of the reference
     * stack.
     */
    private static Material getMaterial3(Object materialName) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(4,
                        CallSiteLinkage.createCallSite(bootstrapHandle0(), MethodHandles.lookup(), "103",
                                objectToMaterial()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(4, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Material) mh.invokeExact(materialName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning Material, matching the cast in getMaterial3's invokeExact.
     */
    private static MethodType objectToMaterial() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Material.class, parameterTypes);
    }

    /**
     * Cell 5, id "104". Every getStringN helper uses this id, each returning the String found at
     * the path it is given.
     */
    private static String getString4(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(5, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(5, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Two Object parameters returning String, used by every string read.
     */
    private static MethodType objectsToString() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 6; supplies the configuration for the material-name read in getString4.
     */
    private static FileConfiguration getConfig5(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(6, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(6, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 7, id "105", type (Object,Object)int; its result is the amount given to the reference
     * stack.
     */
    private static int getInt6(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(7, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(7, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * The primitive int return lets int results come back without unboxing.
     */
    private static MethodType objectsToInt() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 8; supplies the configuration for the amount read in getInt6.
     */
    private static FileConfiguration getConfig7(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(8, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(8, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 9, id "106"; returns the ItemMeta that onPlayerInteract edits and later hands to
     * setItemMeta13.
     */
    private static ItemMeta getItemMeta8(Object obj) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(9, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "106", objectToItemMeta()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(9, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (ItemMeta) mh.invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning ItemMeta.
     */
    private static MethodType objectToItemMeta() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(ItemMeta.class, parameterTypes);
    }

    /**
     * Cell 10; reads the display-name text that colorize then translates.
     */
    private static String getString9(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(10, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(10, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 11; configuration for the display-name read.
     */
    private static FileConfiguration getConfig10(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(11, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(11, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 12, id "107"; returns a raw List whose elements are checked as Strings only when the
     * lore loop reads them.
     */
    private static List getStringList11(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(12, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "107", objectsToList()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(12, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (List) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Two Object parameters returning a raw List.
     */
    private static MethodType objectsToList() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(List.class, parameterTypes);
    }

    /**
     * Cell 13; configuration for the lore read.
     */
    private static FileConfiguration getConfig12(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(13, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(13, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 14, id "108"; declared to return boolean, which onPlayerInteract ignores.
     */
    private static boolean setItemMeta13(Object itemStack, Object itemMeta) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(14, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "108", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(14, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(itemStack, itemMeta);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 15, id "109"; the Player it returns is used for the hand lookup, the game-mode check,
     * the map keys and the name checks.
     */
    private static Player getPlayer14(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(15, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "109", objectToPlayer()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(15, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Player) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning Player, shared by the three player readers.
     */
    private static MethodType objectToPlayer() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Player.class, parameterTypes);
    }

    /**
     * Cell 16, id "10a"; the first condition of the main branch, given the held stack first and
     * the reference stack second.
     */
    private static boolean isSimilar15(Object item1, Object item2) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(16, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10a", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(16, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(item1, item2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 17, id "10b", type (Object)Action; its result is compared by identity with the first
     * action constant.
     */
    private static Action getAction16(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(17, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10b", objectToAction()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(17, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Action) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning Action.
     */
    private static MethodType objectToAction() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Action.class, parameterTypes);
    }

    /**
     * Cell 18, same id as getAction16; called only when the first action comparison fails, because
     * || short-circuits.
     */
    private static Action getAction17(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(18, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10b", objectToAction()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(18, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Action) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 19, id "10c"; given usageCounts and the Player, its result decides whether the
     * usage-blocked branch runs.
     */
    private static boolean containsKey18(Object map, Object player) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(19, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10c", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(19, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(map, player);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 20 under the colour id; colours the usage-blocked message after replace20 has inserted
     * the stored value.
     */
    private static String translateColor19(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(20, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(20, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 21, id "10d"; takes the text, the placeholder and the value in that order and returns
     * the resulting text.
     */
    private static String replace20(Object message, Object placeholder, Object value) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(21, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10d", threeObjectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(21, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(message, placeholder, value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Three Object parameters returning String, used only by replace20.
     */
    private static MethodType threeObjectsToString() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 22; reads the message shown while a usage entry exists.
     */
    private static String getString21(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(22, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(22, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 23; configuration for the usage-blocked message.
     */
    private static FileConfiguration getConfig22(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(23, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(23, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 24, id "10e"; turns the Object read from usageCounts into text for the placeholder.
     */
    private static String valueToString23(Object value) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(24, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10e", objectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(24, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning String.
     */
    private static MethodType objectToString() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 25 under id "-1is974c", shared with mapGet70; returns the value for the key as a plain
     * Object.
     */
    private static Object mapGet24(Object map, Object key) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(25, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "-1is974c", objectsToObject()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(25, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return mh.invokeExact(map, key);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Two Object parameters returning Object, used by both map reads.
     */
    private static MethodType objectsToObject() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Cell 26, same id as getPlayer14; returns the same event's player through a separately linked
     * site.
     */
    private static Player getPlayer25(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(26, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "109", objectToPlayer()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(26, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Player) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 27, id "10f", void result. The invokeExact call is written as a statement because the
     * handle type returns void.
     */
    private static void setCancelled26(Object event, boolean cancelled) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(27, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10f", objectAndBooleanToVoid()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(27, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(event, cancelled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Void.TYPE is the primitive void class. The boolean parameter is primitive, matching the true
     * literal the handler passes.
     */
    private static MethodType objectAndBooleanToVoid() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Boolean.TYPE };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 28, id "10g"; checks the player's name against affectedPlayers after the usage check
     * finds no entry.
     */
    private static boolean listContains27(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(28, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10g", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(28, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 29; colours the message sent to a player whose name is not listed.
     */
    private static String translateColor28(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(29, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(29, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 30; reads the not-listed message.
     */
    private static String getString29(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(30, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(30, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 31; configuration for the not-listed message.
     */
    private static FileConfiguration getConfig30(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(31, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(31, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 32; cancels the interaction for an unlisted player.
     */
    private static void setCancelled31(Object event, boolean cancelled) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(32, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10f", objectAndBooleanToVoid()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(32, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(event, cancelled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 33, id "10h", type (Object,int)int; the Random goes in as an Object and the bound 100
     * as a primitive int.
     */
    private static int nextInt32(Object random, int bound) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(33, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10h", objectAndIntToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(33, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(random, bound);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * An Object and a primitive int in, a primitive int out.
     */
    private static MethodType objectAndIntToInt() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Integer.TYPE };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 34; the success threshold that the interact roll is compared against.
     */
    private static int getInt33(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(34, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(34, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 35; configuration for the interact threshold.
     */
    private static FileConfiguration getConfig34(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(35, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(35, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 36; colours the success message.
     */
    private static String translateColor35(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(36, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(36, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 37; reads the success message.
     */
    private static String getString36(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(37, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(37, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 38; configuration for the success message.
     */
    private static FileConfiguration getConfig37(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(38, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(38, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 39, id "10t", shared with listRemove102; takes the list and the name and returns a
     * boolean the handler ignores.
     */
    private static boolean listRemove38(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(39, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10t", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(39, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 40, id "10j", type (Object,int)void; receives the held stack and its amount minus one.
     */
    private static void setAmount39(Object itemStack, int amount) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(40, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10j", objectAndIntToVoid()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(40, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(itemStack, amount);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * An Object and a primitive int in, void out, for the two amount setters.
     */
    private static MethodType objectAndIntToVoid() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 41, id "10k"; read just before setAmount39 so the decrement starts from the current
     * amount.
     */
    private static int getAmount40(Object itemStack) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(41, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10k", objectToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(41, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(itemStack);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning a primitive int.
     */
    private static MethodType objectToInt() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 42, id "10l"; the success-sound switch.
     */
    private static boolean getBoolean41(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(42, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10l", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(42, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 43; configuration for the success-sound switch.
     */
    private static FileConfiguration getConfig42(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(43, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(43, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 44, id "10m"; converts the configured sound name into the Sound passed to playSound.
     */
    private static Sound getSound43(Object soundName) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(44,
                        CallSiteLinkage.createCallSite(bootstrapHandle0(), MethodHandles.lookup(), "10m", objectToSound()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(44, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Sound) mh.invokeExact(soundName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning Sound.
     */
    private static MethodType objectToSound() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Sound.class, parameterTypes);
    }

    /**
     * Cell 45; reads the success sound's name.
     */
    private static String getString44(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(45, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(45, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 46; configuration for the success sound name.
     */
    private static FileConfiguration getConfig45(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(46, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(46, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 47; the int passed as volume in the success branch.
     */
    private static int getInt46(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(47, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(47, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 48; configuration for the success volume.
     */
    private static FileConfiguration getConfig47(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(48, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(48, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 49; the int passed as pitch in the success branch.
     */
    private static int getInt48(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(49, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(49, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 50; configuration for the success pitch.
     */
    private static FileConfiguration getConfig49(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(50, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(50, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 51; colours the failed-roll message.
     */
    private static String translateColor50(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(51, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(51, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 52; reads the failed-roll message.
     */
    private static String getString51(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(52, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(52, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 53; configuration for the failed-roll message.
     */
    private static FileConfiguration getConfig52(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(53, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(53, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 54, same id as setAmount39; writes the decremented amount in the failure branch.
     */
    private static void setAmount53(Object itemStack, int amount) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(54, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10j", objectAndIntToVoid()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(54, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(itemStack, amount);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 55, same id as getAmount40; current amount for the failure-branch decrement.
     */
    private static int getAmount54(Object itemStack) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(55, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10k", objectToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(55, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(itemStack);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 56; the failure-sound switch.
     */
    private static boolean getBoolean55(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(56, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10l", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(56, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 57; configuration for the failure-sound switch.
     */
    private static FileConfiguration getConfig56(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(57, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(57, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 58; converts the failure sound's configured name into a Sound.
     */
    private static Sound getSound57(Object soundName) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(58,
                        CallSiteLinkage.createCallSite(bootstrapHandle0(), MethodHandles.lookup(), "10m", objectToSound()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(58, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Sound) mh.invokeExact(soundName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 59; reads the failure sound's name.
     */
    private static String getString58(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(59, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(59, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 60; configuration for the failure sound name.
     */
    private static FileConfiguration getConfig59(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(60, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(60, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 61; the volume int for the failure sound.
     */
    private static int getInt60(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(61, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(61, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 62; configuration for the failure volume.
     */
    private static FileConfiguration getConfig61(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(62, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(62, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 63; the pitch int for the failure sound.
     */
    private static int getInt62(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(63);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(63, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(63, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 64; configuration for the failure pitch.
     */
    private static FileConfiguration getConfig63(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(64);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(64, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(64, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 65, id "1qh4opc", type (Object,Object,Object)Object; stores the boxed value for the
     * player in usageCounts, and the handler drops whatever it returns.
     */
    private static Object mapPut64(Object map, Object player, Object limit) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(65);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(65, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "1qh4opc", threeObjectsToObject()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(65, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return mh.invokeExact(map, player, limit);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 66, id "1jeaop9", type (int)Integer; wraps the configured int so it can be stored as a
     * map value.
     */
    private static Integer boxInteger65(int value) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(66);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(66, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "1jeaop9", intToInteger()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(66, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Integer) mh.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * A primitive int in and an Integer out.
     */
    private static MethodType intToInteger() {
        Class<?>[] parameterTypes = new Class<?>[] { Integer.TYPE };
        return MethodType.methodType(Integer.class, parameterTypes);
    }

    /**
     * Cell 67; the value recorded for the player in usageCounts and later shown in the
     * usage-blocked message.
     */
    private static int getInt66(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(67);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(67, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(67, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 68; configuration for the recorded usage value.
     */
    private static FileConfiguration getConfig67(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(68);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(68, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(68, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 69, same id and type as mapPut64; stores the new CountdownTask for the player in
     * cooldownTasks.
     */
    private static Object mapPut68(Object map, Object player, Object task) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(69);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(69, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "1qh4opc", threeObjectsToObject()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(69, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return mh.invokeExact(map, player, task);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 70, id "10n". The two long parameters are the delay and period in ticks; the caller
     * passes 20L so the arguments match the primitive long types in the handle exactly.
     */
    private static BukkitTask runTaskTimer69(Object bukkitRunnable, Object plugin, long delay, long period) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(70);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(70, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10n", objectsAndLongsToBukkitTask()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(70, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (BukkitTask) mh.invokeExact(bukkitRunnable, plugin, delay, period);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Two Objects and two primitive longs in, a BukkitTask out.
     */
    private static MethodType objectsAndLongsToBukkitTask() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class, Long.TYPE, Long.TYPE };
        return MethodType.methodType(BukkitTask.class, parameterTypes);
    }

    /**
     * Cell 71; reads back the task mapPut68 just stored, returned as Object and cast to
     * BukkitRunnable by the caller.
     */
    private static Object mapGet70(Object map, Object player) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(71);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(71, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "-1is974c", objectsToObject()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(71, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return mh.invokeExact(map, player);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 72; colours the message for the blocked game modes.
     */
    private static String translateColor71(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(72);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(72, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(72, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 73; reads the blocked-game-mode message.
     */
    private static String getString72(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(73);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(73, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(73, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 74; configuration for the blocked-game-mode message.
     */
    private static FileConfiguration getConfig73(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(74);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(74, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(74, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 75; cancels the interaction for the blocked game modes.
     */
    private static void setCancelled74(Object event, boolean cancelled) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(75);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(75, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10f", objectAndBooleanToVoid()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(75, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(event, cancelled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 76, id "10o"; returns the entity that dealt the damage, which the handler tests for
     * Player.
     */
    private static Entity getDamager75(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(76);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(76, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10o", objectToEntity()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(76, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Entity) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning Entity, shared by the damager and target readers.
     */
    private static MethodType objectToEntity() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Entity.class, parameterTypes);
    }

    /**
     * Cell 77, id "10p"; returns the damaged entity, which the handler tests for Zombie or
     * PigZombie.
     */
    private static Entity getEntity76(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(77);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(77, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10p", objectToEntity()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(77, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Entity) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 78, id "10q"; compares the event's cause with the constant, and a true result stops the
     * whole add path.
     */
    private static boolean causeEquals77(Object cause1, Object cause2) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(78);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(78, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10q", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(78, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(cause1, cause2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 79, id "10r"; reads the damage cause handed to causeEquals77.
     */
    private static DamageCause getCause78(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(79);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(79, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10r", objectToDamageCause()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(79, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (DamageCause) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Single Object parameter returning DamageCause.
     */
    private static MethodType objectToDamageCause() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(DamageCause.class, parameterTypes);
    }

    /**
     * Cell 80; the permission string checked with hasPermission. A player who holds it is never
     * added.
     */
    private static String getString79(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(80);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(80, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(80, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 81; configuration for the permission read.
     */
    private static FileConfiguration getConfig80(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(81);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(81, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(81, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 82, same id as listContains27; the duplicate guard in the damage handler.
     */
    private static boolean listContains81(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(82);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(82, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10g", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(82, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 83, same id as nextInt32; draws the damage-handler roll.
     */
    private static int nextInt82(Object random, int bound) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(83);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(83, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10h", objectAndIntToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(83, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(random, bound);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 84; the chance threshold for adding a name.
     */
    private static int getInt83(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(84);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(84, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(84, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 85; configuration for the add threshold.
     */
    private static FileConfiguration getConfig84(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(85);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(85, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(85, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 86, id "10i"; appends the name to the end of the list, and its boolean result is
     * ignored.
     */
    private static boolean listAdd85(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(86);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(86, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10i", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(86, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 87; switch for the message sent when a name is added.
     */
    private static boolean getBoolean86(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(87);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(87, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10l", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(87, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 88; configuration for the add-message switch.
     */
    private static FileConfiguration getConfig87(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(88);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(88, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(88, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 89; colours the add message.
     */
    private static String translateColor88(char colorChar, Object textToTranslate) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(89);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(89, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "100", charAndObjectToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(89, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(colorChar, textToTranslate);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 90; reads the add message.
     */
    private static String getString89(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(90);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(90, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(90, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 91; configuration for the add message.
     */
    private static FileConfiguration getConfig90(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(91);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(91, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(91, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 92; switch for the sound played when a name is added.
     */
    private static boolean getBoolean91(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(92);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(92, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10l", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(92, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 93; configuration for the add-sound switch.
     */
    private static FileConfiguration getConfig92(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(93);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(93, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(93, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 94; converts the add sound's configured name into a Sound.
     */
    private static Sound getSound93(Object soundName) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(94);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(94,
                        CallSiteLinkage.createCallSite(bootstrapHandle0(), MethodHandles.lookup(), "10m", objectToSound()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(94, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Sound) mh.invokeExact(soundName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 95; reads the add sound's name.
     */
    private static String getString94(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(95);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(95, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "104", objectsToString()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(95, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 96; configuration for the add sound name.
     */
    private static FileConfiguration getConfig95(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(96);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(96, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(96, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 97; the volume int for the add sound.
     */
    private static int getInt96(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(97);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(97, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(97, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 98; configuration for the add volume.
     */
    private static FileConfiguration getConfig97(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(98);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(98, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(98, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 99; the pitch int for the add sound.
     */
    private static int getInt98(Object config, Object path) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(99);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(99, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "105", objectsToInt()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(99, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(config, path);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 100; configuration for the add pitch, the last of the getConfigN cells.
     */
    private static FileConfiguration getConfig99(Object plugin) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(100);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(100, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "102", objectToFileConfiguration()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(100, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (FileConfiguration) mh.invokeExact(plugin);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 101, id "10s"; reads the dying player from the death event.
     */
    private static Player getPlayer100(Object event) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(101);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(101, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10s", objectToPlayer()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(101, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (Player) mh.invokeExact(event);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 102, same id as the other list checks; decides whether onPlayerDeath removes the name.
     */
    private static boolean listContains101(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(102);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(102, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10g", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(102, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Cell 103, the last index of the 104-slot array; removes the dying player's name.
     */
    private static boolean listRemove102(Object list, Object element) {
        MethodHandle mh;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(103);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(103, CallSiteLinkage.createCallSite(bootstrapHandle0(),
                        MethodHandles.lookup(), "10t", objectsToBoolean()),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(103, null, e);
            }
        }
        try {
            mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(list, element);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    // Caches, per cell, either a linked value or the linkage error it failed with.
    private static final class CallSiteLinkage {
        /**
         * 104 slots, indices 0 to 103: one for each helper plus cell 1 for the bootstrap handle.
         * An index past 103 throws IndexOutOfBoundsException. Slots start null and store writes
         * each at most once.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(104);
        /**
         * The linked object: a CallSite for the helper cells, a MethodHandle for cell 1, and null
         * whenever error is set.
         */
        final Object value;
        /**
         * A non-null value marks a failed link; get() throws it instead of returning value.
         */
        final LinkageError error;

        /**
         * Either argument may be null; get() looks only at error to decide between throwing and
         * returning.
         */
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only on an empty slot, so the first stored entry wins. The slot
         * is then read again, so a losing thread uses the winner's entry rather than its own.
         * Example: if threads A and B both link cell 5 and A stores first, B's new entry is
         * dropped and B gets A's.
         */
        static CallSiteLinkage store(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the same cached error object on every call, so its stack trace always points at
         * the first failed link.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments must be lookup, name and type in that order, because arguments[2] is compared
         * with the new site's target type.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments unpacks the array into the bootstrap handle's three Object
                // parameters.
                Object made = bootstrap.invokeWithArguments(arguments);
                // Anything but a CallSite is rejected. The ClassCastException thrown here is
                // caught below and wrapped in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly, for example
                // (char,Object)String for the colour helpers; the asType step in bootstrap
                // normally makes this hold.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, then invokes
         * it. Its result is passed through an identity handle of the class in arguments[2], which
         * casts or converts it to that class. Failures other than Errors become
         * BootstrapMethodError.
         */
        static Object createConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the default is
         * IncompatibleClassChangeError, replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for the matching exception type; those types do not overlap, so at most
         * one replacement applies. The new error's cause is the exception's own cause, or the
         * exception itself when it has none.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the
            // same message, caused by that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Uses the same unchecked-throw device as sneakyThrow, so each helper's catch can end in a
         * throw statement while rethrow itself always throws the original object.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
