/*
 * Runs the actions the command executor requests and reports each result to the sender using the
 * message keys noPermissions, error, success, and reload. A Player sender must hold the matching
 * permission for the action, while any other sender skips these checks. Sending is delegated to
 * the manager, and its boolean result chooses between the "error" and "success" replies.
 */
package cz.brirono.discordsender.controllers;

import cz.brirono.discordsender.DiscordSender;
import cz.brirono.discordsender.messages.MessagesConfig;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordSenderController {

    /**
     * Captured at construction, so the controller must be created after the plugin instance is
     * set.
     */
    private DiscordSender plugin = DiscordSender.getInstance();


    // Reload config.yml
    public void reload(CommandSender commandSender) {
        if (commandSender instanceof Player) {
            // Check permission
            if (!commandSender.hasPermission("discordsender.reload")) {
                commandSender.sendMessage(MessagesConfig.getMsg("noPermissions"));
                return;
            }
        }

        // The plugin config is reread first, then messages, then the manager data, so anything
        // that reads getConfig during loadData sees the new file.
        plugin.reloadConfig();
        MessagesConfig.reloadConfig();
        plugin.getDiscordSenderManager().loadData();

        // Reloaded
        commandSender.sendMessage(MessagesConfig.getMsg("reload"));
    }

    // Send message with placeholders
    public void sendWithPlayer(CommandSender commandSender, OfflinePlayer offlinePlayer,
                               String messageName, String... args) {

        // Both the base use permission and a per-message permission are required. The message name
        // is lowercased, so "Alert" needs "discordsender.use.alert".
        if (commandSender instanceof Player) {
            // Check permission
            if (!commandSender.hasPermission("discordsender.use") ||
                !commandSender.hasPermission("discordsender.use." + messageName.toLowerCase())) {
                commandSender.sendMessage(MessagesConfig.getMsg("noPermissions"));
                return;
            }
        }

        // The named player, not the sender, is what the manager receives here.
        boolean success = plugin.getDiscordSenderManager().sendMessage(offlinePlayer, messageName, args);

        // Error
        if (!success) {
            // The outcome depends only on the manager's boolean, and only one reply is sent.
            commandSender.sendMessage(MessagesConfig.getMsg("error"));
            return;
        }

        // Success
        commandSender.sendMessage(MessagesConfig.getMsg("success"));
    }

    // Send message without placeholders
    public void send(CommandSender commandSender, String messageName, String... args) {

        if (commandSender instanceof Player) {
            // Check permission
            if (!commandSender.hasPermission("discordsender.use") ||
                !commandSender.hasPermission("discordsender.use." + messageName.toLowerCase())) {
                commandSender.sendMessage(MessagesConfig.getMsg("noPermissions"));
                return;
            }
        }

        // Send
        boolean success = false;
        // A player sender is passed to the manager as the player for the message. Other senders
        // use the overload without a player.
        if (commandSender instanceof Player)
            success = plugin.getDiscordSenderManager().sendMessage((Player) commandSender, messageName, args);
        else
            success = plugin.getDiscordSenderManager().sendMessage(messageName, args);

        // Error
        if (!success) {
            commandSender.sendMessage(MessagesConfig.getMsg("error"));
            return;
        }

        // Success
        commandSender.sendMessage(MessagesConfig.getMsg("success"));
    }

}
