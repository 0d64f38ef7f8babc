// Stand-in for the Bukkit API's PluginManager: loads a plug-in by its plugin.yml, keeps the
// plug-ins by name with the commands they declare, and calls @EventHandler methods (private
// too) for the event's own class, by priority.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final File pluginsFolder;
    private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
    private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public PluginManager(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /** Reads plugin.yml from the loader, makes its main class and keeps it under its name. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        // The name, data folder and server are set only after this constructor returns, while
        // Bukkit sets them up during the plug-in's construction.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
        ConfigurationSection declared = description.getConfigurationSection("commands");
        addPlugin(plugin, description.getString("name"), loader, declared == null ? new String[0] : declared.getKeys(false).toArray(new String[0]));
        return plugin;
    }

    /** Keeps a plug-in the host made itself, with the commands it answers. */
    public void addPlugin(JavaPlugin plugin, String name, ClassLoader loader, String... commandNames) {
        plugin.init(name, new File(pluginsFolder, name), loader, server);
        plugins.put(name, plugin);
        for (String command : commandNames) {
            commands.put(command.toLowerCase(), plugin);
        }
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public JavaPlugin getCommandOwner(String label) {
        return commands.get(label);
    }

    /**
     * Only calls onEnable, while Bukkit also marks the plug-in enabled and calls
     * PluginEnableEvent.
     */
    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /**
     * Bukkit also cancels the plug-in's tasks and unregisters its services here.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i)[2] == plugin) {
                handlers.remove(i);
            }
        }
    }

    /**
     * Only finds methods declared by the listener's own class, while Bukkit also picks up
     * inherited public ones.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method, plugin});
            }
        }
    }

    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] handler : new ArrayList<Object[]>(handlers)) {
                Method method = (Method) handler[1];
                if (method.getParameterTypes()[0] == event.getClass() && method.getAnnotation(EventHandler.class).priority() == priority) {
                    try {
                        method.invoke(handler[0], event);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
