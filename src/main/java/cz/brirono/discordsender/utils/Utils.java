/*
 * Reads the space and newline placeholders from the plugin config, defaulting to "#" and ":n:",
 * and passes text to ColorAPI.colorize for colouring.
 */
package cz.brirono.discordsender.utils;

import cz.brirono.discordsender.DiscordSender;

public class Utils {
    public static String getSpacePlaceholder() {
        return DiscordSender.getInstance().getConfig().getString("spacePlaceholder", "#");
    }

    public static String getNewLinePlaceholder() {
        return DiscordSender.getInstance().getConfig().getString("newLinePlaceholder", ":n:");
    }

    public static String colorizer(String message) {
        return ColorAPI.colorize(message);
    }
}
