// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

/**
 * Declares only two potion getters.
 */
public interface AreaEffectCloud extends Entity {
    PotionData getBasePotionData();

    List<PotionEffect> getCustomEffects();
}
