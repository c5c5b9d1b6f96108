// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event {
    private final ThrownPotion potion;
    private final Collection<LivingEntity> affectedEntities;

    /**
     * Keeps no intensities; Bukkit's maps each affected entity to one.
     */
    public PotionSplashEvent(ThrownPotion potion, Collection<LivingEntity> affectedEntities) {
        this.potion = potion;
        this.affectedEntities = affectedEntities;
    }

    public ThrownPotion getPotion() {
        return potion;
    }

    public Collection<LivingEntity> getAffectedEntities() {
        return affectedEntities;
    }
}
