// Stand-in for Bukkit's Player: a player on the server, who can also send commands
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
}
