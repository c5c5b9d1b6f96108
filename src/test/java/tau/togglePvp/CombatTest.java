/*
 * Checks the plug-in's combat rules by typing console lines through ConsoleTest and comparing the
 * exact text printed. That text is the messages sent to players, whether each fired event ended
 * cancelled, and then any removals, moves and effects. Before each test only arena forces PvP, and
 * alice and bob join with PvP off. Some tests read or backdate Main.toggle_time, the static map
 * from a player's UUID to the millisecond time of his last fight. Arrows, potions and clouds are
 * numbered in the order they are spawned within a test.
 */
package tau.togglePvp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest extends ConsoleTest {
    /**
     * The two lines an attacker gets when both he and his target have PvP off; bob is the target
     * in every use here.
     */
    static final String BLOCKED_BOTH = "[alice] §7You cannot attack bob.\n[alice] §7You and bob have PvP off.\n";

    @BeforeEach
    void startWithAliceAndBob() throws Exception {
        // Lists arena as the only force-PvP world, so a player joined there cannot have PvP off.
        start("Force PVP Enabled Worlds: []", "Force PVP Enabled Worlds: [arena]");
        run("join alice", "join bob");
    }

    UUID uuid(String name) {
        return server.get(name, Player.class).getUniqueId();
    }

    @Test
    void aHitNeedsBothPlayersOnAndStampsTheirCombatTime() {
        assertEquals(BLOCKED_BOTH + "EntityDamageByEntityEvent cancelled\n", run("hit alice bob"));
        run("bob /pvp on");
        assertEquals("[alice] §7You cannot attack bob.\n[alice] §7You have PvP off.\nEntityDamageByEntityEvent cancelled\n",
                run("hit alice bob"));
        assertEquals("[bob] §7You cannot attack alice.\n[bob] §7alice has PvP off.\nEntityDamageByEntityEvent cancelled\n",
                run("hit bob alice"));
        // Blocked hits must leave Main.toggle_time untouched for both players.
        assertTrue(!Main.toggle_time.containsKey(uuid("alice")) && !Main.toggle_time.containsKey(uuid("bob")));
        run("alice /pvp on");
        assertEquals("EntityDamageByEntityEvent not cancelled\n", run("hit alice bob"));
        // An allowed hit stamps the attacker and the victim alike.
        assertTrue(Main.toggle_time.containsKey(uuid("alice")) && Main.toggle_time.containsKey(uuid("bob")));
    }

    @Test
    void aHitWithEitherPlayerInAForcePvpWorldIsAllowed() {
        run("join carol arena");
        // alice still has PvP off, yet carol standing in arena is enough in either direction.
        assertEquals("EntityDamageByEntityEvent not cancelled\n", run("hit alice carol"));
        assertEquals("EntityDamageByEntityEvent not cancelled\n", run("hit carol alice"));
    }

    @Test
    void pvpWaitsForTheDelayAfterAFight() {
        run("alice /pvp on", "bob /pvp on", "hit alice bob");
        String tagged = run("alice /pvp");
        // The wait left is printed with two decimals and counts down from 10.00, so the few
        // milliseconds since the hit give 9.xx.
        assertTrue(tagged.matches("\\[alice\\] §cYou were fighting. Wait (9\\.\\d\\d|10\\.00) seconds.\n"), tagged);
        // Backdating the stamp by 10001 ms puts it past those 10 seconds, so the next /pvp goes
        // through.
        Main.toggle_time.put(uuid("alice"), System.currentTimeMillis() - 10001);
        assertEquals("[alice] §aPvP off.\n", run("alice /pvp"));
    }

    @Test
    void blockedArrowsAreRemovedAndTheirFireCancelled() {
        assertEquals(BLOCKED_BOTH + "arrow1 removed\nEntityDamageByEntityEvent cancelled\n", run("shoot alice bob"));
        assertTrue(run("shoot alice bob flame").startsWith("EntityCombustByEntityEvent cancelled\n"));
        // rex is bob's, and bob's PvP is still off, so the fire is cancelled though alice is now
        // on.
        run("wolf rex bob", "alice /pvp on");
        assertTrue(run("shoot alice rex flame").startsWith("EntityCombustByEntityEvent cancelled\n"));
    }

    @Test
    void splashStripsBannedEffectsBehindAWolfWithAnOfflineOwner() {
        run("wolf rex bob", "join carol", "wolf fido carol", "quit carol");
        // POISON is withheld with a warning per target: the offline-owner line for fido, then
        // BLOCKED_BOTH for bob and again for bob's rex; the event is not cancelled, so SPEED lands
        // on all three.
        assertEquals("[alice] §7The owner of this wolf is offline.\n" + BLOCKED_BOTH + BLOCKED_BOTH
                + "PotionSplashEvent not cancelled\n"
                + "fido has SPEED(600 ticks, amplifier 0)\nbob has SPEED(600 ticks, amplifier 0)\n"
                + "rex has SPEED(600 ticks, amplifier 0)\n", run("splash alice POISON,SPEED fido bob rex"));
        // From a dispenser there is no thrower to check, so bob keeps POISON as well.
        assertEquals("PotionSplashEvent not cancelled\nbob has SPEED(600 ticks, amplifier 0) POISON(600 ticks, amplifier 0)\n",
                run("splash dispenser POISON bob"));
    }

    @Test
    void harmingPotionsAndCloudsAreBlocked() {
        assertTrue(run("splash alice HARM bob").endsWith(BLOCKED_BOTH + "EntityDamageByEntityEvent cancelled\nbob has\n"));
        // The splash above used potion1, so this throw makes potion2 and cloud3.
        run("linger alice HARM");
        assertTrue(run("cloud cloud3 bob").endsWith(BLOCKED_BOTH + "EntityDamageByEntityEvent cancelled\nbob has\n"));
    }

    @Test
    void cloudsAnswerToTheirThrowerAndAreRemovedWhenHeQuits() {
        assertEquals("LingeringPotionSplashEvent not cancelled\ncloud2 lingers\n", run("linger alice POISON"));
        // The cloud's event is not cancelled, but POISON from alice is still kept off bob.
        assertEquals(BLOCKED_BOTH + "AreaEffectCloudApplyEvent not cancelled\nbob has\n", run("cloud cloud2 bob"));
        run("join carol", "carol /pvp on", "wolf rex carol", "quit alice");
        // With alice gone, her cloud is removed, and neither carol nor carol's wolf gets anything.
        assertEquals("cloud2 removed\nAreaEffectCloudApplyEvent not cancelled\ncarol has\nrex has\n",
                run("cloud cloud2 carol rex"));
    }

    @Test
    void wolvesDoNotFightWhereTheirOwnersMayNot() {
        run("wolf rex alice", "wolf fido bob");
        // rex bites for alice, so its hits on bob and on bob's fido are cancelled and rex is
        // teleported, printed as moved to world.
        assertEquals("rex moved to world\nEntityDamageByEntityEvent cancelled\n", run("hit rex bob"));
        assertEquals("rex moved to world\nEntityDamageByEntityEvent cancelled\n", run("hit rex fido"));
        assertEquals(BLOCKED_BOTH + "EntityDamageByEntityEvent cancelled\n", run("hit alice fido"));
        run("tp alice nether");
        // With alice now in nether, rex is made to sit rather than teleported.
        assertEquals("rex sits\nEntityDamageByEntityEvent cancelled\n", run("hit rex bob"));
    }

    @Test
    void aWolfWithAnOfflineOwnerNeitherBitesNorIsHit() {
        run("join carol", "wolf max carol", "quit carol");
        assertEquals("[alice] §7The owner of this wolf is offline.\nEntityDamageByEntityEvent cancelled\n",
                run("hit alice max"));
        assertEquals("max sits\nEntityDamageByEntityEvent cancelled\n", run("hit max alice"));
    }

    @Test
    void wolvesAreLeftAloneOnceProtectWolfsIsOffAndReloaded() throws Exception {
        run("wolf fido bob");
        editConfig(new String(Files.readAllBytes(configFile().toPath()), UTF_8), "Protect Wolfs: true", "Protect Wolfs: false");
        run("/togglepvpReload");
        assertEquals("EntityDamageByEntityEvent not cancelled\n", run("hit alice fido"));
    }

    @Test
    void aWolfDropsATargetItsOwnerMayNotFight() {
        run("wolf rex alice", "hit rex bob");
        assertEquals("EntityTargetEvent cancelled\n", run("target rex bob"));
        // Beyond cancelling the new targeting, the target rex already had from the hit is cleared.
        assertNull(server.get("rex", Wolf.class).getTarget());
    }

    @Test
    void teleportingIntoAForcePvpWorldSaysSo() {
        assertEquals("[alice] §cPvP is always on in this world.\nPlayerTeleportEvent not cancelled\nalice moved to arena\n",
                run("tp alice arena"));
        assertEquals("PlayerTeleportEvent not cancelled\nalice moved to nether\n", run("tp alice nether"));
    }
}
