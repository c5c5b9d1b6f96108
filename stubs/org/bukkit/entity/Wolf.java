// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Wolf extends LivingEntity {
    boolean isTamed();

    AnimalTamer getOwner();

    LivingEntity getTarget();

    void setTarget(LivingEntity target);

    void setSitting(boolean sitting);
}
