/*
 * Checks the commands end to end: each test starts the server itself, optionally on an edited
 * config, and then compares the lines the console prints. Replies are prefixed with the receiver's
 * name in brackets. They carry colour codes already turned into section signs, so messages from
 * config.yml appear as §c or §a.
 */
package tau.togglePvp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTest {
    @Test
    void enablingWritesTheDefaultConfigAndRegistersTheListeners() throws Exception {
        start();
        // The written config must match the bundled one byte for byte.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8),
                new String(Files.readAllBytes(configFile().toPath()), UTF_8));
        // Compared as a list, so the order Clean then Combat matters to this check.
        assertEquals(Arrays.asList(Clean.class, Combat.class), listeners());
    }

    @Test
    void aConfigWithoutItsVersionLineLeavesThePluginDisabled() throws Exception {
        // Only the version number changes, yet the plug-in registers no listeners and /pvp gets
        // the server's disabled reply.
        start("Config Version: 1", "Config Version: 2");
        assertTrue(listeners().isEmpty());
        assertEquals("[alice] Cannot run /pvp: its plug-in is disabled.\n", run("join alice", "alice /pvp"));
    }

    @Test
    void pvpWithNoArgumentToggleOrPvpFlips() throws Exception {
        start();
        run("join alice");
        assertEquals("[alice] §cPvP on.\n", run("alice /pvp"));
        assertEquals("[alice] §aPvP off.\n", run("alice /pvp"));
        assertEquals("[alice] §cPvP on.\n", run("alice /pvp toggle"));
        // /togglepvp runs the same command, and PVP in capitals still counts as the flip word.
        assertEquals("[alice] §aPvP off.\n", run("alice /togglepvp PVP"));
    }

    @Test
    void pvpOnAndOffSayWhenNothingChanges() throws Exception {
        start();
        run("join alice");
        assertEquals("[alice] §cPvP on.\n", run("alice /pvp on"));
        // enable and stop act as on and off; asking for the state already held changes nothing.
        assertEquals("[alice] §7Your PvP is already on.\n", run("alice /pvp enable"));
        assertEquals("[alice] §aPvP off.\n", run("alice /pvp off"));
        assertEquals("[alice] §7Your PvP is already off.\n", run("alice /pvp stop"));
    }

    @Test
    void pvpWithAnyOtherArgumentShowsTheUsage() throws Exception {
        start();
        assertEquals("[alice] §7Usage: /pvp on, enable, start or off, disable, stop\n[alice] §7Toggle: /pvp\n",
                run("join alice", "alice /pvp maybe"));
    }

    @Test
    void pvpNeedsTheTogglePermissionAndAPlayer() throws Exception {
        // Requiring the reload permission, which alice as a non-op lacks here, makes /pvp refuse.
        start("Toggle Permission: tau.togglepvp.use", "Toggle Permission: tau.togglepvp.reload");
        assertEquals("[alice] §cNo permission.\n", run("join alice", "alice /pvp"));
        // The console is refused for not being a player, although it holds every permission.
        assertEquals("[CONSOLE] The console cannot PvP.\n", run("/pvp"));
    }

    @Test
    void pvpInAForcePvpWorldSaysSo() throws Exception {
        start("Force PVP Enabled Worlds: []", "Force PVP Enabled Worlds: [arena]");
        // In arena the warning comes first, and the toggle still reports PvP on.
        assertEquals("[alice] §cPvP is always on in this world.\n[alice] §cPvP on.\n",
                run("join alice arena", "alice /pvp"));
    }

    @Test
    void reloadIsForOperatorsAndReadsTheConfigAgain() throws Exception {
        start();
        assertEquals("[alice] §cNo permission.\n", run("join alice", "alice /togglepvpReload"));
        editConfig(new String(Files.readAllBytes(configFile().toPath()), UTF_8), "'&cPvP on.'", "'&cPvP is on now.'");
        assertEquals("[alice] TogglePvp reloading.\n[alice] TogglePvp reloaded.\n",
                run("op alice", "alice /togglepvpReload"));
        // The reload picked up the edited message.
        assertEquals("[alice] §cPvP is on now.\n", run("alice /pvp"));
        // Reloading leaves exactly one of each listener, not two.
        assertEquals(Arrays.asList(Clean.class, Combat.class), listeners());
    }

    @Test
    void getWorldIsForOperatorsAndPlayers() throws Exception {
        start();
        assertEquals("[alice] §cNo permission.\n", run("join alice nether", "alice /togglepvpGetWorld"));
        assertEquals("[alice] nether\n", run("op alice", "alice /togglepvpGetWorld"));
        assertEquals("[CONSOLE] Only a player can use this command.\n", run("/togglepvpGetWorld"));
    }

    @Test
    void quittingForgetsPvpAndCombatTime() throws Exception {
        start();
        run("join alice", "alice /pvp on");
        Main.toggle_time.put(server.get("alice", Player.class).getUniqueId(), System.currentTimeMillis());
        assertEquals("PlayerQuitEvent not cancelled\n", run("quit alice"));
        // PvP on again, with neither already on nor a wait, so quitting forgot both the setting
        // and the stamp put in above.
        assertEquals("[alice] §cPvP on.\n", run("join alice", "alice /pvp on"));
    }
}
