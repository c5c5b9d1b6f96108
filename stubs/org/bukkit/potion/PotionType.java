// Stand-in for the Bukkit API.
package org.bukkit.potion;

/**
 * Bukkit's PotionType is an enum.
 */
public class PotionType {
    private final PotionEffectType effectType;

    public PotionType(PotionEffectType effectType) {
        this.effectType = effectType;
    }

    public PotionEffectType getEffectType() {
        return effectType;
    }
}
