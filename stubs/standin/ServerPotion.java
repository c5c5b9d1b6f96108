// Stand-in for a thrown potion of a Bukkit server.
package standin;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

class ServerPotion extends ServerEntity implements ThrownPotion {
    private final ProjectileSource shooter;
    private final Collection<PotionEffect> effects;

    ServerPotion(Server server, String name, ProjectileSource shooter, Location location,
            Collection<PotionEffect> effects) {
        super(server, name, location);
        this.shooter = shooter;
        this.effects = effects;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    /**
     * Effects set at construction; Bukkit reads them from the potion item.
     */
    public Collection<PotionEffect> getEffects() {
        return effects;
    }
}
