// Stand-in for a player of a Bukkit server: online or not, operator or not.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class ServerPlayer extends ServerLiving implements Player {
    boolean online = true;
    boolean op;

    ServerPlayer(Server server, String name, Location location) {
        super(server, name, location);
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return server.permitted(permission, op);
    }
}
