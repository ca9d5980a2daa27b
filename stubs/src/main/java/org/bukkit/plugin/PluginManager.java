/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.plugin.PluginManager: installed plugins by name, and the
 * listeners' @EventHandler methods, run by callEvent in EventPriority order.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.RequiredArgsConstructor;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<RegisteredHandler> handlers = new CopyOnWriteArrayList<>();

    /** Host side: the plugin counts as installed. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned and the plugin argument is ignored; Bukkit also takes
        // the class's declared non-public handlers and refuses a plugin that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new RegisteredHandler(listener, method, handler.priority()));
            }
        }
    }

    public void callEvent(Event event) {
        List<RegisteredHandler> sorted = new ArrayList<>(handlers);
        sorted.sort(Comparator.comparing(handler -> handler.priority));
        for (RegisteredHandler handler : sorted) {
            // Cancelled events still reach every matching handler here, since ignoreCancelled is
            // not supported.
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
                    e.getCause().printStackTrace(System.out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @RequiredArgsConstructor
    private static final class RegisteredHandler {
        private final Listener listener;
        private final Method method;
        private final EventPriority priority;
    }
}
