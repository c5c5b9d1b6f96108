// Stand-in for the Bukkit API.
package org.bukkit.event;

/** Every event here keeps whether it is cancelled. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
