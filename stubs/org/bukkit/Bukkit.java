// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    public static PluginManager getPluginManager() {
        throw new IllegalStateException("No server is running");
    }

    public static Player getPlayerExact(String name) {
        throw new IllegalStateException("No server is running");
    }
}
