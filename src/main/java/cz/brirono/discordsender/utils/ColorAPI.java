package cz.brirono.discordsender.utils;

public class ColorAPI {

    // Turn '&' colour and format codes into Minecraft's '§' codes
    public static String colorize(String message) {
        return message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00A7$1");
    }
}
