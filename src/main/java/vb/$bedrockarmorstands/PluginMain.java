/*
 * Lets armor stands be placed with their arms showing while a global on/off value is set to the
 * colored "True" text. onEnable stores the plugin instance, registers this class and GUIManager as
 * listeners, and registers three 27-slot menus: Debug, Menu and Settings. It then reads
 * DefaultActivity from config.yml into globalActivity. The /ba command and clicks in the Settings
 * menu overwrite that value, onEntityPlace reads it, and the static instance and globalActivity
 * are the state shared across these paths. onGUIClick acts on the same slot numbers that the menu
 * builders fill, so a change to a layout must be matched there.
 */
package vb.$bedrockarmorstands;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {
  /**
   * Set in onEnable and returned by getInstance, which gives null if called before the plugin is
   * enabled.
   */
  private static PluginMain instance;
  // Holds the config's DefaultActivity text, '&' codes translated, or the colored "True"/"False"
  // text set by command or GUI.
  public static Object globalActivity;

  public void onEnable() {
    // Assigned first because the config load below and createResourceFile both reach the data
    // folder through getInstance().
    instance = this;
    getServer().getPluginManager().registerEvents(this, this);
    // Writes the bundled config.yml into the data folder only if none exists yet, so the load
    // below finds a file on first start.
    saveDefaultConfig();


    getServer().getPluginManager().registerEvents(GUIManager.getInstance(), this);

    // Each builder makes a fresh 27-slot inventory, three rows of nine, so slots 9 to 17 are the
    // middle row and 18 starts the bottom row. If an exception is thrown, the builder prints it
    // and returns null.
    GUIManager.getInstance().register("Debug", (guiPlayer) -> {
      try {
        Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("Debug"), 27, "BA: Debug Menu");
        guiInventory.setItem(10, getNamedItemWithLore(Material.COMMAND_BLOCK, ChatColor.translateAlternateColorCodes('&', "&fShow Variables"), new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&7Displays all variables and their respective statuses")))));
        guiInventory.setItem(12, getNamedItem(Material.BARRIER, ChatColor.translateAlternateColorCodes('&', "&cCOMING SOON")));
        guiInventory.setItem(14, getNamedItem(Material.BARRIER, ChatColor.translateAlternateColorCodes('&', "&cCOMING SOON")));
        guiInventory.setItem(16, getNamedItem(Material.BARRIER, ChatColor.translateAlternateColorCodes('&', "&cCOMING SOON")));
        guiInventory.setItem(18, getNamedItem(Material.ARROW, ChatColor.translateAlternateColorCodes('&', "&fBack")));
        return guiInventory;

      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }, true);
    // Slots 10 and 12 here are the ones onGUIClick maps to the Settings and Debug menus.
    GUIManager.getInstance().register("Menu", (guiPlayer) -> {
      try {
        Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("Menu"), 27, "BA: Main Menu");
        guiInventory.setItem(10, getNamedItem(Material.COMPARATOR, ChatColor.translateAlternateColorCodes('&', "&fSettings")));
        guiInventory.setItem(12, getNamedItem(Material.REPEATING_COMMAND_BLOCK, ChatColor.translateAlternateColorCodes('&', "&fDebug Menu")));
        guiInventory.setItem(14, getNamedItem(Material.BARRIER, ChatColor.translateAlternateColorCodes('&', "&cCOMING SOON")));
        guiInventory.setItem(16, getNamedItem(Material.BARRIER, ChatColor.translateAlternateColorCodes('&', "&cCOMING SOON")));

        return guiInventory;


      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }, true);


    try {
      // If DefaultActivity is absent, String.valueOf(null) yields "null". That never equals the
      // colored True text, so arms stay off until enabled.
      ConfigurationSection fc = YamlConfiguration.loadConfiguration(new File(getInstance().getDataFolder(), "config.yml"));
      globalActivity = ChatColor.translateAlternateColorCodes('&', String.valueOf(fc.get("DefaultActivity")));
    } catch (Exception e) {
      e.printStackTrace();
    }
    GUIManager.getInstance().register("Settings", (guiPlayer) -> {
      try {
        Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("Settings"), 27, "BA: Settings");
        // Slot 1 (Enable) and slot 19 (Disable) sit above and below the paper in slot 10. Slot 18
        // is Back; the gray glass in slots 0 and 9 has no click action.
        guiInventory.setItem(1, getNamedItem(Material.LIME_CONCRETE, ChatColor.translateAlternateColorCodes('&', "&aEnable")));
        guiInventory.setItem(10, getNamedItemWithLore(Material.PAPER, ChatColor.translateAlternateColorCodes('&', "&fSetting: Global Plugin Activity"), new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&7Green Button: &aEnable"), ChatColor.translateAlternateColorCodes('&', "&7Red Button: &cDisable")))));
        guiInventory.setItem(19, getNamedItem(Material.RED_CONCRETE, ChatColor.translateAlternateColorCodes('&', "&cDisable")));

        guiInventory.setItem(0, getNamedItem(Material.GRAY_STAINED_GLASS, " "));
        guiInventory.setItem(9, getNamedItem(Material.GRAY_STAINED_GLASS, " "));

        guiInventory.setItem(18, getNamedItem(Material.GRAY_STAINED_GLASS, ChatColor.translateAlternateColorCodes('&', "&fBack")));
        return guiInventory;

      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }, true);
  }

  public void onDisable() {

  }

  /**
   * Dispatches on the first argument with case-sensitive equals, so "Enable" or an unknown word
   * does nothing. It returns true on every path, so Bukkit never prints the command's usage text.
   */
  public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
    if (command.getName().equalsIgnoreCase("")) {
      return true;
    }

    if (command.getName().equalsIgnoreCase("ba")) {
      try {
        // Each subcommand has its own if, but the words all differ, so at most one branch runs per
        // call.
        if ((commandArgs.length > 0 ? commandArgs[0] : null) != null) {
          if (checkEquals((commandArgs.length > 0 ? commandArgs[0] : null), "enable")) {
            globalActivity = ChatColor.translateAlternateColorCodes('&', "&aTrue");
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fSet Global Plugin Functionality to &aTrue"));

          }
          if (checkEquals((commandArgs.length > 0 ? commandArgs[0] : null), "disable")) {
            globalActivity = ChatColor.translateAlternateColorCodes('&', "&cFalse");
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fSet Global Plugin Functionality to &cFalse"));

          }
          if (checkEquals((commandArgs.length > 0 ? commandArgs[0] : null), "version")) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &6Bedrock Armorstands &fis running version: ") + getInstance().getDescription().getVersion());

          }
          if (checkEquals((commandArgs.length > 0 ? commandArgs[0] : null), "debug")) {
            // Menus need a Player, so this cast and the gui and no-argument cases reach the
            // ClassCastException handler when run from the console.
            GUIManager.getInstance().open("Debug", (Player) commandSender);

          }
          if (checkEquals((commandArgs.length > 0 ? commandArgs[0] : null), "gui")) {
            GUIManager.getInstance().open("Menu", (Player) commandSender);

          }


        } else if ((commandArgs.length > 0 ? commandArgs[0] : null) == null) {
          // With no arguments at all, /ba opens the main menu, the same as /ba gui.
          GUIManager.getInstance().open("Menu", (Player) commandSender);

        }


      } catch (ClassCastException e) {
        // Only a player can open a menu, so the console's cast to Player ends here.
        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fOnly a player can open the menus"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }

    return true;
  }

  public static void procedure(String procedure, List procedureArgs) throws Exception {
  }

  public static Object function(String function, List functionArgs) throws Exception {
    return null;
  }

  /**
   * Given a List, it returns that same object. An array or Collection is spread into a new
   * ArrayList, and an Iterator is drained into one. Any other value becomes a one-element list,
   * for example "a" becomes ["a"]. The argument must be non-null, since getClass is called on it.
   */
  public static List createList(Object objectForList) {
    if (objectForList instanceof List) {
      return ((List) objectForList);
    }
    List list = new ArrayList();
    // Reflection through Array also covers primitive arrays: an int[] {1, 2} becomes a list of
    // Integer 1 and 2.
    if (objectForList.getClass().isArray()) {
      int length = Array.getLength(objectForList);
      for (int i = 0; i < length; i++) {
        list.add(Array.get(objectForList, i));
      }
    } else if (objectForList instanceof Collection) {
      list.addAll((Collection) objectForList);
    } else if (objectForList instanceof Iterator) {
      ((Iterator) objectForList).forEachRemaining(list::add);
    } else {
      list.add(objectForList);
    }
    return list;
  }

  /**
   * Copies the jar resource at the given relative path into the data folder only when the target
   * does not exist yet, so edited files are kept. Parent folders are created first, and I/O errors
   * are printed, not thrown.
   */
  public static void createResourceFile(String path) {
    Path file = getInstance().getDataFolder().toPath().resolve(path);
    if (Files.notExists(file)) {
      try {
        // The leading slash makes the lookup start at the jar root rather than this class's
        // package.
        try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
          Files.createDirectories(file.getParent());
          Files.copy(inputStream, file);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static PluginMain getInstance() {
    return instance;
  }

  @EventHandler(priority = EventPriority.NORMAL)
  public void onEntityPlace(EntityPlaceEvent event) throws Exception {
    // Arms are added only when globalActivity equals the exact colored "True" text that the enable
    // command or Settings slot 1 stores, as the config's "&aTrue" becomes once translated.
    if (checkEquals(globalActivity, ChatColor.translateAlternateColorCodes('&', "&aTrue")) && checkEquals(event.getEntityType(), EntityType.ARMOR_STAND)) {
      ((ArmorStand) event.getEntity()).setArms(true);

    }
  }

  @EventHandler
  public void onGUIClick(GUIClickEvent event) throws Exception {
    // Menu IDs are matched without regard to case. Slots are compared as doubles through
    // checkEquals, so an integer slot 10 matches 10d.
    if (event.getID().equalsIgnoreCase("Debug")) {
      if (checkEquals(event.getSlot(), 10d)) {
        // Sends the list's toString, for example "[<prefix> All active variables:,
        // armorstandactive: <value>]", as one chat line.
        event.getWhoClicked().sendMessage(String.valueOf(new ArrayList<>(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fAll active variables:"), "armorstandactive: " + globalActivity))));

      } else if (checkEquals(event.getSlot(), 18d)) {
        GUIManager.getInstance().open("Menu", (Player) event.getWhoClicked());

      }
      // Returning after the matching menu keeps later ID checks from running for the same click.
      return;
    }
    if (event.getID().equalsIgnoreCase("Menu")) {
      if (checkEquals(event.getSlot(), 12d)) {
        GUIManager.getInstance().open("Debug", (Player) event.getWhoClicked());

      }
      if (checkEquals(event.getSlot(), 10d)) {
        GUIManager.getInstance().open("Settings", (Player) event.getWhoClicked());

      }
      return;
    }
    if (event.getID().equalsIgnoreCase("Settings")) {
      // The new value lives only in the field; onEnable reads DefaultActivity again on the next
      // start.
      if (checkEquals(event.getSlot(), 1d)) {
        globalActivity = ChatColor.translateAlternateColorCodes('&', "&aTrue");
        event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fSet Global Plugin Functionality to &aTrue"));

      }
      if (checkEquals(event.getSlot(), 19d)) {
        globalActivity = ChatColor.translateAlternateColorCodes('&', "&cFalse");
        event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[&eBA&c] &fSet Global Plugin Functionality to &cFalse"));

      }
      if (checkEquals(event.getSlot(), 18d)) {
        GUIManager.getInstance().open("Menu", (Player) event.getWhoClicked());

      }
      return;
    }

  }

  @EventHandler(priority = EventPriority.NORMAL)
  public void onPlayerInteractEntity(PlayerInteractEntityEvent event) throws Exception {
  }

  @EventHandler(priority = EventPriority.NORMAL)
  public void onTabComplete(TabCompleteEvent event) throws Exception {
    // Completions are set only when the buffer is exactly "/ba " with the trailing space. A partly
    // typed word such as "/ba en" gets no list from here.
    if (checkEquals(event.getBuffer(), "/ba ")) {
      event.setCompletions(new ArrayList<>(Arrays.asList("enable", "disable", "version", "debug", "gui")));

    }
  }

  /**
   * getItemMeta can return null, for example for air, and then the item is returned without a name
   * or lore.
   */
  public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
    ItemStack item = new ItemStack(material);
    ItemMeta itemMeta = item.getItemMeta();
    if (itemMeta != null) {
      itemMeta.setDisplayName(name);
      itemMeta.setLore(lore);
      item.setItemMeta(itemMeta);
    }
    return item;
  }

  public static ItemStack getNamedItem(Material material, String name) {
    ItemStack item = new ItemStack(material);
    ItemMeta itemMeta = item.getItemMeta();
    if (itemMeta != null) {
      itemMeta.setDisplayName(name);
      item.setItemMeta(itemMeta);
    }
    return item;
  }

  /**
   * Returns false if either side is null, so two nulls are not equal. Two Numbers are compared by
   * double value, so Integer 10 equals Double 10.0. Anything else uses equals, which is
   * case-sensitive for strings.
   */
  public static boolean checkEquals(Object a, Object b) {
    if (a == null || b == null) {
      return false;
    }

    if (a instanceof Number && b instanceof Number) {
      return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    }
    return a.equals(b);
  }
}
