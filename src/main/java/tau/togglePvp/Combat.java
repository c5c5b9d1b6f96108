/*
 * Decides whether harm between players goes ahead, covering melee and projectile hits, splash and
 * lingering potions, burning arrows, and tamed wolves that act for or stand in for their owners.
 * Each handler works out the responsible player and the victim, putting a wolf's owner in the
 * wolf's place where needed, then asks runLogic, which returns true when the harm should be
 * blocked. Blocking rests on shared static state: two non-NPC players may harm each other only
 * when both UUIDs are in ent_player, unless either of them stands in a world listed in world_pvp.
 * Lingering clouds carry their thrower's name as plugin metadata, set in onLingeringSplash and
 * read back when the cloud damages an entity or applies its effects. Allowed hits between players
 * record the time for both of them in Main.toggle_time.
 */
package tau.togglePvp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.AreaEffectCloudApplyEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.LingeringPotionSplashEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Combat implements Listener {
    static ArrayList<String> test = new ArrayList<>();
    /**
     * Names of the potion effects treated as harmful; runPotionLogic strips only these, and
     * registerEffects replaces the whole list.
     */
    static List<String> offencive = new ArrayList<>();
    /**
     * UUIDs of players who have pvp turned on; runLogic and onCombust allow harm between two
     * players only when both UUIDs are present, and contains on this ArrayList is a linear scan.
     */
    static ArrayList<UUID> ent_player = new ArrayList<>();
    /**
     * Names of worlds where the checks are skipped: harm between players is allowed if either side
     * stands in one of them.
     */
    static ArrayList<String> world_pvp = new ArrayList<>();
    /**
     * Read when the listener is built. Each enable, a reload too, builds a new listener.
     */
    boolean pwolf = Main.protectWolfs;

    protected static void registerEffects(List<String> bpe) {
        // The given list itself is stored, not a copy, so when it is empty the added empty entry
        // also changes the caller's list.
        if (bpe.isEmpty()) {
            bpe.add("");
        }
        offencive = bpe;
    }

    // Main damage registry event
    @EventHandler(priority = EventPriority.HIGH)
    void onDamage(EntityDamageByEntityEvent e) {
        // dmgr becomes the entity held responsible. It stays null for clouds without this plugin's
        // tag and for wolf hits that are not blocked, and runLogic returns false for a null
        // attacker, so those hits go through.
        Entity dmgr = null;
        Boolean proj = false;
        Projectile p = null;
        ThrownPotion po = null;
        Entity edmgr = e.getDamager();

        // Damage is already canceled
        if (e.isCancelled()) {
            return;
        }

        // Types of projectiles
        // Arrow etc
        if (e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
            // A projectile whose shooter is not a player, such as a skeleton's arrow or one fired
            // by a dispenser, is left alone.
            p = (Projectile) edmgr;
            // Check if shooter is a player
            if (!(p.getShooter() instanceof Player)) {
                return;
            }
            dmgr = (Entity) p.getShooter();
            // proj marks the hit so that a blocked projectile can be removed at the end.
            proj = true;
        } else
        // Potion
        if ((edmgr instanceof ThrownPotion)) {
            po = (ThrownPotion) edmgr;
            if (!(po.getShooter() instanceof Player)) {
                return;
            }
            dmgr = (Entity) po.getShooter();
        } else
        // Lingering Potion
        if (edmgr instanceof AreaEffectCloud) {
            AreaEffectCloud cloud = (AreaEffectCloud) edmgr;
            // onLingeringSplash put the thrower's name on the cloud. Only values owned by this
            // plugin count, and the last of them wins; if no online player has exactly that name,
            // dmgr stays null.
            if (cloud.hasMetadata("Player")) {
                List<MetadataValue> meta = cloud.getMetadata("Player");
                Player pl = null;
                for (MetadataValue m : meta) {
                    if (m.getOwningPlugin() == Main.plugin) {
                        pl = Bukkit.getPlayerExact(m.asString());
                    }
                }
                if (pl != null) {
                    dmgr = pl;
                }
            }
        }
        // Wolf attack can be argument for blocking attack
        else if (edmgr instanceof Wolf) {
            Wolf dog = (Wolf) edmgr;
            if (dog.isTamed()) {
                // Wolf is attacking Player
                if (dog.getTarget() instanceof Player) {
                    // Cancel if wolf owner is offline
                    if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                        dog.setSitting(true);
                        e.setCancelled(true);
                        return;
                    }
                    // If the attack is blocked, send the wolf back to its owner
                    if (runLogic((Entity) dog.getOwner(), dog.getTarget(), false)) {
                        e.setCancelled(true);
                        Player downer = ((Player) dog.getOwner());
                        // A blocked wolf is teleported to its owner when they share a world and is
                        // set sitting otherwise, which breaks off the attack in both cases.
                        if (downer.getLocation().getWorld() == dog.getLocation().getWorld()) {
                            dog.teleport(downer.getLocation());
                        } else {
                            dog.setSitting(true);
                        }
                        return;
                    }
                }
                // Wolf is attacking other Wolf
                else if (dog.getTarget() instanceof Wolf) {
                    Wolf vic = (Wolf) dog.getTarget();
                    if (vic.isTamed()) {
                        // Cancel if Attacker wolf owner is offline
                        if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                            e.setCancelled(true);
                            return;
                        }
                        // Cancel if Victim wolf owner is offline
                        if (vic.toString().contains("owner=CraftOfflinePlayer[")) {
                            e.setCancelled(true);
                            return;
                        }
                        // Run logic
                        if (runLogic((Entity) dog.getOwner(), (Entity) vic.getOwner(), false)) {
                            e.setCancelled(true);
                            Player downer = ((Player) dog.getOwner());
                            if (downer.getLocation().getWorld() == dog.getLocation().getWorld()) {
                                dog.teleport(downer.getLocation());
                            } else {
                                dog.setSitting(true);
                            }
                            return;
                        }
                    }
                }
            }
        } else {
            dmgr = edmgr;
        }

        // From here on, dmgr is the player behind a projectile, potion or cloud, the raw damager
        // for other hits, or null.
        Entity vic = e.getEntity();

        // Wolf registry event
        if ((vic instanceof Wolf) && pwolf) {

            Wolf dog = (Wolf) vic;
            // Wolf Attack is argument
            // Wolf attack other Wolf
            if (dmgr instanceof Wolf) {
                Wolf attackdog = (Wolf) dmgr;
                // Attacker wolf is tamed
                if (attackdog.isTamed()) {
                    // Cancel if wolf owner is offline
                    if (attackdog.toString().contains("owner=CraftOfflinePlayer[")) {
                        attackdog.setSitting(true);
                        e.setCancelled(true);
                        return;
                    } else {
                        dmgr = (Entity) attackdog.getOwner();
                    }
                }
            } else
            // Player is attacking Wolf
            if ((dmgr instanceof Player) && !dmgr.hasMetadata("NPC") && dog.isTamed()) {
                // A player who hits a tamed wolf whose owner is offline is blocked every time and
                // sent Main.wOwnerOfflineMsg.
                if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                    e.setCancelled(true);
                    dmgr.sendMessage(Main.wOwnerOfflineMsg);
                    return;
                }
                Entity downer = (Entity) dog.getOwner();
                if (dog.isTamed()) {
                    // The hit on the wolf is judged as a hit on its owner, with messages, so the
                    // wolf is shielded exactly when its owner would be. If the hit is allowed, the
                    // final check below also passes, because the wolf is not a player.
                    if (runLogic(dmgr, downer, true)) {
                        e.setCancelled(true);
                        return;
                    }
                }
            }
        }

        // Final check between attacker and victim, with messages. Example: a player with pvp on
        // shoots a player without it; the shooter gets the base message and the hitCancelMsgThem
        // message, the damage is cancelled and the arrow is removed.
        if (runLogic(dmgr, vic, true)) {
            e.setCancelled(true);
            if (proj) {
                p.remove();
            }
        }

    }

    /*
     * Remove wolf aggression target if attacked by player who is not in pvp
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    void onAiTarget(EntityTargetEvent e) {
        if ((e.getEntity() instanceof Wolf) && pwolf) {
            Wolf dog = (Wolf) e.getEntity();
            if (dog.isTamed()) {
                // Uses the same offline-owner test as onDamage; the wolf sits and gets no target.
                if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                    dog.setSitting(true);
                    e.setCancelled(true);
                } else {
                    if (dog.getOwner() instanceof Player) {
                        // msg is false, so nothing is sent. Besides cancelling the event,
                        // setTarget(null) clears any target the wolf already held.
                        if (runLogic((Entity) dog.getOwner(), e.getTarget(), false)) {
                            dog.setTarget(null);
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    // Core of potions outside of Tipped Arrows
    // (Lingering Potion and Splash Potion)
    void runPotionLogic(Entity dmgr, Collection<LivingEntity> ents, Collection<PotionEffectType> eff) {

        // Only a non-NPC player thrower is checked; a null or non-player thrower, such as a
        // dispenser from onPotionSplash, changes nothing.
        if ((dmgr instanceof Player) && !dmgr.hasMetadata("NPC")) {
            for (PotionEffectType effect : eff) {
                for (LivingEntity v : ents) {

                    // Effects whose names are not in offencive are left on every entity.
                    if (offencive.contains(effect.getName())) {
                        if ((v instanceof Wolf) && pwolf) {
                            Wolf dog = (Wolf) v;
                            // Message if wolf owner offline
                            if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                                dmgr.sendMessage(Main.wOwnerOfflineMsg);
                                v.removePotionEffect(effect);
                                // The potion gives its effects after this event, so the effect
                                // is taken off again a tick later.
                                Bukkit.getScheduler().runTask(Main.plugin, () -> v.removePotionEffect(effect));
                                continue;
                            } else {
                                if (dog.isTamed() && dog.getOwner() instanceof Player) {
                                    // A tamed wolf counts as its owner: the effect is stripped
                                    // when the thrower may not harm that owner. The check below
                                    // then sees the wolf itself, which is not a player, so it
                                    // returns false.
                                    if (runLogic(dmgr, (Entity) dog.getOwner(), true)) {
                                        v.removePotionEffect(effect);
                                        Bukkit.getScheduler().runTask(Main.plugin, () -> v.removePotionEffect(effect));
                                    }
                                }
                            }
                        }

                        // For a player target, a block sends the runLogic messages once for each
                        // offending effect, and the effect is removed now and again one tick
                        // later.
                        if (runLogic(dmgr, v, true)) {
                            v.removePotionEffect(effect);
                            Bukkit.getScheduler().runTask(Main.plugin, () -> v.removePotionEffect(effect));
                        }
                    }
                }
            }
        }
    }

    // Create Metadata
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    void onLingeringSplash(LingeringPotionSplashEvent e) {
        // Tags the new cloud with the thrower's name under the key Player, owned by this plugin,
        // so onDamage and onAreaCloudEffect can later tell who threw it.
        if (e.getEntity().getShooter() instanceof Player) {
            Player shooter = (Player) e.getEntity().getShooter();
            e.getAreaEffectCloud().setMetadata("Player", new FixedMetadataValue(Main.plugin, shooter.getName()));
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    void onAreaCloudEffect(AreaEffectCloudApplyEvent e) {
        AreaEffectCloud cloud = e.getEntity();

        // Skip if no entities are affected
        if (e.getAffectedEntities() == null) {
            return;
        }
        // Search metadata value
        if (cloud.hasMetadata("Player")) {
            List<MetadataValue> meta = cloud.getMetadata("Player");
            String pname = "";
            for (MetadataValue m : meta) {
                if (m.getOwningPlugin() == Main.plugin) {
                    pname = m.asString();
                }
            }
            // The lookup is by exact name, so a thrower who has logged off gives null.
            Player p = Bukkit.getPlayerExact(pname);
            // Store potion effect
            Collection<PotionEffectType> effectType = new ArrayList<>();
            // Both the base potion type and every custom effect are checked.
            // A base type with no effect, such as water, gives null.
            if (cloud.getBasePotionData().getType().getEffectType() != null) {
                effectType.add(cloud.getBasePotionData().getType().getEffectType());
            }
            for (PotionEffect customEff : cloud.getCustomEffects()) {
                effectType.add(customEff.getType());
            }
            // Check if metaplayer is online
            if (p != null && p.isOnline()) {
                runPotionLogic(p, e.getAffectedEntities(), effectType);
            } else {
                // Manual removal of the lingering cloud when its thrower is gone
                cloud.remove();
                for (Entity ent : e.getAffectedEntities()) {
                    if (ent instanceof Player || ent instanceof Wolf) {
                        for (PotionEffectType pot : effectType) {
                            LivingEntity lent = (LivingEntity) ent;
                            lent.removePotionEffect(pot);
                            Bukkit.getScheduler().runTask(Main.plugin, () -> lent.removePotionEffect(pot));
                        }
                    }
                }
            }
        }
    }

    /**
     * ignoreCancelled is not set, so this also runs for a splash that is already cancelled.
     * Effects are stripped per target instead of cancelling the splash, so allowed targets still
     * receive them.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    void onPotionSplash(PotionSplashEvent e) {
        // Store potion effect
        Collection<PotionEffectType> effectType = new ArrayList<>();
        // Only the effect types are kept; amplifier and duration play no part in the check.
        for (PotionEffect eff : e.getPotion().getEffects()) {
            effectType.add(eff.getType());
        }

        // A dispenser's potion has a block, not an entity, as its shooter.
        Object shooter = e.getPotion().getShooter();
        runPotionLogic(shooter instanceof Entity ? (Entity) shooter : null, e.getAffectedEntities(), effectType);
    }

    @EventHandler(priority = EventPriority.HIGH)
    void onCombust(EntityCombustByEntityEvent e) {
        Object pt = e.getCombuster();

        if (e.getEntity().hasMetadata("NPC") || e.isCancelled()) {
            return;
        }

        Entity vic = e.getEntity();

        // Only combustion from an arrow is handled, matched by the combuster's string form being
        // exactly CraftArrow; fire from any other source goes through.
        if (pt.toString().equals("CraftArrow")) {
            Projectile p = (Projectile) pt;
            // A shooter that is not an entity, such as a dispenser, gives null, and then the fire
            // is never cancelled.
            Entity dmgr = p.getShooter() instanceof Entity ? (Entity) p.getShooter() : null;

            // Wolf registry event
            if ((vic instanceof Wolf) && pwolf && (dmgr instanceof Player)) {
                Wolf dog = (Wolf) vic;
                // Cancel if wolf owner offline
                if (dog.toString().contains("owner=CraftOfflinePlayer[")) {
                    e.setCancelled(true);
                    return;
                }
                // A tamed wolf with a player owner is replaced by that owner as the victim, so the
                // rules below treat the owner as the one set alight.
                if (dog.isTamed()) {
                    if (dog.getOwner() instanceof Player) {
                        vic = (LivingEntity) dog.getOwner();
                    }
                }
            }

            // Cancel the fire unless both players have pvp enabled
            if (vic instanceof Player && dmgr instanceof Player && !dmgr.hasMetadata("NPC")) {
                // Follows the same rules as runLogic, but sends no messages and does not update
                // Main.toggle_time. Fire is allowed when either world is in world_pvp, when the
                // shooter hits themself, or when both players are in ent_player.
                if (!world_pvp.contains(dmgr.getWorld().getName()) && !world_pvp.contains(vic.getWorld().getName())) {
                    if (dmgr == vic) {
                        return;
                    }
                    if (!ent_player.contains(vic.getUniqueId()) || !ent_player.contains(dmgr.getUniqueId())) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    // Notify players teleporting into a pvp world
    @EventHandler
    void onPlayerTeleport(PlayerTeleportEvent e) {
        //Check if cancelled
        if (e.isCancelled() || !world_pvp.contains(e.getTo().getWorld().getName())) {
            return;
        }
        // The message is sent whether or not the player is already in that world.
        e.getPlayer().sendMessage(Main.noEffect);
    }

    // Main logic
    // if true cancel event
    protected boolean runLogic(Entity dmgr, Entity vic, Boolean msg) {

        // Only two distinct non-NPC players can ever cause a block; any other pair, including a
        // null attacker or a wolf, returns false.
        if (dmgr instanceof Player && vic instanceof Player) {
            if (!vic.hasMetadata("NPC") && !dmgr.hasMetadata("NPC")) {
                // The world exemption comes first: if either player's world is in world_pvp, the
                // hit is allowed and no time is recorded.
                if (world_pvp.contains(dmgr.getWorld().getName())
                        || world_pvp.contains(vic.getWorld().getName())) {
                    return false;
                }

                if (dmgr == vic) {
                    return false;
                }

                // The hit is blocked when either player is missing from ent_player. Example: an
                // attacker without pvp who hits a victim with pvp gets the base message and then
                // hitCancelMsgYou; when neither has pvp, the attacker gets hitCancelMsgBoth
                // instead.
                if (!ent_player.contains(vic.getUniqueId()) || !ent_player.contains(dmgr.getUniqueId())) {
                    if (msg) {
                        dmgr.sendMessage(Main.hitCancelMsgBase.replace("%player%", vic.getName()));
                        if (!ent_player.contains(dmgr.getUniqueId()) && !ent_player.contains(vic.getUniqueId())) {
                            dmgr.sendMessage(Main.hitCancelMsgBoth.replace("%player%", vic.getName()));
                        } else if (!ent_player.contains(dmgr.getUniqueId())) {
                            dmgr.sendMessage(Main.hitCancelMsgYou);
                        } else {
                            dmgr.sendMessage(Main.hitCancelMsgThem.replace("%player%", vic.getName()));
                        }
                    }
                    return true;
                } else {
                    // When both players have pvp on, each one's entry in Main.toggle_time is set
                    // to the current epoch milliseconds before the hit is allowed; Clean removes
                    // these entries when a player quits.
                    Main.toggle_time.put(vic.getUniqueId(), System.currentTimeMillis());
                    Main.toggle_time.put(dmgr.getUniqueId(), System.currentTimeMillis());
                    return false;
                }
            }
        }

        return false;
    }
}
