package vb.$bedrockarmorstands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class PluginMainTest {
  static final String SET = "§c[§eBA§c] §fSet Global Plugin Functionality to ";
  static final String CANCELLED = "Click cancelled: true";
  static final String ARMS = "Armor stand has arms: ";

  @TempDir
  Path dir;

  // Runs the stand-in server on dir with these lines as the player's input, and returns the lines it
  // printed, less the menus' slot lines.
  private List<String> run(String... lines) throws Exception {
    // Kept so standard output is put back even if the server throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The joined lines become the player's input, and the server's read loop ends when they run
    // out, which also disables the plug-in.
    System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
    System.setOut(new PrintStream(printed, true, UTF_8));
    try {
      StandInServer.main(new String[] {dir.toString()});
    } finally {
      System.setOut(out);
    }
    // openInventory prints each filled slot on a line starting with two spaces and "slot";
    // dropping those lines keeps the expectations to menu titles and messages.
    return printed.toString(UTF_8).lines().filter(line -> !line.startsWith("  slot")).toList();
  }

  @Test
  void startWritesMissingConfigAndDefaultActivitySetsArms() throws Exception {
    // With no config.yml yet, starting the server copies the bundled one byte for byte, and the
    // default activity gives a placed stand arms.
    assertEquals(List.of(ARMS + "true"), run("place"));
    Path config = dir.resolve("BedrockArmorstands/config.yml");
    assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
    // Setting "&cFalse" turns arms off on the next start, and the check below shows that the
    // edited file is kept rather than overwritten by the default.
    Files.writeString(config, "DefaultActivity: \"&cFalse\"");
    assertEquals(List.of(ARMS + "false"), run("place"));
    assertEquals("DefaultActivity: \"&cFalse\"", Files.readString(config));
  }

  @Test
  void enableAndDisableSwitchArms() throws Exception {
    assertEquals(List.of(SET + "§cFalse", ARMS + "false", SET + "§aTrue", ARMS + "true"), run("/ba disable", "place", "/ba enable", "place"));
  }

  @Test
  void versionNamesPluginYmlVersion() throws Exception {
    String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
    assertEquals(List.of("§c[§eBA§c] §6Bedrock Armorstands §fis running version: " + version), run("/ba version"));
  }

  @Test
  void menusOpenByCommandAndUnknownSubcommandDoesNothing() throws Exception {
    // "/ba" and "/ba gui" both open the main menu, while "/ba foo" prints nothing at all, not even
    // "Unknown command", because ba is a known label.
    assertEquals(List.of("Opened BA: Main Menu", "Opened BA: Main Menu", "Opened BA: Debug Menu"), run("/ba", "/ba gui", "/ba debug", "/ba foo"));
  }

  @Test
  void menuClicksAreCancelledAndAct() throws Exception {
    // Trace: slot 10 of the main menu opens Settings, 19 and 1 there turn the function off and on,
    // and 18 goes back; 12 opens the debug menu, whose slot 10 sends its variables as one
    // list-shaped line and whose 18 goes back; 14 only gets cancelled. A handler's output comes
    // before "Click cancelled", which the server prints after the event.
    assertEquals(List.of("Opened BA: Main Menu", "Opened BA: Settings", CANCELLED, SET + "§cFalse", CANCELLED, SET + "§aTrue", CANCELLED,
        "Opened BA: Main Menu", CANCELLED, "Opened BA: Debug Menu", CANCELLED, "[§c[§eBA§c] §fAll active variables:, armorstandactive: §aTrue]", CANCELLED,
        "Opened BA: Main Menu", CANCELLED, CANCELLED), run("/ba", "click 10", "click 19", "click 1", "click 18", "click 12", "click 10", "click 18", "click 14"));
  }

  @Test
  void tabCompletesOnlyAfterBa() throws Exception {
    // "/ba " offers all five subcommands, but "/ba e" gets none, so the completions are not
    // filtered by a partly typed word.
    assertEquals(List.of("Completions: [enable, disable, version, debug, gui]", "Completions: []"), run("tab /ba ", "tab /ba e"));
  }

  @Test
  void createListKeepsListsAndTurnsOtherValuesIntoLists() {
    List<Object> list = new ArrayList<>();
    // A list comes back as the same instance, an array and an iterator become lists of their
    // elements, and any other value becomes a one-element list.
    assertSame(list, PluginMain.createList(list));
    assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
    assertEquals(List.of("a"), PluginMain.createList(List.of("a").iterator()));
    assertEquals(List.of(3), PluginMain.createList(3));
  }

  @Test
  void createResourceFileCopiesOnceAndKeepsEdits() throws Exception {
    // An empty run starts and stops the server once, so the plug-in has been loaded with its
    // folder under dir before the static call.
    run();
    Path copy = dir.resolve("BedrockArmorstands/plugin.yml");
    PluginMain.createResourceFile("plugin.yml");
    assertArrayEquals(getClass().getResourceAsStream("/plugin.yml").readAllBytes(), Files.readAllBytes(copy));
    Files.writeString(copy, "edited");
    // The second call finds the copy already there and leaves the edit in place.
    PluginMain.createResourceFile("plugin.yml");
    assertEquals("edited", Files.readString(copy));
  }
}
