// Stand-in for Bukkit's ChatColor: the colours that DiscordSender writes, as '§' codes
package org.bukkit;

/**
 * Only four colours; Bukkit's ChatColor has all colours and formats.
 */
public enum ChatColor {
    GOLD('6'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + this.code;
    }
}
