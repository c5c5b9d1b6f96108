// Stand-in for the area effect cloud that a lingering potion leaves on a Bukkit server.
package standin;

import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

class ServerCloud extends ServerEntity implements AreaEffectCloud {
    private final PotionData basePotionData;

    ServerCloud(Server server, String name, Location location, PotionData basePotionData) {
        super(server, name, location);
        this.basePotionData = basePotionData;
    }

    public PotionData getBasePotionData() {
        return basePotionData;
    }

    /** The console makes clouds of one base effect alone. */
    public List<PotionEffect> getCustomEffects() {
        return Collections.emptyList();
    }
}
