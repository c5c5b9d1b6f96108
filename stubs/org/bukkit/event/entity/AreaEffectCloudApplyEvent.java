// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Extends Event; Bukkit's extends EntityEvent and implements Cancellable.
 */
public class AreaEffectCloudApplyEvent extends Event {
    private final AreaEffectCloud cloud;
    private final List<LivingEntity> affectedEntities;

    public AreaEffectCloudApplyEvent(AreaEffectCloud cloud, List<LivingEntity> affectedEntities) {
        this.cloud = cloud;
        this.affectedEntities = affectedEntities;
    }

    public AreaEffectCloud getEntity() {
        return cloud;
    }

    public List<LivingEntity> getAffectedEntities() {
        return affectedEntities;
    }
}
