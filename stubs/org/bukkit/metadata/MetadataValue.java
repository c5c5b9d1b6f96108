// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Plugin getOwningPlugin();

    String asString();
}
