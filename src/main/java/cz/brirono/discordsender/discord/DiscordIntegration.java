/*
 * Wraps one Discord webhook client built from a URL. If building the client throws, the object is
 * marked disabled and sendMessage returns false without trying. A send is scheduled as a Bukkit
 * async task, so a true result only means the task was scheduled. Exceptions thrown later inside
 * that task are not caught here.
 */
package cz.brirono.discordsender.discord;

import club.minnced.discord.webhook.WebhookClient;
import club.minnced.discord.webhook.send.WebhookEmbed;

import cz.brirono.discordsender.DiscordSender;
import cz.brirono.discordsender.utils.console.ConsoleLogger;

import org.bukkit.Bukkit;

public class DiscordIntegration {

    private String url;
    private WebhookClient client;
    private boolean enabled;

    public DiscordIntegration(String url) {
        this.url = url;

        try {
            // withUrl throws on a URL it cannot parse, and that lands in the catch below.
            this.client = WebhookClient.withUrl(this.url);
            this.enabled = true;
        } catch (Exception e) {
            // The webhook URL holds the webhook token, so it is not logged
            ConsoleLogger.sendError("Cannot connect to Discord webhook!");
            this.enabled = false;
        }
    }

    public boolean sendMessage(WebhookEmbed embed) {
        if (!enabled) return false;

        try {
            // Send as async task
            Bukkit.getScheduler().runTaskAsynchronously(DiscordSender.getInstance(), () -> {
                // Send message
                client.send(embed);
            });

            // Returned before client.send has run on the async thread.
            return true;
        } catch (Exception ex) {
            // Only failures while scheduling the task reach this catch.
            ConsoleLogger.sendError("An error occurred while sending to Discord webhook!");
            return false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
