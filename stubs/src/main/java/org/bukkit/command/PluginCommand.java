// Stand-in for Bukkit's PluginCommand: a command from a plugin's plugin.yml, run by its executor
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check or usage message on false, unlike Bukkit's PluginCommand.
        return this.executor.onCommand(sender, this, label, args);
    }
}
