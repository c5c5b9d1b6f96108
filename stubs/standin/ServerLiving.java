// Stand-in for a living entity of a Bukkit server: it keeps one potion effect of each type.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

abstract class ServerLiving extends ServerEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    ServerLiving(Server server, String name, Location location) {
        super(server, name, location);
    }

    /** An effect of the same type with a higher amplifier stays; otherwise the new one takes its place. */
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect active = effects.get(effect.getType());
        if (active != null && active.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    void printEffects() {
        StringBuilder line = new StringBuilder(getName() + " has");
        for (PotionEffect effect : effects.values()) {
            line.append(' ').append(effect.getType().getName()).append('(').append(effect.getDuration())
                    .append(" ticks, amplifier ").append(effect.getAmplifier()).append(')');
        }
        server.out.println(line);
    }
}
