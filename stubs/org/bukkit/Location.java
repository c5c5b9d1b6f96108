// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public class Location {
    private World world;

    public World getWorld() {
        return world;
    }
}
