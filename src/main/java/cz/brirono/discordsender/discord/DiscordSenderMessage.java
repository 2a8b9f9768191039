/*
 * Holds one embed template, filled in through chained setters, and build turns it into a
 * WebhookEmbed for a given player and argument list. Every setter passes its values through
 * checkString, so empty or "NONE" values are stored as null. build then skips any section whose
 * first part is null. Title, author, and footer start as containers of nulls, so build can test
 * getFirst without checking the container itself.
 */
package cz.brirono.discordsender.discord;

import club.minnced.discord.webhook.send.WebhookEmbed;
import club.minnced.discord.webhook.send.WebhookEmbedBuilder;

import cz.brirono.discordsender.utils.Utils;
import cz.brirono.discordsender.utils.common.Pair;
import cz.brirono.discordsender.utils.common.Triple;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public class DiscordSenderMessage {

    /**
     * Stored and returned for callers, but build does not use it.
     */
    private String webhookName;
    /**
     * Red, green, and blue components. build reads indexes 0 to 2, and java.awt.Color rejects
     * values outside 0 to 255.
     */
    private int[] color;
    private Pair<String, String> title;
    /**
     * Holds text, icon URL, and link URL, in the order author(...) receives them.
     */
    private Triple<String, String, String> author;
    private Pair<String, String> footer;
    /**
     * Each entry holds title, inline flag, and text, with the flag in the middle.
     */
    private List<Triple<String, Boolean, String>> fieldList;
    private String description, thumbnailUrl, imageUrl;

    /**
     * The default array is kept by reference; color(...) replaces it with a new array rather than
     * writing into it.
     */
    public DiscordSenderMessage(int[] defaultColor) {
        this.color = defaultColor;

        this.fieldList = new ArrayList<>();
        this.title = new Pair<>(null, null);
        this.footer = new Pair<>(null, null);
        this.author = new Triple<>(null, null, null);
        this.description = null;
        this.thumbnailUrl = null;
        this.imageUrl = null;
    }

    public DiscordSenderMessage addField(String title, String text, boolean inline) {
        // The inline flag is stored in the middle slot; build reorders it for EmbedField.
        this.fieldList.add(new Triple<>(checkString(title), inline, checkString(text)));
        return this;
    }

    public DiscordSenderMessage color(int r, int g, int b) {
        this.color = new int[]{r, g, b};
        return this;
    }

    public DiscordSenderMessage desc(String description) {
        this.description = checkString(description);
        return this;
    }

    public DiscordSenderMessage image(String imageUrl) {
        this.imageUrl = checkString(imageUrl);
        return this;
    }

    public DiscordSenderMessage thumbnail(String thumbnailUrl) {
        this.thumbnailUrl = checkString(thumbnailUrl);
        return this;
    }

    public DiscordSenderMessage title(String title, String url) {
        this.title = new Pair<>(checkString(title), checkString(url));
        return this;
    }

    public DiscordSenderMessage footer(String text, String iconUrl) {
        this.footer = new Pair<>(checkString(text), checkString(iconUrl));
        return this;
    }

    public DiscordSenderMessage author(String text, String iconUrl, String url) {
        this.author = new Triple<>(checkString(text), checkString(iconUrl), checkString(url));
        return this;
    }

    public DiscordSenderMessage webhookName(String webhookName) {
        this.webhookName = checkString(webhookName);
        return this;
    }

    public String getWebhookName() {
        return webhookName;
    }

    public int[] getColor() {
        return color;
    }

    public Pair<String, String> getTitle() {
        return title;
    }

    public Triple<String, String, String> getAuthor() {
        return author;
    }

    public Pair<String, String> getFooter() {
        return footer;
    }

    public List<Triple<String, Boolean, String>> getFieldList() {
        return fieldList;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    // Check string content, empty and "NONE" count as missing
    private static String checkString(String s) {
        // For example, "", "none", and "None" all become null, while "x" is kept.
        if (s == null || s.isEmpty())
            return null;
        else if (s.equalsIgnoreCase("NONE"))
            return null;
        else
            return s;
    }

    // Replace messages placeholders
    private static String replacePlaceholders(OfflinePlayer offlinePlayer, String original, String... args) {
        // A null original returns null, so optional parts such as a missing title URL stay null.
        String res = original;

        if (res == null) return null;

        // Arguments placeholders
        for (int i = 0; args != null && i < args.length; i++)
            res = res.replace("%arg_" + (i + 1) + "%",
                    args[i].replace(Utils.getSpacePlaceholder(), " ").replace(Utils.getNewLinePlaceholder(), "\n")
            );

        // PlaceholderAPI hook
        if (offlinePlayer != null)
            res = PlaceholderAPI.setPlaceholders(offlinePlayer, res);

        return res;
    }

    // Build Discord webhook
    public WebhookEmbed build(OfflinePlayer player, String... args) {

        WebhookEmbedBuilder embedBuilder = new WebhookEmbedBuilder();

        // Set color
        embedBuilder.setColor(new Color(this.color[0], this.color[1], this.color[2]).getRGB());

        // Set title
        if (this.title.getFirst() != null)
            embedBuilder.setTitle(
                new WebhookEmbed.EmbedTitle(
                    replacePlaceholders(player, this.title.getFirst(), args),
                    replacePlaceholders(player, this.title.getSecond(), args))
            );

        // Set description
        if (this.description != null)
            embedBuilder.setDescription(replacePlaceholders(player, this.description, args));

        // Set thumbnail url
        if (this.thumbnailUrl != null)
            embedBuilder.setThumbnailUrl(replacePlaceholders(player, this.thumbnailUrl, args));

        // Set image url
        if (this.imageUrl != null)
            embedBuilder.setImageUrl(replacePlaceholders(player, this.imageUrl, args));

        // Set author
        if (this.author.getFirst() != null)
            embedBuilder.setAuthor(
                new WebhookEmbed.EmbedAuthor(
                    replacePlaceholders(player, this.author.getFirst(), args),
                    replacePlaceholders(player, this.author.getSecond(), args),
                    replacePlaceholders(player, this.author.getThird(), args)
                )
            );

        // Set footer
        if (this.footer.getFirst() != null)
            embedBuilder.setFooter(
                new WebhookEmbed.EmbedFooter(
                    replacePlaceholders(player, this.footer.getFirst(), args),
                    replacePlaceholders(player, this.footer.getSecond(), args)
                )
            );

        // Set field
        for (Triple<String, Boolean, String> field : this.fieldList) {
            // Fields whose title or text was nulled by checkString are dropped rather than sent
            // empty.
            if (field.getFirst() == null || field.getThird() == null || field.getSecond() == null)
                continue;

            // EmbedField takes the inline flag first, so the stored order of title, inline, text
            // is rearranged here.
            embedBuilder.addField(new WebhookEmbed.EmbedField(
                    field.getSecond(),
                    replacePlaceholders(player, field.getFirst(), args),
                    replacePlaceholders(player, field.getThird(), args))
            );
        }

        return embedBuilder.build();
    }
}
