// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.potion;

public class PotionType {
    private PotionEffectType effectType;

    public PotionEffectType getEffectType() {
        return effectType;
    }
}
