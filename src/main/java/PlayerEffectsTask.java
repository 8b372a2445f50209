/*
 * Runs as a repeating task that picks players through a boolean check on a static ArrayList from
 * ReflectionBridge and the player's name, then applies up to four effects to each of them: damage,
 * a world effect above the player, a chat message and two potion effects. Each effect has its own
 * boolean switch read from the plugin's FileConfiguration, and players in either of two GameMode
 * values are skipped. Most library calls go through private static wrappers that link a CallSite
 * on first use. Each wrapper gets the bootstrap handle from siteHandle, bootstrapCallSite resolves
 * a method from a base-32 key through ReflectionBridge, and CallSiteLinkage caches the site, or
 * its LinkageError, in a numbered cell that later calls reuse.
 */
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps no per-run state of its own: every linked call site lives in the static
 * CallSiteLinkage.cells array, so all instances of this task share the links.
 */
class PlayerEffectsTask implements Runnable {

    /**
     * Passed as the only argument to each getPluginConfig wrapper, which returns the
     * FileConfiguration used for that particular check.
     */
    final RecipePlugin plugin;

    /**
     * Stores the plugin only; no call site is linked until run first executes.
     */
    PlayerEffectsTask(RecipePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Each pass re-reads every switch and value from the configuration, so a configuration
     * reloaded into the plugin is used on the next run without rescheduling.
     */
    @Override
    public void run() {
        // The first call links the site in cell 0, and later runs reuse it; the loop body runs
        // once for each Player in the returned Collection.
        for (Player player : getOnlinePlayers()) {
            // The ArrayList cast only satisfies compile-time typing, since listContains takes
            // Object parameters to match the exact (Object, Object)boolean call type. A player for
            // whom this returns false gets no effect at all.
            if (listContains((ArrayList) ReflectionBridge.getStaticField(1112236888), player.getName())) {
                // The comparison uses identity, which holds for enum constants such as GameMode. A
                // match with either value skips all four effects for that player.
                if (player.getGameMode() == (GameMode) ReflectionBridge.getStaticField(1793680210)
                        || player.getGameMode() == (GameMode) ReflectionBridge.getStaticField(549675857)) {
                    continue;
                }
                // Damage happens only when the configured switch is true. The int amount from the
                // config is widened to the double that Player.damage accepts.
                if (getConfigBoolean(getPluginConfig(plugin), TextDecryptor.decrypt(""))) {
                    player.damage(getConfigInt(getPluginConfig2(plugin), TextDecryptor.decrypt("")));
                }
                // The effect plays in the World returned for the player's location, at a Location
                // shifted by 0.0, 1.0 and 0.0, so one block higher on y. The value 152 is passed
                // unchanged as the effect's data argument.
                if (getConfigBoolean2(getPluginConfig3(plugin), TextDecryptor.decrypt(""))) {
                    getWorld(player.getLocation()).playEffect(
                            offsetLocation(player.getLocation(), 0.0, 1.0, 0.0),
                            (Effect) ReflectionBridge.getStaticField(-1865194481),
                            152);
                }
                // The configured text and the character '&' go through translateColor, and
                // whatever String that call site returns is what the player receives.
                if (getConfigBoolean3(getPluginConfig4(plugin), TextDecryptor.decrypt(""))) {
                    player.sendMessage(translateColor('&',
                            getConfigString(getPluginConfig5(plugin), TextDecryptor.decrypt(""))));
                }
                // One switch enables both potion effects. Durations are config ints times 20, so a
                // value of 5 gives 100 ticks. Values above 107374182 overflow int and wrap. An
                // amplifier of 1 is the second level of each effect.
                if (getConfigBoolean4(getPluginConfig6(plugin), TextDecryptor.decrypt(""))) {
                    player.addPotionEffect(new PotionEffect(
                            (PotionEffectType) ReflectionBridge.getStaticField(-44866550),
                            getConfigInt2(getPluginConfig7(plugin), TextDecryptor.decrypt("")) * 20,
                            1));
                    // The second effect reads its duration from its own key through separate
                    // wrappers and cells, so the two durations can differ.
                    player.addPotionEffect(new PotionEffect(
                            (PotionEffectType) ReflectionBridge.getStaticField(1681155081),
                            getConfigInt3(getPluginConfig8(plugin), TextDecryptor.decrypt("")) * 20,
                            1));
                }
            }
        }
    }

    /**
     * Serves as the bootstrap for every wrapper's site. It parses the key string as a base-32 int,
     * gets the Method from ReflectionBridge.findMethod, unreflects it with the caller's Lookup,
     * and adapts it with asType. After that, make's exact-type comparison succeeds.
     */
    private static Object bootstrapCallSite(Object lookup, Object methodName, Object type) {
        try {
            // When the resolved method is an instance method, unreflect puts its receiver first,
            // so the wrapper's arg0 fills that slot. A key that is not valid base 32 throws
            // NumberFormatException here, which make wraps in BootstrapMethodError.
            return new ConstantCallSite(((MethodHandles.Lookup)lookup).unreflect(ReflectionBridge.findMethod(Integer.valueOf((String)methodName, 32))).asType((MethodType)type));
        } catch (IllegalAccessException e) {
            // BootstrapMethodError is a LinkageError. The wrapper catching it caches it in its
            // cell, so every later call rethrows the same error instead of retrying.
            throw new BootstrapMethodError(e);
        }
    }

    /**
     * Uses cell 0. A null cell means the site is not linked yet. Concurrent first calls may both
     * link, but keep retains only the first stored result.
     */
    private static Collection<? extends Player> getOnlinePlayers() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // siteHandle is evaluated inside this try, so a cached failure to find the
                // bootstrap is also caught below and recorded in cell 0.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "115", noArgsToCollection()), null);
            } catch (LinkageError error) {
                // A failed link is stored as an entry with a null value, so get rethrows this
                // error on every call.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static call type to be exactly ()Collection, which the Collection
        // cast and the empty argument list supply. pass rethrows whatever the target throws,
        // checked or not, unchanged.
        try { return (Collection<? extends Player>)((CallSite)linked.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 1 is reserved for the bootstrapCallSite handle; a wrapper that reused index 1 would
     * receive a MethodHandle where it expects a CallSite.
     */
    private static MethodHandle siteHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact (Object, Object, Object)Object signature of
                // bootstrapCallSite; any mismatch raises NoSuchMethodException.
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(PlayerEffectsTask.class, "bootstrapCallSite", threeObjectsToObject()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are checked exceptions, so failure maps them to a
                // LinkageError before they are cached.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        // Returns the handle or rethrows the cached error. Callers invoke this inside their own
        // try, so the error is also cached in the caller's cell.
        return (MethodHandle)linked.get();
    }

    /**
     * Must stay in step with bootstrapCallSite's declared parameters and return type, or the
     * findStatic lookup fails.
     */
    private static MethodType threeObjectsToObject() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Requested type for cell 0; make rejects the produced site unless its target has exactly this
     * type.
     */
    private static MethodType noArgsToCollection() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Collection.class, parameters);
    }

    /**
     * Cell 2, keyed "10g"; run uses its result to decide whether a player receives any effect.
     */
    private static boolean listContains(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10g", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        // The boolean cast and the two Object arguments together form the exact (Object,
        // Object)boolean descriptor that invokeExact checks.
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Shared by listContains and all four getConfigBoolean wrappers; each still links its own
     * cell.
     */
    private static MethodType objectsToBoolean() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * One of four wrappers for key "10l" with the same type, in cells 3, 7, 11 and 16. The same
     * target is therefore linked once per cell, each on its own first use.
     */
    private static boolean getConfigBoolean(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10l", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Key "102" is linked in eight separate cells (4, 6, 8, 12, 15, 17, 19, 21), all with type
     * (Object)FileConfiguration.
     */
    private static FileConfiguration getPluginConfig(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectToFileConfiguration() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(FileConfiguration.class, parameters);
    }

    /**
     * Key "105" is linked in cells 5, 18 and 20. Here the int is the damage amount; the other two
     * supply the potion durations.
     */
    private static int getConfigInt(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "105", objectsToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try { return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Shared by all three int-returning wrappers; changing it without changing their casts would
     * make invokeExact throw WrongMethodTypeException.
     */
    private static MethodType objectsToInt() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    private static FileConfiguration getPluginConfig2(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 7 switches the world effect in run.
     */
    private static boolean getConfigBoolean2(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10l", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static FileConfiguration getPluginConfig3(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * The offsets stay primitive doubles so the call matches (Object, double, double,
     * double)Location exactly. run passes 0.0, 1.0 and 0.0.
     */
    private static Location offsetLocation(Object arg0, double arg1, double arg2, double arg3) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "116", objectAndDoublesToLocation()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try { return (Location)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectAndDoublesToLocation() {
        Class<?>[] parameters = { Object.class, double.class, double.class, double.class };
        return MethodType.methodType(Location.class, parameters);
    }

    /**
     * Cell 10, key "117". run calls it with a fresh Location taken from the player on each pass.
     */
    private static World getWorld(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "117", objectToWorld()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try { return (World)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectToWorld() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(World.class, parameters);
    }

    /**
     * Cell 11 switches the chat message in run.
     */
    private static boolean getConfigBoolean3(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10l", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static FileConfiguration getPluginConfig4(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 13, key "100". The first argument stays a primitive char because the requested type is
     * (char, Object)String.
     */
    private static String translateColor(char arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "100", charAndObjectToString()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try { return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType charAndObjectToString() {
        Class<?>[] parameters = { char.class, Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 14, key "104"; returns the configured message before it goes through translateColor.
     */
    private static String getConfigString(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "104", objectsToString()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try { return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectsToString() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    private static FileConfiguration getPluginConfig5(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 16; a single true result enables both potion effects in run.
     */
    private static boolean getConfigBoolean4(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10l", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static FileConfiguration getPluginConfig6(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 18 supplies the first potion duration, the value run multiplies by 20.
     */
    private static int getConfigInt2(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "105", objectsToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try { return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static FileConfiguration getPluginConfig7(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 20 supplies the second potion duration, read independently of cell 18.
     */
    private static int getConfigInt3(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "105", objectsToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try { return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 21 is the highest index. The cells array has length 22, so adding a wrapper requires a
     * larger array, or get throws IndexOutOfBoundsException.
     */
    private static FileConfiguration getPluginConfig8(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "102", objectToFileConfiguration()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try { return (FileConfiguration)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Caches linked call sites or the linkage errors they produced.
     */
    private static final class CallSiteLinkage {
        /**
         * One slot per wrapper plus cell 1 for the bootstrap handle. Slots only change from null
         * to an entry and are never cleared.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<CallSiteLinkage>(22);
        /**
         * Holds a linked CallSite, or in cell 1 the bootstrap MethodHandle; null whenever error is
         * set.
         */
        final Object value;
        /**
         * A non-null value marks a failed link, which get rethrows on every access.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores a bootstrap result once, preserving the first survivor. */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet succeeds only while the cell is still null. When two threads link at
            // once, the loser's entry is discarded.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            // Re-reads the cell, so every caller gets the stored winner rather than the entry it
            // built itself.
            return cells.get(cell);
        }

        /** Replays a saved bootstrap result or the linkage failure it produced. */
        Object get() {
            // Throws the same error object each time, so its stack trace is the one from the first
            // failed link, not from the current call.
            if (error != null) throw error;
            return value;
        }

        /** Invokes and validates an ordinary invokedynamic bootstrap. */
        static Object make(MethodHandle bootstrap, Object... args) {
            try {
                // The varargs are spread as lookup, key and MethodType, matching
                // bootstrapCallSite's three Object parameters.
                Object produced = bootstrap.invokeWithArguments(args);
                if (!(produced instanceof CallSite)) throw new ClassCastException();
                // args[2] must be the requested MethodType. A target that differs in any parameter
                // or return type is rejected here rather than at a later invokeExact.
                if (!((CallSite)produced).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return produced;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /** Invokes and converts an ordinary constant-load bootstrap. */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Accepts only a bootstrap with at least two parameters whose first is exactly
                // MethodHandles.Lookup; any other shape fails with BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) !=
                        MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the class in args[2] is called with invoke, not
                // invokeExact, so the bootstrap's result is cast or unboxed to that class. A
                // mismatch throws and is wrapped below.
                return MethodHandles.identity((Class<?>)args[2]).invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /** Converts reflective lookup failures into JVM-style linkage errors. */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is, without wrapping.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any other kind. For example, a
            // NoSuchMethodException from findStatic becomes NoSuchMethodError through the checks
            // below.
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
            // Attaches the original exception as cause when it has none of its own, and otherwise
            // its cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows without wrapping: T is inferred as RuntimeException at each call, so checked
         * Throwables escape without a throws clause. The declared return type lets callers write
         * throw pass(...), although the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }

}
