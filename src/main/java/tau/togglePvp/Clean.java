/*
 * Runs when a player quits and removes that player's UUID from Main.toggle_time and from
 * Combat.ent_player, so neither keeps an entry for someone who has left.
 */
package tau.togglePvp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Clean implements Listener {
    @EventHandler
    static void onPlayerQuit(PlayerQuitEvent e) {
        if (Main.toggle_time.containsKey(e.getPlayer().getUniqueId())) {
            Main.toggle_time.remove(e.getPlayer().getUniqueId());
        }
        if (Combat.ent_player.contains(e.getPlayer().getUniqueId())) {
            Combat.ent_player.remove(e.getPlayer().getUniqueId());
        }
    }
}
