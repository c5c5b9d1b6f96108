// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;

/**
 * Extends Event; Bukkit's extends ProjectileHitEvent.
 */
public class LingeringPotionSplashEvent extends Event {
    private final ThrownPotion potion;
    private final AreaEffectCloud cloud;

    public LingeringPotionSplashEvent(ThrownPotion potion, AreaEffectCloud cloud) {
        this.potion = potion;
        this.cloud = cloud;
    }

    public ThrownPotion getEntity() {
        return potion;
    }

    public AreaEffectCloud getAreaEffectCloud() {
        return cloud;
    }
}
