// Stand-in for an entity of a Bukkit server: a name, a UUID, a place and metadata; what it is told is printed.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.MetadataValue;

abstract class ServerEntity implements Entity {
    final Server server;
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    Location location;

    ServerEntity(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        server.entities.put(name, this);
    }

    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    public boolean isOp() {
        return false;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always moves the entity and returns true, unlike Bukkit, which refuses and returns false for
     * an entity that is dead or carries passengers.
     */
    public boolean teleport(Location to) {
        location = to;
        server.out.println(name + " moved to " + to.getWorld().getName());
        return true;
    }

    public void remove() {
        server.entities.remove(name, this);
        server.out.println(name + " removed");
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, new ArrayList<>());
    }

    /** Keeps one value for each plug-in under the key. */
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, any -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }
}
