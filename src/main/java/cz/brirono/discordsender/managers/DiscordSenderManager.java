/*
 * Loads named Discord webhooks and embed message templates from the plugin config into two maps
 * keyed by lowercase name, then sends a template through its webhook on request. loadData rebuilds
 * both maps, the default webhook, the default colour and the PlaceholderAPI flag, so it must run
 * before any register or send call; the constructor does this. registerMessage and registerWebhook
 * add entries at runtime. sendMessage looks a template up, picks its named webhook or the default
 * one, builds the embed with the caller's arguments and posts it.
 */
package cz.brirono.discordsender.managers;

import club.minnced.discord.webhook.send.WebhookEmbed;

import cz.brirono.discordsender.DiscordSender;
import cz.brirono.discordsender.discord.DiscordIntegration;
import cz.brirono.discordsender.discord.DiscordSenderMessage;
import cz.brirono.discordsender.utils.console.ConsoleLogger;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class DiscordSenderManager {

    /**
     * Taken when the manager is constructed, so the plugin instance must already be set by then.
     */
    private DiscordSender plugin = DiscordSender.getInstance();

    //SETTINGS
    private int[] defaultColor;
    /**
     * Null when the config gives no URL, an empty one or NONE; sendMessage then has nothing to
     * fall back to.
     */
    private DiscordIntegration defaultWebhook;

    /**
     * Both maps hold lowercase keys, which makes every lookup by name case-insensitive. loadData
     * replaces them, so entries added through the register methods are dropped on each reload.
     */
    private HashMap<String, DiscordSenderMessage> discordMessages;
    private HashMap<String, DiscordIntegration> discordWebhooks;

    /**
     * Checked once per loadData, so a PlaceholderAPI enabled or disabled later is only noticed on
     * the next reload.
     */
    private boolean papiEnabled;

    public DiscordSenderManager() {
        loadData();
    }

    public void loadData() {
        /* Is PlaceholderAPI hooked? */
        papiEnabled = false;
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && Bukkit.getPluginManager().getPlugin("PlaceholderAPI").isEnabled()) {
            papiEnabled = true;
        }

        discordWebhooks = new HashMap<>();
        discordMessages = new HashMap<>();

        //Load default webhook
        String defaultWebhookUrl = plugin.getConfig().getString("defaultWebhook");
        // Same skip rule as for named webhooks: null, empty or NONE in any case means no default
        // webhook.
        if(defaultWebhookUrl == null || defaultWebhookUrl.isEmpty() || defaultWebhookUrl.equalsIgnoreCase("NONE")) {
            defaultWebhook = null;
        } else {
            defaultWebhook = new DiscordIntegration(defaultWebhookUrl);
        }

        //Load the default color
        defaultColor = new int[]{255, 0, 0};
        // Each channel is read separately with its own fallback, e.g. a defaultColor section
        // holding only red: 128 gives {128, 0, 0}.
        if (plugin.getConfig().contains("defaultColor")) {
            defaultColor[0] = plugin.getConfig().getInt("defaultColor.red", 255);
            defaultColor[1] = plugin.getConfig().getInt("defaultColor.green", 0);
            defaultColor[2] = plugin.getConfig().getInt("defaultColor.blue", 0);
        }

        //Load all Webhooks
        for (String webhookName : plugin.getConfig().getConfigurationSection("webhooks").getKeys(false)) {
            String url = plugin.getConfig().getString("webhooks." + webhookName);
            // A webhook set to NONE or left empty is never registered, so messages naming it fall
            // back to the default at send time.
            if(url == null || url.isEmpty() || url.equalsIgnoreCase("NONE")) {
                continue;
            }
            DiscordIntegration discordIntegration = new DiscordIntegration(url);
            //Add the webhook to webhooks list in lowercase.
            discordWebhooks.put(webhookName.toLowerCase(), discordIntegration);
        }

        //Load all messages
        for (String message : plugin.getConfig().getConfigurationSection("messages").getKeys(false)) {
            //Default color
            DiscordSenderMessage discordSenderMessage = new DiscordSenderMessage(defaultColor);
            //Default color values for internal use
            int red = defaultColor[0];
            // Per-message channels start from the default colour and are only replaced when the
            // message has its own color section.
            int green = defaultColor[1];
            int blue = defaultColor[2];

            // Inside a message's color section the fallbacks are 255, 0, 0 rather than the default
            // colour, e.g. with defaultColor {0, 255, 0} and only color.blue: 200, the message
            // gets 255, 0, 200.
            if (plugin.getConfig().contains("messages." + message + ".color")) {
                red = plugin.getConfig().getInt("messages." + message + ".color.red", 255);
                green = plugin.getConfig().getInt("messages." + message + ".color.green", 0);
                blue = plugin.getConfig().getInt("messages." + message + ".color.blue", 0);
            }

            // Applied even without a color section, in which case the channels equal the default
            // colour.
            discordSenderMessage.color(red, green, blue);

            // Author, title, footer and fields are set only when their section exists; a missing
            // key inside a section arrives as the string NONE.
            if (plugin.getConfig().contains("messages." + message + ".author")) {
                discordSenderMessage.author(
                        plugin.getConfig().getString("messages." + message + ".author.text", "NONE"),
                        plugin.getConfig().getString("messages." + message + ".author.iconUrl", "NONE"),
                        plugin.getConfig().getString("messages." + message + ".author.url", "NONE")
                );
            }

            if (plugin.getConfig().contains("messages." + message + ".title")) {
                discordSenderMessage.title(
                        plugin.getConfig().getString("messages." + message + ".title.text", "NONE"),
                        plugin.getConfig().getString("messages." + message + ".title.url", "NONE")
                );
            }

            if (plugin.getConfig().contains("messages." + message + ".footer")) {
                discordSenderMessage.footer(
                        plugin.getConfig().getString("messages." + message + ".footer.text", "NONE"),
                        plugin.getConfig().getString("messages." + message + ".footer.iconUrl", "NONE")
                );
            }

            if (plugin.getConfig().contains("messages." + message + ".fields")) {
                // Fields are added in the order getKeys returns the field names.
                for (String fieldName : plugin.getConfig().getConfigurationSection("messages." + message + ".fields").getKeys(false)) {
                    discordSenderMessage.addField(
                            plugin.getConfig().getString("messages." + message + ".fields." + fieldName + ".title", "NONE"),
                            plugin.getConfig().getString("messages." + message + ".fields." + fieldName + ".text", "NONE"),
                            plugin.getConfig().getBoolean("messages." + message + ".fields." + fieldName + ".inline", false)
                    );
                }
            }


            if (plugin.getConfig().contains("messages." + message + ".fields")) {
                discordSenderMessage.footer(
                        plugin.getConfig().getString("messages." + message + ".footer.text", "NONE"),
                        plugin.getConfig().getString("messages." + message + ".footer.iconUrl", "NONE")
                );
            }

            discordSenderMessage.webhookName(plugin.getConfig().getString("messages." + message + ".webhookName", "NONE"));
            discordSenderMessage.desc(plugin.getConfig().getString("messages." + message + ".description", "NONE"));
            discordSenderMessage.thumbnail(plugin.getConfig().getString("messages." + message + ".thumbnailUrl", "NONE"));
            discordSenderMessage.image(plugin.getConfig().getString("messages." + message + ".imageUrl", "NONE"));

            //Add the message to messages list in lowercase.
            discordMessages.put(message.toLowerCase(), discordSenderMessage);
        }
    }

    /**
     * Returns null and leaves the map unchanged when the template is null or the name is already
     * taken, so the first registration of a name wins, e.g. "Join" after "join" is rejected.
     */
    public DiscordSenderMessage registerMessage(String name, DiscordSenderMessage discordSenderMessage) {
        if(discordSenderMessage == null)
            return null;
        if (discordMessages.containsKey(name.toLowerCase())) {
            return null; //The message was already registered
        }

        discordMessages.put(name.toLowerCase(), discordSenderMessage);

        return discordSenderMessage;
    }

    /**
     * Like registerMessage, a name taken in any case returns null and keeps the existing webhook;
     * unlike loadData, the URL is not checked for empty or NONE.
     */
    public DiscordIntegration registerWebhook(String name, String url) {
        if (discordWebhooks.containsKey(name.toLowerCase())) {
            return null; //The webhook was already registered
        }

        DiscordIntegration discordIntegration = new DiscordIntegration(url);
        discordWebhooks.put(name.toLowerCase(), discordIntegration);
        return discordIntegration;
    }

    public boolean sendMessage(String messageName, String... args) {
        return sendMessage(null, messageName, args);
    }

    /**
     * Returns true only when the embed reaches an enabled webhook and that webhook's sendMessage
     * reports success. An unknown template, a disabled named webhook or no usable default each
     * give false after an error log. The player reaches build only when PlaceholderAPI was found
     * at load time.
     */
    public boolean sendMessage(OfflinePlayer player, String messageName, String... args) {
        if (messageName == null) {
            return false;
        }

        //Get the message by name (case insensitive)
        DiscordSenderMessage discordSenderMessage = discordMessages.get(messageName.toLowerCase());

        //Return if this message does not exist
        if (discordSenderMessage == null) {
            ConsoleLogger.sendError("Message named : '" + messageName + "' does not exist!");
            return false;
        }

        //Initialize Webhook
        DiscordIntegration integration = defaultWebhook;

        //Try to get custom webhook or get default one
        if (discordSenderMessage.getWebhookName() != null) {
            // A name with no registered webhook yields null here, and the next check turns that
            // into the default webhook.
            integration = discordWebhooks.get(discordSenderMessage.getWebhookName().toLowerCase());
        }

        //Custom webhook not found, fall back to the default one
        if (integration == null) {
            ConsoleLogger.sendError("Webhook for '" + messageName + "' does not exist! Using default...");
            // The default may itself be null or disabled; that case is caught below.
            integration = defaultWebhook;
        } else if (!integration.isEnabled()) {
            //This webhook is not working
            ConsoleLogger.sendError("Webhook for '" + messageName + "' is not functioning! Is the URL correct? Does Discord work?");
            // A named webhook that exists but is disabled does not fall back to the default, and
            // the send fails.
            return false;
        }

        //Send only if a working webhook is available
        if (integration != null && integration.isEnabled()) {
            //Build the message
            WebhookEmbed embed = discordSenderMessage.build(papiEnabled ? player : null,  args);
            //Send the message
            return integration.sendMessage(embed);
        }

        // Reached when the fallback default webhook is null or disabled.
        ConsoleLogger.sendError("No webhook available for message: '" + messageName + "'");
        return false;
    }

    public boolean isPapiEnabled() {
        return papiEnabled;
    }
}
