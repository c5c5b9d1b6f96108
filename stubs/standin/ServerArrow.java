// Stand-in for an arrow of a Bukkit server, with the string form that a Bukkit server gives it.
package standin;

import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

class ServerArrow extends ServerEntity implements Projectile {
    private final ServerPlayer shooter;

    ServerArrow(Server server, String name, ServerPlayer shooter) {
        super(server, name, shooter.getLocation());
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    public String toString() {
        return "CraftArrow";
    }
}
