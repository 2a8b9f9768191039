/*
 * Writes plugin messages to the server console, each coloured and prefixed by its level, and drops
 * those ranked below the public minType threshold.
 */
package cz.brirono.discordsender.utils.console;

import cz.brirono.discordsender.DiscordSender;

import org.bukkit.ChatColor;

public final class ConsoleLogger {

    private ConsoleLogger() {}

    /**
     * Public and mutable; with the default INFO every level prints.
     */
    public static ConsoleLoggerType minType = ConsoleLoggerType.INFO;

    private static void sendMessage(ConsoleLoggerType type, Object msg) {
        // Prints when minType's id is at most the message's id, e.g. minType WARN (2) drops INFO
        // (0) and DEBUG (1) but keeps ERROR (3).
        if(!minType.isLessThanOrEqual(type)) return;
        // For an error this yields the red colour code, then "[DiscordSender] ERROR : " and the
        // message.
        final String message = type.getColor() + "[DiscordSender] " + type.getPrefix() + " : " + msg;

        DiscordSender.getInstance().getServer().getConsoleSender().sendMessage(message);
    }

    public static void sendInfo(Object message) {
        sendMessage(ConsoleLoggerType.INFO, message);
    }

    public static void sendDebug(String debugName, Object message) {
        sendDebug(debugName + ": " + message);
    }

    public static void sendDebug(Object message) {
        sendMessage(ConsoleLoggerType.DEBUG, message);
    }

    public static void sendWarn(Object message) {
        sendMessage(ConsoleLoggerType.WARN, message);
    }

    public static void sendError(String errorName, Object message) {
        sendError(errorName + ": " + message);
    }

    public static void sendError(Exception ex) {
        // Concatenating the Class uses its toString, e.g. "class java.io.IOException: " before the
        // message.
        sendError(ex.getClass() + ": " + ex.getMessage());
    }

    public static void sendError(Object message) {
        sendMessage(ConsoleLoggerType.ERROR, message);
    }

    public enum ConsoleLoggerType {
        INFO(0, "INFO", ChatColor.AQUA),
        DEBUG(1, "DEBUG", ChatColor.LIGHT_PURPLE),
        WARN(2, "WARN", ChatColor.GOLD),
        ERROR(3, "ERROR", ChatColor.RED),
        /**
         * NONE only sets the id, so its prefix and colour stay null; as minType (4) it hides all
         * four printing levels.
         */
        NONE(4);

        private int id;
        private String prefix;
        private ChatColor color;

        ConsoleLoggerType(int id, String prefix, ChatColor color) {
            this.id = id;
            this.prefix = prefix;
            this.color = color;
        }

        ConsoleLoggerType(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public String getPrefix() {
            return prefix;
        }

        public ChatColor getColor() {
            return color;
        }

        public boolean isLessThanOrEqual(ConsoleLoggerType than) {
            //True when 'than' has an id at least as high as this type
            return this.getId() <= than.getId();
        }
    }
}
