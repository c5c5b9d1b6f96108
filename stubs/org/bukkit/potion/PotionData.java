// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.potion;

public class PotionData {
    private PotionType type;

    public PotionType getType() {
        return type;
    }
}
