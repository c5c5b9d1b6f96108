// Stand-in for a tamed wolf of a Bukkit server: its owner and its target; sitting down is printed.
package standin;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;

class ServerWolf extends ServerLiving implements Wolf {
    private final ServerPlayer owner;
    LivingEntity target;

    ServerWolf(Server server, String name, ServerPlayer owner) {
        super(server, name, owner.getLocation());
        this.owner = owner;
    }

    public boolean isTamed() {
        return true;
    }

    /** While the owner is offline, the owner is no Player. */
    public AnimalTamer getOwner() {
        return owner.isOnline() ? owner : new AnimalTamer() {
        };
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setSitting(boolean sitting) {
        server.out.println(getName() + (sitting ? " sits" : " stands"));
    }

    /** Names an offline owner as a Bukkit server does. */
    public String toString() {
        return "ServerWolf{owner=" + (owner.isOnline() ? owner.getName() : "CraftOfflinePlayer[" + owner.getName() + "]") + "}";
    }
}
