// Stand-in for a Bukkit server's console: each line read joins a player, types a command or acts in the game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.AreaEffectCloudApplyEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.LingeringPotionSplashEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.projectiles.BlockProjectileSource;
import org.bukkit.projectiles.ProjectileSource;

public class Console implements CommandSender {
    private final Server server;
    private final PrintStream out;
    /** Counts the arrows, potions and clouds, to name each. */
    private int spawned;

    public Console(Server server) {
        this.server = server;
        this.out = server.out;
    }

    /** Starts the server in the working directory and runs the lines of standard input. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new Server(new File("."), System.out));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].startsWith("/")) {
                server.command(this, line);
            } else if (words.length > 1 && words[1].startsWith("/")) {
                server.command(server.get(words[0], ServerPlayer.class), line.trim().substring(words[0].length()));
            } else if (!words[0].isEmpty()) {
                act(words);
            }
        } catch (RuntimeException e) {
            out.println("Cannot run '" + line + "': " + e);
        }
    }

    /** Carries out a verb as a Bukkit server would, firing the game's events. */
    private void act(String[] words) {
        switch (words[0]) {
            case "join":
                join(words[1], words.length > 2 ? words[2] : "world");
                break;
            case "quit":
                ServerPlayer player = server.get(words[1], ServerPlayer.class);
                server.callEvent(new PlayerQuitEvent(player));
                player.online = false;
                break;
            case "op":
                server.get(words[1], ServerPlayer.class).op = true;
                break;
            case "tp":
                Player traveller = server.get(words[1], Player.class);
                Location to = new Location(server.world(words[2]));
                if (!cancelled(new PlayerTeleportEvent(traveller, to))) {
                    traveller.teleport(to);
                }
                break;
            case "wolf":
                new ServerWolf(server, words[1], server.get(words[2], ServerPlayer.class));
                break;
            case "target":
                ServerWolf wolf = server.get(words[1], ServerWolf.class);
                LivingEntity target = server.get(words[2], LivingEntity.class);
                if (!cancelled(new EntityTargetEvent(wolf, target))) {
                    // Sets the target it was asked for; a Bukkit server uses whatever target the
                    // event ends with, which a listener may change.
                    wolf.setTarget(target);
                }
                break;
            case "hit":
                LivingEntity attacker = server.get(words[1], LivingEntity.class);
                LivingEntity victim = server.get(words[2], LivingEntity.class);
                if (attacker instanceof ServerWolf) {
                    ((ServerWolf) attacker).target = victim;
                }
                // Only fires the event: no health is lost whether or not it is cancelled, whereas
                // a Bukkit server applies the damage when the event goes through.
                cancelled(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK));
                break;
            case "shoot":
                // Spawns the arrow with no ProjectileLaunchEvent, which a Bukkit server fires when
                // a projectile is launched.
                ServerArrow arrow = new ServerArrow(server, "arrow" + ++spawned, server.get(words[1], ServerPlayer.class));
                LivingEntity shot = server.get(words[2], LivingEntity.class);
                if (words.length > 3 && words[3].equals("flame")) {
                    cancelled(new EntityCombustByEntityEvent(arrow, shot));
                }
                cancelled(new EntityDamageByEntityEvent(arrow, shot, DamageCause.PROJECTILE));
                break;
            case "splash":
                List<PotionEffect> effects = new ArrayList<>();
                for (String name : words[2].split(",")) {
                    // Every effect lasts 600 ticks at amplifier 0 whatever the potion, and each
                    // target gets the full duration, where a Bukkit server scales a splash by the
                    // target's intensity.
                    effects.add(new PotionEffect(PotionEffectType.getByName(name), 600, 0));
                }
                // A dispenser is an empty BlockProjectileSource with no block behind it, unlike
                // Bukkit's, whose getBlock gives the dispenser.
                ProjectileSource source = words[1].equals("dispenser") ? new BlockProjectileSource() {
                } : server.get(words[1], ServerPlayer.class);
                List<LivingEntity> splashed = targets(words, 3);
                ServerPotion potion = new ServerPotion(server, "potion" + ++spawned, source,
                        splashed.get(0).getLocation(), effects);
                if (!cancelled(new PotionSplashEvent(potion, splashed))) {
                    apply(potion, effects, splashed);
                }
                printEffects(splashed);
                break;
            case "linger":
                PotionEffectType type = PotionEffectType.getByName(words[2]);
                ServerPlayer thrower = server.get(words[1], ServerPlayer.class);
                ServerPotion lingering = new ServerPotion(server, "potion" + ++spawned, thrower, thrower.getLocation(),
                        Collections.singletonList(new PotionEffect(type, 600, 0)));
                ServerCloud cloud = new ServerCloud(server, "cloud" + ++spawned, thrower.getLocation(),
                        new PotionData(new PotionType(type)));
                if (cancelled(new LingeringPotionSplashEvent(lingering, cloud))) {
                    cloud.remove();
                } else {
                    out.println(cloud.getName() + " lingers");
                }
                break;
            case "cloud":
                ServerCloud reaching = server.get(words[1], ServerCloud.class);
                List<PotionEffect> cloudEffects = new ArrayList<>(reaching.getCustomEffects());
                cloudEffects.add(new PotionEffect(reaching.getBasePotionData().getType().getEffectType(), 600, 0));
                List<LivingEntity> reached = targets(words, 2);
                if (!cancelled(new AreaEffectCloudApplyEvent(reaching, reached))) {
                    apply(reaching, cloudEffects, reached);
                }
                printEffects(reached);
                break;
            default:
                out.println("Unknown line: " + String.join(" ", words));
        }
    }

    /** Fires the event and tells whether it ended cancelled. */
    private boolean cancelled(Event event) {
        server.callEvent(event);
        return event.isCancelled();
    }

    private List<LivingEntity> targets(String[] words, int from) {
        List<LivingEntity> targets = new ArrayList<>();
        for (int i = from; i < words.length; i++) {
            targets.add(server.get(words[i], ServerLiving.class));
        }
        return targets;
    }

    /** Gives each effect to each target: harming as damage from the source, the others by addPotionEffect. */
    private void apply(Entity source, List<PotionEffect> effects, List<LivingEntity> targets) {
        for (PotionEffect effect : effects) {
            for (LivingEntity target : targets) {
                if (effect.getType().getName().equals("HARM")) {
                    cancelled(new EntityDamageByEntityEvent(source, target, DamageCause.MAGIC));
                } else {
                    target.addPotionEffect(effect);
                }
            }
        }
    }

    /** Lets a tick pass, then prints what effects the targets have. */
    private void printEffects(List<LivingEntity> targets) {
        server.tick();
        for (LivingEntity target : targets) {
            ((ServerLiving) target).printEffects();
        }
    }

    /** A new player, or one who was here before, comes online in the world. */
    private void join(String name, String world) {
        Location location = new Location(server.world(world));
        if (server.entities.get(name) instanceof ServerPlayer) {
            ServerPlayer player = server.get(name, ServerPlayer.class);
            player.location = location;
            player.online = true;
        } else {
            new ServerPlayer(server, name, location);
        }
    }

    public void sendMessage(String message) {
        out.println("[CONSOLE] " + message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public boolean isOp() {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }
}
