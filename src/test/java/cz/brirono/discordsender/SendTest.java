package cz.brirono.discordsender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.brirono.discordsender.discord.DiscordSenderMessage;
import cz.brirono.discordsender.managers.DiscordSenderManager;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SendTest extends PluginTest {

    static final String CONFIG = """
        defaultWebhook: https://discord.com/api/webhooks/100/default
        webhooks:
          alerts: https://discord.com/api/webhooks/200/alerts
          broken: https://example.com/webhooks/300/broken
        messages:
          full:
            webhookName: alerts
            color: {red: 0, green: 128, blue: 255}
            author: {text: Server, iconUrl: 'https://x/a.png', url: 'https://x/author'}
            title: {text: 'Title %arg_1%', url: 'https://x/title'}
            description: '%arg_1% / %arg_2%'
            thumbnailUrl: https://x/t.png
            imageUrl: https://x/i.png
            footer: {text: Footer, iconUrl: 'https://x/f.png'}
            fields:
              one: {title: One, text: '%arg_2%', inline: true}
              two: {title: Two, text: Second}
          sparse:
            webhookName: nowhere
            author: {text: Server}
            title: {text: NONE}
            description: ''
            fields:
              untitled: {text: Text}
              empty: {title: Title}
          onbroken:
            webhookName: broken
            description: Broken
        """;

    static final String SENT = "The message was sent to Discord.\n";
    static final String ERROR = "The message could not be sent, see the console.\n";

    @Test
    void consoleSendPostsTheEmbedToTheMessagesWebhook() throws Exception {
        start("config.yml", CONFIG);
        // '#' becomes a space and ':n:' a line break, giving 'Hello world' and 'first', break,
        // 'second'; colour 0, 128, 255 packs to 0·65536 + 128·256 + 255 = 33023, and field two,
        // lacking inline, is posted as false.
        assertEquals(SENT, run("discordsender send full Hello#world first:n:second"));
        assertPosted("200", """
            {"color": 33023, "title": "Title Hello world", "url": "https://x/title",
             "description": "Hello world / first\\nsecond",
             "author": {"name": "Server", "icon_url": "https://x/a.png", "url": "https://x/author"},
             "footer": {"text": "Footer", "icon_url": "https://x/f.png"},
             "thumbnail": {"url": "https://x/t.png"}, "image": {"url": "https://x/i.png"},
             "fields": [{"name": "One", "value": "first\\nsecond", "inline": true},
                        {"name": "Two", "value": "Second", "inline": false}]}
            """);
    }

    @Test
    void anotherPluginRegistersAndSendsItsOwnMessage() throws Exception {
        start("config.yml", CONFIG);
        DiscordSenderManager manager = DiscordSender.getInstance().getDiscordSenderManager();
        // A registered webhook gives a non-null result and a registered message is returned as the
        // same object; its colour 1, 2, 3 packs to 65536 + 2·256 + 3 = 66051.
        assertNotNull(manager.registerWebhook("own", "https://discord.com/api/webhooks/400/own"));
        DiscordSenderMessage message = new DiscordSenderMessage(new int[]{1, 2, 3}).webhookName("own").title("Hi %arg_1%", null);
        assertSame(message, manager.registerMessage("greeting", message));

        // Names already taken keep what they had
        assertNull(manager.registerWebhook("OWN", "https://discord.com/api/webhooks/500/other"));
        assertNull(manager.registerMessage("Greeting", new DiscordSenderMessage(new int[]{0, 0, 0})));
        // A webhook from the config counts as taken just like one registered in code.
        assertNull(manager.registerWebhook("alerts", "https://discord.com/api/webhooks/500/other"));

        assertTrue(manager.sendMessage("greeting", "you"));
        // The post goes to 400, so the refused OWN registration left the first URL in place.
        assertPosted("400", "{\"color\": 66051, \"title\": \"Hi you\"}");
    }

    @Test
    void emptyPartsAreLeftOutAndOnlyAWorkingWebhookIsPostedTo() throws Exception {
        // NONE, empty values and fields lacking a title or text stay out; an unknown webhook falls back to the default
        start("config.yml", CONFIG);
        // After the fallback is logged the send still succeeds, so the console ends with the
        // success text.
        assertTrue(run("discordsender send sparse").endsWith("ERROR : Webhook for 'sparse' does not exist! Using default...\n" + SENT));
        assertPosted("100", "{\"color\": 16711680, \"author\": {\"name\": \"Server\"}}");

        // With no default webhook, a malformed webhook or an unknown message, nothing is posted
        start("config.yml", CONFIG.replace("https://discord.com/api/webhooks/100/default", "NONE"));
        // With no working default webhook the failure already shows at start, before any command
        // runs.
        assertTrue(console().contains("ERROR : Cannot connect to Discord webhook!"));
        assertTrue(run("discordsender send sparse").endsWith("No webhook available for message: 'sparse'\n" + ERROR));
        assertTrue(run("discordsender send onbroken").endsWith("Webhook for 'onbroken' is not functioning! Is the URL correct? Does Discord work?\n" + ERROR));
        // An unknown message gives exactly this console text, prefixed with the plugin's name.
        assertEquals("[DiscordSender] ERROR : Message named : 'nothing' does not exist!\n" + ERROR, run("discordsender send nothing"));
        assertNull(discord.received.poll(1, TimeUnit.SECONDS));
    }
}
