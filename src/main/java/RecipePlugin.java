/*
 * Serves as the plugin's entry point. On enable it prepares and reloads the config file, registers
 * ProtectionListener, starts PlayerEffectsTask on a repeating timer, builds and adds one shaped
 * recipe from configured values, and binds a command to MainCommand. Most library calls go through
 * private static wrappers that link a CallSite on first use. Each wrapper uses bootstrapCallSite
 * and a base-32 key resolved by ReflectionBridge, and CallSiteLinkage.cells caches the site or its
 * LinkageError. Config keys, file and command names, recipe rows and texts handed to the logger
 * all come from TextDecryptor.decrypt.
 */
import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit calls onEnable and onDisable on this JavaPlugin. Its linkage cache is separate from
 * PlayerEffectsTask's, even where both classes link the same keys.
 */
public class RecipePlugin extends JavaPlugin {

    /**
     * Colorized lore of the recipe result from the latest registerRecipe call; each call replaces
     * it with a new list instead of appending.
     */
    private List<String> loreLines;

    /**
     * Order matters here: createConfigIfMissing runs first, so the task period and recipe values
     * read afterwards come from the reloaded file.
     */
    @Override
    public void onEnable() {
        createConfigIfMissing();
        registerListeners();
        scheduleEffectsTask();
        registerRecipe();
        // getCommand looks the name up in the plugin's description and returns null when it is not
        // declared there. The result and a new MainCommand go to the cell 0 call site.
        setCommandExecutor(getCommand(TextDecryptor.decrypt("")), new MainCommand(this));

        // The logger and the text go through the cell 2 site, which shares key "10v" with the
        // other three log wrappers.
        logEnable(getLogger(), TextDecryptor.decrypt(""));
    }

    @Override
    public void onDisable() {
        // Uses cell 3, which is linked on its own first use even when cell 2 already linked the
        // same key.
        logDisable(getLogger(), TextDecryptor.decrypt(""));
    }

    /**
     * saveDefaultConfig runs only in the missing-file branch. reloadConfig runs in both branches,
     * so getConfig reflects what is on disk afterwards.
     */
    void createConfigIfMissing() {
        // The File goes to the cell 4 site as an Object, and its boolean result picks the branch.
        if (!configFileExists(new File(getDataFolder(), TextDecryptor.decrypt("")))) {
            logCreatingConfig(getLogger(), TextDecryptor.decrypt(""));
            saveDefaultConfig();
        } else {
            logConfigExists(getLogger(), TextDecryptor.decrypt(""));
        }
        reloadConfig();
    }

    void registerListeners() {
        // The listener is built with this plugin and registered under this plugin's ownership with
        // the server's plugin manager.
        getServer().getPluginManager().registerEvents(new ProtectionListener(this), this);
    }

    /**
     * Builds the result item, sets its name and lore, defines the shape and six ingredients, and
     * only then adds the recipe to the server.
     */
    void registerRecipe() {
        // matchMaterial turns the configured String into a Material; the stack size is the int
        // from the cell 9 site.
        ItemStack result = new ItemStack(
                matchMaterial(getConfigString(getConfig(), TextDecryptor.decrypt(""))),
                getConfigInt(getConfig(), TextDecryptor.decrypt("")));
        // Edits to meta reach the item only through setItemMeta below, so the name and lore must
        // be set before that call.
        ItemMeta meta = getItemMeta(result);
        meta.setDisplayName(colorize(getConfigString2(getConfig(), TextDecryptor.decrypt(""))));
        // Reassigning the field drops any lore built by an earlier call before the new lines are
        // added.
        loreLines = new ArrayList<>();
        // Lines are colorized one by one in config order; an empty list gives empty lore.
        for (String line : getConfigStringList(getConfig(), TextDecryptor.decrypt(""))) {
            loreLines.add(colorize(line));
        }
        meta.setLore(loreLines);
        // The boolean returned by the cell 13 site is ignored.
        setItemMeta(result, meta);
        // The three decrypted Strings are passed as the shape rows, and recipe becomes whatever
        // ShapedRecipe the cell 14 site returns. The ingredient symbols below refer to characters
        // in these rows.
        ShapedRecipe recipe = shapeRecipe(new ShapedRecipe(result),
                new String[]{TextDecryptor.decrypt(""), TextDecryptor.decrypt(""), TextDecryptor.decrypt("")});
        // Symbols '1' and '3' use the same Material field and the same int 15 through the
        // four-argument form, each in its own cell (15 and 17).
        setIngredientWithData(recipe, '1', (Material) ReflectionBridge.getStaticField(1008624644), 15);
        // Symbols '2', '4', '5' and '6' use the three-argument form; '4' and '6' share one
        // Material field.
        setIngredient(recipe, '2', (Material) ReflectionBridge.getStaticField(-833657986));
        setIngredientWithData2(recipe, '3', (Material) ReflectionBridge.getStaticField(1008624644), 15);
        setIngredient2(recipe, '4', (Material) ReflectionBridge.getStaticField(1809867776));
        setIngredient3(recipe, '5', (Material) ReflectionBridge.getStaticField(-1548721281));
        setIngredient4(recipe, '6', (Material) ReflectionBridge.getStaticField(1809867776));
        // Runs after every ingredient is set; the boolean returned by addRecipe is ignored.
        getServer().addRecipe(recipe);
    }

