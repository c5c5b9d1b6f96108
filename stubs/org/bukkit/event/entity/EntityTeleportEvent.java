// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityTeleportEvent extends Event {
    private Entity entity;
    private Location to;

    public Entity getEntity() {
        return entity;
    }

    public Location getTo() {
        return to;
    }
}
