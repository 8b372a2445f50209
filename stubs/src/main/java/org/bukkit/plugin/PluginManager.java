// Stand-in for Bukkit's plugin manager: hands each event to the @EventHandler methods of the
// registered listeners that take it (see README).
package org.bukkit.plugin;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();

    /** Registers the listener's @EventHandler methods, package-private ones too. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                try {
                    handlers.add(new Handler(plugin, method.getParameterTypes()[0],
                            MethodHandles.lookup().unreflect(method).bindTo(listener)));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    /** Hands the event on; an exception out of a handler is logged and the other handlers still run. */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (handler.eventType.isInstance(event)) {
                try {
                    handler.method.invoke(event);
                } catch (Throwable thrown) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                            + " to " + handler.plugin.getDescription().getFullName(), thrown);
                }
            }
        }
    }

    private static final class Handler {
        final JavaPlugin plugin;
        final Class<?> eventType;
        final MethodHandle method;

        Handler(JavaPlugin plugin, Class<?> eventType, MethodHandle method) {
            this.plugin = plugin;
            this.eventType = eventType;
            this.method = method;
        }
    }
}