    /**
     * The period is a config int times 20 with no initial delay; a value of 3 gives 60 ticks. The
     * product is computed in int before widening to long, so values above 107374182 wrap.
     */
    void scheduleEffectsTask() {
        getServer().getScheduler().scheduleSyncRepeatingTask(
                this,
                new PlayerEffectsTask(this),
                0L,
                getConfigInt2(getConfig(), TextDecryptor.decrypt("")) * 20);
    }

    /**
     * Used for both the display name and the lore. It passes '&' with the line to the cell 22 site
     * and returns that site's String.
     */
    String colorize(String line) {
        return translateColor('&', line);
    }

    /**
     * Bootstrap for every wrapper here. It parses the key as a base-32 int, unreflects the Method
     * from ReflectionBridge.findMethod with the caller's Lookup, and uses asType so the target
     * matches the requested type exactly.
     */
    private static Object bootstrapCallSite(Object lookup, Object methodName, Object type) {
        try {
            // A key that is not valid base 32 throws NumberFormatException, which make wraps in
            // BootstrapMethodError; an access failure is wrapped right here.
            return new ConstantCallSite(((MethodHandles.Lookup)lookup).unreflect(ReflectionBridge.findMethod(Integer.valueOf((String)methodName, 32))).asType((MethodType)type));
        } catch (IllegalAccessException e) {
            throw new BootstrapMethodError(e);
        }
    }

