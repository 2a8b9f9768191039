/*
 * Checks what an admin sees of DiscordSender: the files it writes on start, the usage text,
 * reload, the language fallback, and how start merges defaults into files the admin already has.
 * Each test gets a fresh plugins folder, and a second start in one test keeps the files of the
 * first.
 */
package cz.brirono.discordsender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ServerTest extends PluginTest {

    static final String USAGE = "Usage: /discordsender send <message> [args...] | sendPlaceholders <player> <message> [args...] | reload\n";

    @Test
    void startWritesItsFilesAndAnswersCommands() throws Exception {
        // With no files given, the plugin writes its own defaults, and a bStats config appears
        // beside its folder.
        start();
        String console = console();
        assertTrue(console.contains("[DiscordSender] INFO : Using lang 'en'"), console);
        assertTrue(console.contains("[DiscordSender] INFO : messages_en.yml loaded successfully!"), console);
        assertTrue(Files.readString(file("config.yml")).contains("spacePlaceholder: '#'"));
        assertTrue(Files.readString(file("messages_en.yml")).contains("success: "));
        assertTrue(new File(this.pluginsFolder, "bStats/config.yml").exists());

        assertEquals(USAGE, run("discordsender"));
        assertEquals(USAGE, run("discordsender foo"));
    }

    @Test
    void reloadMakesAMessageAddedOnDiskKnown() throws Exception {
        start();
        assertTrue(run("discordsender send news").contains("Message named : 'news' does not exist!"));

        // The new message goes right under the 'messages:' line of the written default, and
        // reload, not a restart, makes it known.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml"))
            .replace("messages:\n", "messages:\n  news:\n    description: Hello\n"));
        assertEquals("DiscordSender reloaded!\n", run("discordsender reload"));
        // The default config has no working webhook, so the message is found but cannot be sent.
        assertTrue(run("discordsender send news").contains("No webhook available for message: 'news'"));
    }

    @Test
    void unknownLangFallsBackToEnAndTheAdminsMessagesFileIsUsed() throws Exception {
        start("config.yml", "lang: cs\nwebhooks: {}\nmessages: {}\n");
        assertTrue(console().contains("WARN : Lang cs not found in our database. Using 'en'!"));
        assertEquals(USAGE, run("discordsender"));

        // The admin's own file lacks all but one text
        start("messages_cs.yml", "wrongSyntax: '&cŠpatně'\n");
        assertEquals("Špatně\n", run("discordsender"));
        String messages = Files.readString(file("messages_cs.yml"));
        assertTrue(messages.contains("wrongSyntax: '&cŠpatně'") && messages.contains("success: '&aThe message was sent"), messages);
    }

    @Test
    void startAddsMissingKeysAndKeepsTheAdminsValuesAndSections() throws Exception {
        // The admin's config sets one colour part, a webhook and a message; start adds only
        // missing keys, so green 0 joins red 10 and no example entries are added.
        start("config.yml", "lang: en\ndefaultColor:\n  red: 10\nwebhooks:\n  own: NONE\nmessages:\n  mine:\n    description: Mine\n");
        String config = Files.readString(file("config.yml"));
        assertTrue(config.contains("spacePlaceholder: '#'"), config);
        assertTrue(config.contains("  red: 10\n  green: 0\n"), config);
        assertTrue(config.contains("webhooks:\n  own: NONE\n"), config);
        assertTrue(config.contains("messages:\n  mine:\n    description: Mine\n"), config);
        assertFalse(config.contains("example"), config);
    }
}
