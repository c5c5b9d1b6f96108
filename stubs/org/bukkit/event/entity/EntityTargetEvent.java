// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityTargetEvent extends Event {
    private Entity entity;
    private Entity target;

    public Entity getEntity() {
        return entity;
    }

    public Entity getTarget() {
        return target;
    }
}
