// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event {
    private ThrownPotion potion;
    private Collection<LivingEntity> affectedEntities;

    public ThrownPotion getPotion() {
        return potion;
    }

    public Collection<LivingEntity> getAffectedEntities() {
        return affectedEntities;
    }
}
