// Stand-in for a Bukkit/Spigot server, with no game in it: it enables the plugins whose plugin.yml is on
// the classpath, each with its data folder in the plugins folder, and runs the console's commands
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            // Colour codes mean nothing to this console
            CraftServer.this.out.println(message.replaceAll("\u00A7[0-9a-fk-orx]", ""));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public CraftServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("plugins"), System.out);
        server.enablePlugins();

        // Run each console line until "stop" or the end of input
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
            if (!line.isBlank())
                server.dispatchCommand(server.console, line);

        server.disablePlugins();
        System.exit(0);
    }

    public void enablePlugins() throws Exception {
        // Read each plugin.yml on the classpath
        List<PluginDescriptionFile> found = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml")))
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                found.add(new PluginDescriptionFile(reader));
            }
        this.pluginsFolder.mkdirs();

        // Enable a plugin once the plugins it soft-depends on are
        while (!found.isEmpty()) {
            PluginDescriptionFile next = found.stream()
                .filter(description -> found.stream().noneMatch(other -> description.getSoftDepend().contains(other.getName())))
                .findFirst().orElse(found.get(0));
            found.remove(next);

            JavaPlugin plugin = (JavaPlugin) Class.forName(next.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, next, new File(this.pluginsFolder, next.getName()));
            for (String command : next.getCommands())
                this.commands.put(command.toLowerCase(), new PluginCommand());
            this.plugins.put(next.getName(), plugin);
            plugin.setEnabled(true);
        }
    }

    public void disablePlugins() {
        // Plugins are disabled here in the order they were enabled, whereas Bukkit disables them
        // in reverse order.
        for (JavaPlugin plugin : this.plugins.values())
            plugin.setEnabled(false);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // The first word names the command, the others are its arguments
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public String getName() {
        return "CraftBukkit stand-in";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean getOnlineMode() {
        // Always true here, where Bukkit reports the server's online-mode setting.
        return true;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.of();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return () -> name;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return this.commands.get(name.toLowerCase());
    }

    @Override
    public Plugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // No game ticks here: the task runs at once
        task.run();
        return new BukkitTask() {};
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        new Thread(task).start();
        return new BukkitTask() {};
    }
}
