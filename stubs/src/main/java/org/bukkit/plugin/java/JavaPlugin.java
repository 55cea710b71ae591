// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;

  // The stand-in server calls this before onEnable, as a real server's plug-in loader does.
  public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
  }

  public Server getServer() {
    return server;
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public void saveDefaultConfig() {
    File config = new File(dataFolder, "config.yml");
    if (!config.exists()) {
      // Bukkit throws IllegalArgumentException when the plug-in has no config.yml; here a missing
      // resource reaches Files.copy as null.
      try (InputStream stream = getClass().getResourceAsStream("/config.yml")) {
        dataFolder.mkdirs();
        Files.copy(stream, config.toPath());
      } catch (IOException e) {
        // Bukkit logs a failed save instead of throwing.
        throw new UncheckedIOException(e);
      }
    }
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
