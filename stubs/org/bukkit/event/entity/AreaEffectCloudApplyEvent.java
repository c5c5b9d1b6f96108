// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class AreaEffectCloudApplyEvent extends Event {
    private AreaEffectCloud cloud;
    private List<LivingEntity> affectedEntities;

    public AreaEffectCloud getEntity() {
        return cloud;
    }

    public List<LivingEntity> getAffectedEntities() {
        return affectedEntities;
    }
}
