// Stand-in for PlaceholderAPI: fills a player's own placeholders and leaves the others as they are
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {

    private PlaceholderAPI() {}

    public static String setPlaceholders(OfflinePlayer player, String text) {
        // Only %player_name% is replaced; PlaceholderAPI fills every registered placeholder.
        return text.replace("%player_name%", player.getName());
    }
}
