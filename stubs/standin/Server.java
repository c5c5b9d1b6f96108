// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, routes its commands and delivers events.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {
    final PrintStream out;
    /** Every entity by name: players, wolves, arrows, potions and clouds. */
    final Map<String, Entity> entities = new HashMap<>();
    /** Registered listeners with their plug-in; their handlers are found when an event is called. */
    public final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    /** Tasks for the next tick. */
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Map<String, Object>> commands;
    private final Map<String, Map<String, Object>> permissions;
    private final JavaPlugin plugin;
    private boolean enabled;

    /** Loads the plug-in with its data folder in plugins/ under base, and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File base, PrintStream out) throws Exception {
        this.out = out;
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(base, "plugins/" + description.get("name")));
        Bukkit.setServer(this);
        enabled = true;
        plugin.onEnable();
    }

    public void registerEvents(Listener listener, Plugin owner) {
        listeners.put(listener, owner);
    }

    public void unregisterAll(Plugin owner) {
        listeners.values().removeIf(registered -> registered == owner);
    }

    public void disablePlugin(Plugin target) {
        if (target == plugin && enabled) {
            enabled = false;
            plugin.onDisable();
            unregisterAll(plugin);
        }
    }

    /** Runs the handlers that take the event, NORMAL before HIGH, then prints whether it is cancelled. */
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : new ArrayList<>(listeners.keySet())) {
                for (Method method : listener.getClass().getDeclaredMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler == null || handler.priority() != priority || method.getParameterCount() != 1
                            || !method.getParameterTypes()[0].isInstance(event)
                            || handler.ignoreCancelled() && event.isCancelled()) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace(out);
                    }
                }
            }
        }
        out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
    }

    public BukkitTask runTask(Plugin owner, Runnable task) {
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    /** Runs the tasks of the tick that passes. */
    void tick() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    /** Hands a typed line such as "/pvp on" to the plug-in that declares the command or an alias. */
    public void command(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split(" +");
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            Object aliases = command.getValue().get("aliases");
            if (command.getKey().equalsIgnoreCase(words[0]) || aliases instanceof List
                    && ((List<?>) aliases).stream().anyMatch(alias -> words[0].equalsIgnoreCase(alias.toString()))) {
                if (enabled) {
                    plugin.onCommand(sender, new Command(command.getKey()), words[0],
                            Arrays.copyOfRange(words, 1, words.length));
                } else {
                    sender.sendMessage("Cannot run /" + words[0] + ": its plug-in is disabled.");
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + words[0]);
    }

    /** A player's permission follows its default in plugin.yml; one it doesn't declare is for operators. */
    boolean permitted(String permission, boolean op) {
        Map<String, Object> declared = permissions.get(permission);
        Object value = declared == null ? "op" : declared.get("default");
        return Boolean.TRUE.equals(value) || op && "op".equals(value);
    }

    public Player getPlayerExact(String name) {
        Entity entity = entities.get(name);
        return entity instanceof Player && ((Player) entity).isOnline() ? (Player) entity : null;
    }

    /** The entity of that name and kind. */
    public <T> T get(String name, Class<T> kind) {
        Entity entity = entities.get(name);
        if (!kind.isInstance(entity)) {
            throw new IllegalArgumentException("No " + kind.getSimpleName() + " is named " + name);
        }
        return kind.cast(entity);
    }

    World world(String name) {
        return worlds.computeIfAbsent(name, key -> () -> key);
    }
}
