// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {
  private final Map<?, ?> values;

  private YamlConfiguration(Map<?, ?> values) {
    this.values = values == null ? Map.of() : values;
  }

  public static YamlConfiguration loadConfiguration(File file) {
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      return new YamlConfiguration(new Yaml().load(reader));
    } catch (IOException e) {
      // As on a real server, a missing or unreadable file gives an empty configuration.
      return new YamlConfiguration(null);
    }
  }

  public Object get(String path) {
    return values.get(path);
  }
}
