/*
 * Handles a Bukkit command by picking one of two branches from the command name and argument
 * count, then sends configured, color-translated lines to the sender. Each call from onCommand to
 * the plugin, configuration or text API goes through a private static helper that links its target
 * lazily. On first use the helper asks bootstrap for a ConstantCallSite, stores the outcome in its
 * own slot of CallSiteLinkage.cells, and invokes the stored target on later calls. The bootstrap
 * turns a base-32 string key into a Method through ReflectionBridge and adapts it to the helper's
 * MethodType, so each helper's parameter and return types must match that type exactly. Linking
 * failures are stored as well and rethrown on every later call to the same helper.
 */
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class MainCommand implements CommandExecutor {
    private final RecipePlugin plugin;

    public MainCommand(RecipePlugin pluginParam) {
        plugin = pluginParam;
    }

    /**
     * Passes '&' as the marker character, with the text, to the target linked behind
     * translateColors; every line sent to a sender goes through here first.
     */
    String colorize(String text) {
        return translateColors('&', text);
    }

    /**
     * Every path returns true, so Bukkit never falls back to printing the command's usage text,
     * even when neither branch matches.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The name comparison is evaluated before the argument count because of the short-circuit
        // order, so the linked comparison runs even when arguments are present.
        if (matchesKey(getName(command), TextDecryptor.decrypt("")) && args.length == 0) {
            // The plugin instance here comes from ReflectionBridge with a fixed numeric key, not
            // from the plugin field directly; one message is sent per list entry, and an empty
            // list sends nothing.
            List<String> helpMessages = getStringList(getConfig((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075)), TextDecryptor.decrypt(""));
            for (String line : helpMessages) {
                // Each line is colorized before the placeholder is replaced, so the version string
                // taken from the plugin description is inserted as is and is not color-translated.
                sender.sendMessage(replacePlaceholder(colorize(line), TextDecryptor.decrypt(""), getVersion(getDescription((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075)))));
            }
            return true;
        }

        // The second branch needs exactly one argument matching its key; its name check uses
        // helpers in cells 9 and 10, linked separately from cells 2 and 3 but with the same keys.
        if (matchesKeyAgain(getNameAgain(command), TextDecryptor.decrypt("")) && args.length == 1 && matchesArgument(args[0], TextDecryptor.decrypt(""))) {
            // The permission node being tested is itself a configuration string, read again on
            // every invocation.
            if (sender.hasPermission(getString(getPermissionConfig((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075)), TextDecryptor.decrypt(""))))  {
                // Runs before the success message is read, so that message comes from the
                // configuration as it stands after this call.
                createConfigIfMissing((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075));
                String reloadSuccess = getMessageString(getConfigAgain((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075)), TextDecryptor.decrypt(""));
                sender.sendMessage(colorize(reloadSuccess));
            } else {
                String noPermission = getStringAgain(getConfigYetAgain((RecipePlugin)ReflectionBridge.getFieldValue(this, -35495075)), TextDecryptor.decrypt(""));
                sender.sendMessage(colorize(noPermission));
            }
            return true;
        }
        // Reached when neither branch matches; the command is still reported as handled.
        return true;
    }

    // Resolves the target method from a base-32 key and binds it as a constant call site.
    private static Object bootstrap(Object lookup, Object key, Object type) {
        try {
            // The key is parsed in base 32: "100" gives 1*32*32 = 1024, and "11a" gives 1024 + 32
            // + 10 = 1066. asType then adapts the handle to the caller's MethodType and throws if
            // the method cannot be converted to it.
            return new ConstantCallSite(((MethodHandles.Lookup) lookup).unreflect(ReflectionBridge.findMethod(Integer.valueOf((String) key, 32)))
                    .asType((MethodType) type));
        } catch (IllegalAccessException error) {
            // Only access failures are wrapped here; other exceptions from findMethod or asType
            // reach site, which wraps any non-Error throwable.
            throw new BootstrapMethodError(error);
        }
    }

    /**
     * Cell 0 holds this helper's linkage. A LinkageError during linking is stored there, so every
     * later call rethrows that same error instead of trying to link again.
     */
    private static String translateColors(char colorChar, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // The arguments reach bootstrap in the order lookup, key, type, matching its three
                // Object parameters; site later checks the result against the type given here.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "100", translateType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact requires the static call type (char, Object) returning String to equal
            // translateType() exactly, which is why text is declared Object and the cast sits
            // inside the call expression.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(colorChar, text);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchanged, checked or not; the throw keyword only tells
            // the compiler that this path ends.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle to bootstrap, and every helper uses it on first linking, so a
     * failure here is stored and makes every helper that is not yet linked fail too.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // The lookup belongs to this class, so the private bootstrap is reachable;
                // findStatic needs its exact type, which bootstrapType supplies.
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(MainCommand.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted to the matching LinkageError so they can be
                // stored and rethrown like the others.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * Three Object parameters and an Object return mirror bootstrap's declared signature, as
     * findStatic requires.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType translateType() {
        Class[] parameters = new Class[]{Character.TYPE, Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 2; the key "118" is also linked in cells 9 and 11, each with its own call site.
     */
    private static boolean matchesKey(Object name, Object key) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "118", matchesType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            // The (boolean) cast sets the expected return type to primitive boolean, matching
            // matchesType(); a Boolean cast would change the call type and fail.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(name, key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType matchesType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Cell 3; the key "119" is also linked in cell 10 by getNameAgain.
     */
    private static String getName(Object command) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "119", singleStringType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(command);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType singleStringType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * The raw List return must match listType(), which declares List.class, not a parameterized
     * type.
     */
    private static List getStringList(Object config, Object path) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "107", listType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(config, path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType listType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * The key "102" is linked in four cells: 5, 13, 16 and 18, each resolved and cached on its own
     * first use.
     */
    private static FileConfiguration getConfig(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "102", configType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            return (FileConfiguration) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType configType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(FileConfiguration.class, parameters);
    }

    /**
     * Three Object arguments and a String result must line up with replaceType() for invokeExact
     * to accept the call.
     */
    private static String replacePlaceholder(Object text, Object placeholder, Object replacement) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "10d", replaceType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(text, placeholder, replacement);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType replaceType() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String getVersion(Object description) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "11a", singleStringType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(description);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Returns the declared PluginDescriptionFile type so getVersion receives it through its Object
     * parameter without an extra cast.
     */
    private static PluginDescriptionFile getDescription(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "11b", descriptionType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            return (PluginDescriptionFile) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType descriptionType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(PluginDescriptionFile.class, parameters);
    }

    private static boolean matchesKeyAgain(Object name, Object key) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "118", matchesType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(name, key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String getNameAgain(Object command) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "119", singleStringType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(command);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean matchesArgument(Object argument, Object key) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "118", matchesType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(argument, key);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The key "104" is linked in cells 12, 15 and 17; all three share stringPairType().
     */
    private static String getString(Object config, Object path) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "104", stringPairType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(config, path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType stringPairType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static FileConfiguration getPermissionConfig(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "102", configType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(13, null, error);
            }
        }

        try {
            return (FileConfiguration) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The target is invoked as a statement, so the expected return type is void, matching
     * reloadType(); casting a result here would change the call type.
     */
    private static void createConfigIfMissing(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "11c", reloadType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(14, null, error);
            }
        }

        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType reloadType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static String getMessageString(Object config, Object path) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "104", stringPairType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(15, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(config, path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static FileConfiguration getConfigAgain(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "102", configType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(16, null, error);
            }
        }

        try {
            return (FileConfiguration) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String getStringAgain(Object config, Object path) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "104", stringPairType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(17, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(config, path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static FileConfiguration getConfigYetAgain(Object owner) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "102", configType()), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(18, null, error);
            }
        }

        try {
            return (FileConfiguration) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Each instance holds either a linked value or the LinkageError raised while linking it. Each
     * helper owns one slot, with indices 0 to 18.
     */
    private static final class CallSiteLinkage {
        /**
         * The size must cover the highest cell index used, 18; a larger index would make get throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(19);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first store into a cell wins. A thread that loses the race gets the winner's
         * entry back, so all callers share one linkage even when several link at once.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same stored error object on every call rather than a new one.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * arguments[2] must be the requested MethodType. The check rejects a call site whose
         * target type differs, for example one returning Object where String was asked for.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                // Errors such as BootstrapMethodError from bootstrap pass through unchanged, so
                // callers that catch LinkageError can store them.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
         * cause is that exception, while an exception whose cause is already a LinkageError yields
         * that cause directly.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                // IncompatibleClassChangeError is the fallback when none of the three specific
                // exception types matches.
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

                // The cause is set to the underlying cause when one exists, otherwise to the
                // reflective exception itself, so the original trace is kept.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * T is inferred as RuntimeException at each call, which lets checked exceptions escape
         * without a throws clause. The method never returns normally; its return type only allows
         * callers to write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
