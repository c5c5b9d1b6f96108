// Stand-in for a Bukkit server's console: each line read joins a player, types a command or acts in the game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerQuitEvent;

public class Console implements CommandSender {
    private final Server server;
    private final PrintStream out;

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
            } else if (words[0].equals("join")) {
                join(words[1], words.length > 2 ? words[2] : "world");
            } else if (words[0].equals("quit")) {
                ServerPlayer player = server.get(words[1], ServerPlayer.class);
                server.callEvent(new PlayerQuitEvent(player));
                player.online = false;
            } else if (words[0].equals("op")) {
                server.get(words[1], ServerPlayer.class).op = true;
            } else if (!words[0].isEmpty()) {
                out.println("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            out.println("Cannot run '" + line + "': " + e);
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
