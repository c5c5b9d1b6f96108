// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityCombustByEntityEvent extends Event {
    private Entity combuster;
    private Entity entity;

    public Entity getCombuster() {
        return combuster;
    }

    public Entity getEntity() {
        return entity;
    }
}
