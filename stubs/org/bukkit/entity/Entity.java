// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;

/**
 * Only a few of Bukkit's entity methods are declared.
 */
public interface Entity extends CommandSender {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    void remove();

    boolean hasMetadata(String metadataKey);

    List<MetadataValue> getMetadata(String metadataKey);

    void setMetadata(String metadataKey, MetadataValue newMetadataValue);
}
