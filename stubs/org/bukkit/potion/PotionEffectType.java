// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.potion;

public class PotionEffectType {
    private String name;

    public String getName() {
        return name;
    }
}
