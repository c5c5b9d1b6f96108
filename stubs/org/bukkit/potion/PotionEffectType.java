// Stand-in for the Bukkit API.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    /** The one type of that name, whatever its case. */
    public static PotionEffectType getByName(String name) {
        return byName.computeIfAbsent(name.toUpperCase(Locale.ROOT), PotionEffectType::new);
    }

    public String getName() {
        return name;
    }
}
