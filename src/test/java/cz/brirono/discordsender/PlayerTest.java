/*
 * Checks DiscordSender with players. The console can name a player whose placeholders fill a
 * message. A player can send in game only with both discordsender.use and the message's own
 * permission. Steve is a scripted player whose texts are kept in order, so each test compares
 * every answer it got.
 */
package cz.brirono.discordsender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlayerTest extends PluginTest {

    /**
     * With no named webhooks the message goes to the default webhook, id 100; it sets no colour,
     * so the posted 16711680 is 255·65536, red 255 with green and blue 0.
     */
    static final String CONFIG = """
        defaultWebhook: https://discord.com/api/webhooks/100/default
        webhooks: {}
        messages:
          hello:
            title: {text: '%player_name% says %arg_1%'}
        """;

    static final String NO_PERMISSIONS = "\u00A7cYou do not have permission to do that!";

    // A player with these permissions, who keeps what it is sent
    record Steve(Set<String> permissions, List<String> received) implements Player {

        /**
         * Set.of throws on a repeated or null permission, so each Steve lists distinct ones.
         */
        Steve(String... permissions) {
            this(Set.of(permissions), new ArrayList<>());
        }

        @Override
        public String getName() {
            return "Steve";
        }

        @Override
        public void sendMessage(String message) {
            this.received.add(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return this.permissions.contains(name);
        }
    }

    @Test
    void sendPlaceholdersFillsTheNamedPlayersPlaceholders() throws Exception {
        start("config.yml", CONFIG);
        // The '#' in a#b is posted as a space, and the named player's name fills %player_name%;
        // with no argument, %arg_1% stays as written.
        assertEquals(SendTest.SENT, run("discordsender sendPlaceholders Steve hello a#b"));
        assertPosted("100", "{\"color\": 16711680, \"title\": \"Steve says a b\"}");
        assertEquals(SendTest.SENT, run("discordsender sendPlaceholders Steve hello"));
        assertPosted("100", "{\"color\": 16711680, \"title\": \"Steve says %arg_1%\"}");
        // A player but no message name is not a valid command, so the console gets the usage text.
        assertEquals(ServerTest.USAGE, run("discordsender sendPlaceholders Steve"));
    }

    @Test
    void aPlayerWithBothPermissionsSendsUnderTheirName() throws Exception {
        start("config.yml", CONFIG);
        Steve steve = new Steve("discordsender.use", "discordsender.use.hello");
        // The message is asked for as Hello while the config names it hello, so names match
        // regardless of case; the sending player's own name fills %player_name%.
        this.server.dispatchCommand(steve, "discordsender send Hello");
        assertEquals(List.of("\u00A7aThe message was sent to Discord."), steve.received());
        assertPosted("100", "{\"color\": 16711680, \"title\": \"Steve says %arg_1%\"}");
    }

    @Test
    void playersLackingAPermissionAreRefused() throws Exception {
        start("config.yml", CONFIG);
        Steve useOnly = new Steve("discordsender.use");
        Steve messageOnly = new Steve("discordsender.use.hello");
        Steve noUse = new Steve("discordsender.reload", "discordsender.use.hello");
        for (Steve steve : List.of(useOnly, messageOnly, noUse)) {
            this.server.dispatchCommand(steve, "discordsender send hello");
            this.server.dispatchCommand(steve, "discordsender sendPlaceholders Alex hello");
        }
        this.server.dispatchCommand(useOnly, "discordsender reload");
        // Without discordsender.use even an unknown subcommand is refused rather than answered
        // with usage, and discordsender.use alone does not allow reload.
        this.server.dispatchCommand(messageOnly, "discordsender foo");

        // Each player is refused twice for the two sends, and useOnly and messageOnly once more
        // for reload and foo.
        assertEquals(List.of(NO_PERMISSIONS, NO_PERMISSIONS, NO_PERMISSIONS), useOnly.received());
        assertEquals(List.of(NO_PERMISSIONS, NO_PERMISSIONS, NO_PERMISSIONS), messageOnly.received());
        assertEquals(List.of(NO_PERMISSIONS, NO_PERMISSIONS), noUse.received());
        assertNull(discord.received.poll(1, TimeUnit.SECONDS));
    }
}
