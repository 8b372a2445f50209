/*
 * Resolves a fixed set of JDK, Bukkit and plugin methods and fields by name, once, when the class
 * loads, and files each under an int id. Callers can then fetch a Method by id or read a field's
 * value by id. Method ids are written as base-32 strings and parsed to ints on the way in, while
 * field ids are given as ints directly. If any named member is missing, class initialization fails
 * as a whole, so no caller ever works with a half-filled table. The two maps are written only from
 * the static block and only read afterwards.
 */
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Maps the member ids that the code carries to the members they stand for: a method id is written
 * in base 32 as a call site's name, a field id as a plain int.
 */
final class ReflectionBridge {
    /**
     * Keyed by the int that method() parses from each base-32 id; because put keeps the last
     * value, a repeated id would replace the earlier entry.
     */
    private static final Map<Integer, Method> METHODS = new HashMap<>();
    /**
     * Keyed by the ids passed to field(); each Field stored here has already been made accessible.
     */
    private static final Map<Integer, Field> FIELDS = new HashMap<>();

    static {
        // Order matters only for failures: the first member that cannot be found aborts the rest
        // of this block, and the class with it.
        try {
            // getDeclaredMethod looks only at members the named class itself declares, so each
            // owner must be the class that declares the method, not a subclass that inherits it.
            method("13jmoot", ProtectionListener.class, "getUsageCounts");
            method("8jmoop", ProtectionListener.class, "getCooldownTasks");
            method("atgoov", Integer.class, "intValue");
            // Negative ids such as this one parse too, because Integer.valueOf accepts a leading
            // minus sign in any radix.
            method("-1is974c", HashMap.class, "get", Object.class);
            method("1jeaop9", Integer.class, "valueOf", int.class);
            method("1qh4opc", HashMap.class, "put", Object.class, Object.class);
            method("-10vp776", HashMap.class, "remove", Object.class);
            // As a worked case, "100" in base 32 is 1 × 32², so this entry is stored under 1024,
            // and the next one under 1025.
            method("100", ChatColor.class, "translateAlternateColorCodes", char.class, String.class);
            method("101", FileConfiguration.class, "contains", String.class);
            method("102", JavaPlugin.class, "getConfig");
            method("103", Material.class, "getMaterial", String.class);
            method("104", FileConfiguration.class, "getString", String.class);
            method("105", FileConfiguration.class, "getInt", String.class);
            method("106", ItemStack.class, "getItemMeta");
            method("107", FileConfiguration.class, "getStringList", String.class);
            method("108", ItemStack.class, "setItemMeta", ItemMeta.class);
            method("109", PlayerInteractEvent.class, "getPlayer");
            method("10a", ItemStack.class, "isSimilar", ItemStack.class);
            method("10b", PlayerInteractEvent.class, "getAction");
            method("10c", HashMap.class, "containsKey", Object.class);
            method("10d", String.class, "replace", CharSequence.class, CharSequence.class);
            method("10e", String.class, "valueOf", Object.class);
            method("10f", PlayerInteractEvent.class, "setCancelled", boolean.class);
            method("10g", List.class, "contains", Object.class);
            method("10h", Random.class, "nextInt", int.class);
            method("10i", List.class, "add", Object.class);
            method("10j", ItemStack.class, "setAmount", int.class);
            method("10k", ItemStack.class, "getAmount");
            method("10l", FileConfiguration.class, "getBoolean", String.class);
            method("10m", Sound.class, "valueOf", String.class);
            method("10n", BukkitRunnable.class, "runTaskTimer", JavaPlugin.class, long.class, long.class);
            method("10o", EntityDamageByEntityEvent.class, "getDamager");
            method("10p", EntityDamageEvent.class, "getEntity");
            method("10q", Enum.class, "equals", Object.class);
            method("10r", EntityDamageEvent.class, "getCause");
            method("10s", PlayerDeathEvent.class, "getEntity");
            method("10t", List.class, "remove", Object.class);
            method("10u", PluginCommand.class, "setExecutor", CommandExecutor.class);
            method("10v", Logger.class, "info", String.class);
            method("110", File.class, "exists");
            method("111", Material.class, "matchMaterial", String.class);
            method("112", ShapedRecipe.class, "shape", String[].class);
            // The two setIngredient overloads differ only in their parameter lists, so each needs
            // its own id and its exact parameter types.
            method("113", ShapedRecipe.class, "setIngredient", char.class, Material.class, int.class);
            method("114", ShapedRecipe.class, "setIngredient", char.class, Material.class);
            // A static method, so invoking it needs no receiver object.
            method("115", Bukkit.class, "getOnlinePlayers");
            method("116", Location.class, "add", double.class, double.class, double.class);
            method("117", Location.class, "getWorld");
            method("118", String.class, "equalsIgnoreCase", String.class);
            method("119", Command.class, "getName");
            method("11a", PluginDescriptionFile.class, "getVersion");
            method("11b", JavaPlugin.class, "getDescription");
            method("11c", RecipePlugin.class, "createConfigIfMissing");

            field(1112236888, ProtectionListener.class, "affectedPlayers");
            // Enum constants are static fields, so getStaticField reads these with a null owner.
            field(1793680210, GameMode.class, "CREATIVE");
            field(549675857, GameMode.class, "SPECTATOR");
            field(1252090741, Action.class, "RIGHT_CLICK_AIR");
            field(-225156232, Action.class, "RIGHT_CLICK_BLOCK");
            field(763519778, DamageCause.class, "THORNS");
            field(1008624644, Material.class, "INK_SACK");
            field(-833657986, Material.class, "PAPER");
            field(1809867776, Material.class, "STRING");
            field(-1548721281, Material.class, "WOOL");
            field(-1865194481, Effect.class, "STEP_SOUND");
            field(-44866550, PotionEffectType.class, "SLOW");
            field(1681155081, PotionEffectType.class, "CONFUSION");
            field(-35495075, MainCommand.class, "plugin");
        } catch (NoSuchMethodException | NoSuchFieldException e) {
            // A missing member fails the class load here; later uses of the class then fail with
            // NoClassDefFoundError instead of an empty lookup.
            throw new ExceptionInInitializerError(e);
        }
    }

    private ReflectionBridge() {
    }

    /**
     * Gives null for an id that no method() call registered; the id must already be the parsed
     * int, not the base-32 string.
     */
    static Method findMethod(int id) {
        return METHODS.get(id);
    }

    /**
     * Field.get accepts a null owner only for a static field; for an instance field it throws
     * NullPointerException.
     */
    static Object getStaticField(int id) {
        return getFieldValue(null, id);
    }

    static Object getFieldValue(Object owner, int id) {
        try {
            // An unknown id gets null from the map, so the call on it throws NullPointerException.
            return FIELDS.get(id).get(owner);
        } catch (IllegalAccessException e) {
            // Turns the checked exception into an unchecked error that carries only its message.
            throw new IllegalAccessError(e.getMessage());
        }
    }

    private static void method(String base32Id, Class<?> owner, String name, Class<?>... parameters)
            throws NoSuchMethodException {
        // Integer.valueOf(s, 32) reads the digits 0-9, then a-v; a string outside the int range or
        // with other characters throws NumberFormatException, which is unchecked and likewise
        // fails class initialization.
        METHODS.put(Integer.valueOf(base32Id, 32), owner.getDeclaredMethod(name, parameters));
    }

    private static void field(int id, Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        // Lets get() read the field even when it is not public; doing it once here spares every
        // later read.
        field.setAccessible(true);
        FIELDS.put(id, field);
    }
}
