// Stand-in for a Minecraft server, its plug-in manager and its one player: it loads the plug-in that
// plugin.yml names and plays the player's part from the lines of standard input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, Player {
  private final List<Listener> listeners = new ArrayList<>();
  private Inventory openInventory;

  // The first argument, if any, is the folder that holds the plug-in's data folder, in place of plugins/.
  public static void main(String[] args) throws Exception {
    PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
    StandInServer server = new StandInServer();
    Bukkit.setServer(server);
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.init(server, description, new File(args.length > 0 ? args[0] : "plugins", description.getName()));
    plugin.onEnable();
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = input.readLine()) != null; ) {
      String[] words = line.split(" ");
      if (line.startsWith("/")) {
        String label = words[0].substring(1);
        // Only labels listed exactly under commands in plugin.yml run, with no aliases, and
        // onCommand's result is dropped, whereas Bukkit sends the command's usage text when it
        // returns false.
        if (description.getCommands().containsKey(label)) {
          plugin.onCommand(server, new Command(label) {}, label, Arrays.copyOfRange(words, 1, words.length));
        } else {
          System.out.println("Unknown command");
        }
      } else if (words[0].equals("click")) {
        InventoryClickEvent click = new InventoryClickEvent(server, server.openInventory, Integer.parseInt(words[1]));
        server.callEvent(click);
        System.out.println("Click cancelled: " + click.isCancelled());
      } else if (line.equals("place")) {
        Stand stand = new Stand();
        server.callEvent(new EntityPlaceEvent(stand));
        System.out.println("Armor stand has arms: " + stand.hasArms());
      } else if (line.startsWith("tab ")) {
        TabCompleteEvent tab = new TabCompleteEvent(line.substring(4), new ArrayList<>());
        server.callEvent(tab);
        System.out.println("Completions: " + tab.getCompletions());
      }
    }
    plugin.onDisable();
  }

  public PluginManager getPluginManager() {
    return this;
  }

  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new ChestInventory(owner, size, title);
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    listeners.add(listener);
  }

  public void callEvent(Event event) {
    for (Listener listener : listeners) {
      // Only public methods are found here, while Bukkit also registers non-public handlers;
      // priority plays no part, and handlers run in listener registration order.
      for (Method method : listener.getClass().getMethods()) {
        // A handler also gets events of any subclass of its parameter type, whereas Bukkit ties it
        // to the HandlerList that the type's getHandlerList gives.
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(listener, event);
          } catch (ReflectiveOperationException e) {
            // As on a real server, a failing handler is reported and the others still run.
            e.printStackTrace();
          }
        }
      }
    }
  }

  public EntityType getType() {
    return EntityType.PLAYER;
  }

  public void sendMessage(String message) {
    System.out.println(message);
  }

  public InventoryView openInventory(Inventory inventory) {
    openInventory = inventory;
    System.out.println("Opened " + ((ChestInventory) inventory).title);
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      if (inventory.getItem(slot) != null) {
        System.out.println("  slot " + slot + ": " + inventory.getItem(slot).getItemMeta().getDisplayName());
      }
    }
    return new InventoryView();
  }

  private static class Stand implements ArmorStand {
    private boolean arms;

    public boolean hasArms() {
      return arms;
    }

    public void setArms(boolean arms) {
      this.arms = arms;
    }

    public EntityType getType() {
      return EntityType.ARMOR_STAND;
    }

    public void sendMessage(String message) {
    }
  }

  private static class ChestInventory implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    ChestInventory(InventoryHolder holder, int size, String title) {
      this.holder = holder;
      this.title = title;
      items = new ItemStack[size];
    }

    public int getSize() {
      return items.length;
    }

    public ItemStack getItem(int index) {
      return items[index];
    }

    public void setItem(int index, ItemStack item) {
      items[index] = item;
    }

    public InventoryHolder getHolder() {
      return holder;
    }
  }
}
