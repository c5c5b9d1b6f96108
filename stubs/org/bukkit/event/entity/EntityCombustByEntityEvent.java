// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityCombustByEntityEvent extends Event {
    private final Entity combuster;
    private final Entity entity;

    /**
     * Takes no burn duration, unlike Bukkit's.
     */
    public EntityCombustByEntityEvent(Entity combuster, Entity entity) {
        this.combuster = combuster;
        this.entity = entity;
    }

    public Entity getCombuster() {
        return combuster;
    }

    public Entity getEntity() {
        return entity;
    }
}
