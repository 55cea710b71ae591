package vb.$bedrockarmorstands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class PluginMainTest {
  @TempDir
  Path dir;

  // Runs the stand-in server on dir with these lines as the player's input, and returns the lines it
  // printed, less the menus' slot lines.
  private List<String> run(String... lines) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
    System.setOut(new PrintStream(printed, true, UTF_8));
    try {
      StandInServer.main(new String[] {dir.toString()});
    } finally {
      System.setOut(out);
    }
    return printed.toString(UTF_8).lines().filter(line -> !line.startsWith("  slot")).toList();
  }

  @Test
  void startWritesConfigAndVersionNamesPluginYmlVersion() throws Exception {
    String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
    assertEquals(List.of("§c[§eBA§c] §6Bedrock Armorstands §fis running version: " + version), run("/ba version"));
    assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(dir.resolve("BedrockArmorstands/config.yml")));
  }
}
