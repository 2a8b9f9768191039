/*
 * Parses the discordsender command into three forms: reload, send, and sendPlaceholders. Each form
 * is handed to the plugin's controller, which runs the finer permission checks and does the work.
 * Every branch returns true, and bad input gets the "wrongSyntax" message instead. Tokens after
 * the message name are copied into a separate array and passed on as message arguments.
 */
package cz.brirono.discordsender.commands;

import cz.brirono.discordsender.DiscordSender;
import cz.brirono.discordsender.messages.MessagesConfig;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordSenderCommands implements CommandExecutor {

    /**
     * Captured when the executor is created, which happens in onEnable after the instance is set.
     */
    private DiscordSender plugin = DiscordSender.getInstance();


    // DiscordSender reload
    // DiscordSender send [Message name] [args]
    // DiscordSender sendPlaceholders [Player] [Message name] [args]
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // User does not have any permissions
        if (!checkPermission(commandSender, "use") && !checkPermission(commandSender, "reload")) {
            // This is a coarse gate: a player needs either the use or the reload permission.
            // Non-player senders always pass through checkPermission.
            commandSender.sendMessage(MessagesConfig.getMsg("noPermissions"));
            return true;
        }

        if (args.length == 0) {
            // No arguments
            commandSender.sendMessage(MessagesConfig.getMsg("wrongSyntax"));
            return true;
        } else if (args.length == 1) {
            // One argument
            if (args[0].equalsIgnoreCase("reload")) {
                // Reload
                plugin.getDiscordSenderController().reload(commandSender);
                return true;
            } else {
                // Wrong syntax
                commandSender.sendMessage(MessagesConfig.getMsg("wrongSyntax"));
                return true;
            }
        } else {
            // Two and more arguments
            if (args[0].equalsIgnoreCase("send")) {
                // Send message
                String messageName = args[1];
                // For example, "send alert" arrives here with the name "alert" and no arguments.
                if (args.length == 2) {
                    // Two arguments
                    plugin.getDiscordSenderController().send(commandSender, messageName);
                    return true;
                } else {
                    // Three and more arguments
                    String[] newArgs = Arrays.copyOfRange(args, 2, args.length);
                    plugin.getDiscordSenderController().send(commandSender, messageName, newArgs);
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("sendPlaceholders")) {
                // Send message
                // sendPlaceholders, player, messageName
                if (args.length < 3) {
                    // sendPlaceholders needs both a player name and a message name, so three
                    // tokens is the minimum.
                    commandSender.sendMessage(MessagesConfig.getMsg("wrongSyntax"));
                    return true;
                }

                String playerName = args[1];
                // The name is turned into an OfflinePlayer, which is used as the placeholder
                // context instead of the sender.
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);

                String messageName = args[2];
                if (args.length == 3) {
                    // Three arguments
                    plugin.getDiscordSenderController().sendWithPlayer(commandSender, offlinePlayer, messageName);
                    return true;
                } else {
                    // Four and more arguments
                    String[] newArgs = Arrays.copyOfRange(args, 3, args.length);
                    plugin.getDiscordSenderController().sendWithPlayer(commandSender, offlinePlayer, messageName, newArgs);
                    return true;
                }
            } else {
                // Wrong syntax
                commandSender.sendMessage(MessagesConfig.getMsg("wrongSyntax"));
                return true;
            }
        }
    }

    /**
     * Console and other non-Player senders always get true. A player needs "discordsender." plus
     * the given suffix, for example "discordsender.use".
     */
    public static boolean checkPermission(CommandSender commandSender, String permission) {
        // Not a player -> console
        if (!(commandSender instanceof Player))
            return true;

        return commandSender.hasPermission("discordsender." + permission);
    }
}