    /**
     * Cell 0 with type (Object, Object)void, so the target is invoked as a statement with no cast.
     */
    private static void setCommandExecutor(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10u", objectsToVoid()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        // Adding a cast here would change the call's return type and make invokeExact throw
        // WrongMethodTypeException.
        try { ((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 1 holds only the bootstrap handle. Every wrapper calls this inside its own try, so a
     * cached failure here also fails that wrapper's link.
     */
    private static MethodHandle siteHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact (Object, Object, Object)Object signature declared by
                // bootstrapCallSite.
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(RecipePlugin.class, "bootstrapCallSite", threeObjectsToObject()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType threeObjectsToObject() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by setCommandExecutor and the four log wrappers in cells 2, 3, 5 and 6.
     */
    private static MethodType objectsToVoid() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void logEnable(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10v", objectsToVoid()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try { ((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static void logDisable(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10v", objectsToVoid()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try { ((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 4, key "110", type (Object)boolean; its result chooses between creating and reusing the
     * config file.
     */
    private static boolean configFileExists(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "110", objectToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectToBoolean() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 5; reached only in the missing-file branch, so it may never be linked.
     */
    private static void logCreatingConfig(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10v", objectsToVoid()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try { ((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 6; reached only when the file already exists.
     */
    private static void logConfigExists(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "10v", objectsToVoid()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try { ((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 7, key "111"; its Material result goes straight into the ItemStack constructor.
     */
    private static Material matchMaterial(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "111", objectToMaterial()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try { return (Material)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectToMaterial() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Material.class, parameters);
    }

    /**
     * Cells 8 and 11 both link key "104"; this one supplies the material name.
     */
    private static String getConfigString(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "104", objectsToString()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try { return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectsToString() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Key "105" is linked in cells 9 and 21: 9 gives the item amount, 21 the task period.
     */
    private static int getConfigInt(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "105", objectsToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try { return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectsToInt() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 10, key "106"; the ItemMeta it returns is changed in place before being written back.
     */
    private static ItemMeta getItemMeta(Object arg0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "106", objectToItemMeta()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try { return (ItemMeta)((CallSite)linked.get()).getTarget().invokeExact(arg0); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectToItemMeta() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(ItemMeta.class, parameters);
    }

    private static String getConfigString2(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "104", objectsToString()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try { return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 12, key "107". The List cast is unchecked, so a non-String element fails only when
     * registerRecipe's loop assigns it to String.
     */
    private static List<String> getConfigStringList(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "107", objectsToList()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try { return (List<String>)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectsToList() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 13, key "108"; writes the edited meta back to the item.
     */
    private static boolean setItemMeta(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "108", objectsToBoolean()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectsToBoolean() {
        Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 14, key "112". The rows go as a String[] so the call type stays (Object,
     * String[])ShapedRecipe.
     */
    private static ShapedRecipe shapeRecipe(Object arg0, String[] arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "112", objectAndStringsToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectAndStringsToShapedRecipe() {
        Class<?>[] parameters = { Object.class, String[].class };
        return MethodType.methodType(ShapedRecipe.class, parameters);
    }

    /**
     * Cell 15, key "113"; both the char and the int stay primitive to match the requested type.
     */
    private static ShapedRecipe setIngredientWithData(Object arg0, char arg1, Object arg2, int arg3) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "113", objectCharObjectAndIntToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectCharObjectAndIntToShapedRecipe() {
        Class<?>[] parameters = { Object.class, char.class, Object.class, int.class };
        return MethodType.methodType(ShapedRecipe.class, parameters);
    }

    /**
     * Cell 16, key "114"; the three-argument form, with no int value.
     */
    private static ShapedRecipe setIngredient(Object arg0, char arg1, Object arg2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "114", objectCharAndObjectToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType objectCharAndObjectToShapedRecipe() {
        Class<?>[] parameters = { Object.class, char.class, Object.class };
        return MethodType.methodType(ShapedRecipe.class, parameters);
    }

    /**
     * Cell 17 links key "113" again, separately from cell 15.
     */
    private static ShapedRecipe setIngredientWithData2(Object arg0, char arg1, Object arg2, int arg3) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "113", objectCharObjectAndIntToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cells 18, 19 and 20 each link key "114" independently, as cell 16 does.
     */
    private static ShapedRecipe setIngredient2(Object arg0, char arg1, Object arg2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "114", objectCharAndObjectToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static ShapedRecipe setIngredient3(Object arg0, char arg1, Object arg2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "114", objectCharAndObjectToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static ShapedRecipe setIngredient4(Object arg0, char arg1, Object arg2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "114", objectCharAndObjectToShapedRecipe()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try { return (ShapedRecipe)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 21; its int becomes the task period before multiplication by 20.
     */
    private static int getConfigInt2(Object arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "105", objectsToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try { return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    /**
     * Cell 22 is the last. cells has length 23 here, one more than in PlayerEffectsTask, because
     * this class has one more wrapper.
     */
    private static String translateColor(char arg0, Object arg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.make(siteHandle(), MethodHandles.lookup(), "100", charAndObjectToString()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try { return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1); } catch (Throwable thrown) { throw CallSiteLinkage.pass(thrown); }
    }

    private static MethodType charAndObjectToString() {
        Class<?>[] parameters = { char.class, Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Caches linked call sites or the linkage errors they produced.
     */
    private static final class CallSiteLinkage {
        /**
         * One slot per wrapper plus cell 1 for the bootstrap handle; a slot is set once and never
         * cleared.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<CallSiteLinkage>(23);
        /**
         * Holds the linked CallSite, or in cell 1 the bootstrap MethodHandle; null when error is
         * set.
         */
        final Object value;
        /**
         * A non-null value means linking failed; get rethrows it on every later call.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores a bootstrap result once, preserving the first survivor. */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet installs the entry only if the cell is still empty, so of two
            // concurrent links only the first is kept.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            // Returns the stored winner, which may be another thread's entry.
            return cells.get(cell);
        }

        /** Replays a saved bootstrap result or the linkage failure it produced. */
        Object get() {
            // Throws the same error object each time, keeping the stack trace of the original
            // failure.
            if (error != null) throw error;
            return value;
        }

        /** Invokes and validates an ordinary invokedynamic bootstrap. */
        static Object make(MethodHandle bootstrap, Object... args) {
            try {
                // Spreads args into lookup, key and MethodType for bootstrapCallSite.
                Object produced = bootstrap.invokeWithArguments(args);
                if (!(produced instanceof CallSite)) throw new ClassCastException();
                // args[2] is the requested MethodType; any difference in the target's type rejects
                // the site here instead of at invokeExact.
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
                // MethodHandles.Lookup.
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) !=
                        MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke adapts the bootstrap's result to the class in args[2] by cast or
                // unboxing; a mismatch throws and is wrapped below.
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
            // An existing LinkageError cause is reused directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // Falls back to IncompatibleClassChangeError; an IllegalAccessException,
            // NoSuchMethodException or NoSuchFieldException instead becomes the matching Error
            // subtype below.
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
            // Sets the cause to the exception itself when it has none, otherwise to its cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so checked Throwables are rethrown
         * unwrapped. The RuntimeException return type only lets callers write throw pass(...).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }

}
