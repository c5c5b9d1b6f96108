// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration;

public interface ConfigurationSection {
    String getString(String path);
}
