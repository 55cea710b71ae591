// Bukkit API stand-in.
package org.bukkit.configuration;

public interface ConfigurationSection {
  Object get(String path);
}
