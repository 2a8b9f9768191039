package cz.brirono.discordsender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.discord.DiscordApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.CraftServer;
import org.json.JSONObject;
import org.junit.jupiter.api.io.TempDir;

// Runs DiscordSender in the server stand-in, as an admin does: files in its folder, commands on the console;
// and reads what the Discord stand-in received
abstract class PluginTest {

    static DiscordApi discord;

    @TempDir
    File pluginsFolder;

    CraftServer server;

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    // Put the files (name, text, name, text...) in the plugin's folder, then start the server
    void start(String... files) throws Exception {
        // Names and texts come in pairs; an odd count throws on files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            // Creates the DiscordSender folder and any subfolder given in the file name.
            Files.createDirectories(file(files[i]).getParent());
            Files.writeString(file(files[i]), files[i + 1]);
        }
        // Autoflush keeps written lines in the buffer before console() reads it.
        this.server = new CraftServer(this.pluginsFolder, new PrintStream(this.console, true, StandardCharsets.UTF_8));
        this.server.enablePlugins();

        // One Discord stand-in serves all tests
        if (discord == null)
            discord = DiscordApi.start("stubs/discord.p12", "changeit");
        // Drops posts left from earlier tests so assertPosted sees only this test's.
        discord.received.clear();
    }

    // The next message posted to Discord went to the webhook, with this embed
    static void assertPosted(String webhookId, String embed) throws InterruptedException {
        // Waits up to ten seconds, as a post may arrive after the command has returned.
        String[] message = discord.received.poll(10, TimeUnit.SECONDS);
        assertNotNull(message, "nothing was posted");
        assertEquals(webhookId, message[0]);
        // Compared as maps, so key order and spacing don't matter; only the first embed is
        // checked.
        assertEquals(new JSONObject(embed).toMap(), new JSONObject(message[1]).getJSONArray("embeds").getJSONObject(0).toMap());
    }

    Path file(String name) {
        return new File(this.pluginsFolder, "DiscordSender/" + name).toPath();
    }

    // What the console was sent since the last look
    String console() {
        String text = this.console.toString(StandardCharsets.UTF_8);
        this.console.reset();
        return text;
    }

    // Type a command on the console and answer what the console was sent
    String run(String command) {
        // Empties the buffer first so only this command's output is returned.
        console();
        this.server.dispatchCommand(this.server.getConsoleSender(), command);
        return console();
    }
}
