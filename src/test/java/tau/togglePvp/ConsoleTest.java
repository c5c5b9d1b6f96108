package tau.togglePvp;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Server;

/** Runs the plug-in in the stand-in server and types console lines, as a person would. */
abstract class ConsoleTest {
    @TempDir
    File base;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;
    Console console;

    /** Starts the server; with replacements, on the default config.yml with each pair of texts replaced. */
    void start(String... replacements) throws Exception {
        if (replacements.length > 0) {
            editConfig(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8), replacements);
        }
        server = new Server(base, new PrintStream(output, true, "UTF-8"));
        console = new Console(server);
    }

    void editConfig(String config, String... replacements) throws Exception {
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        configFile().getParentFile().mkdirs();
        Files.write(configFile().toPath(), config.getBytes(UTF_8));
    }

    File configFile() {
        return new File(base, "plugins/TogglePvp/config.yml");
    }

    /** Runs the lines and gives what the console printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            console.run(line);
        }
        return new String(output.toByteArray(), UTF_8);
    }

    List<Class<?>> listeners() {
        return server.listeners.keySet().stream().map(Object::getClass).collect(Collectors.toList());
    }
}
