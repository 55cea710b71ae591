package vb.$bedrockarmorstands;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

// Keeps each menu's builder by id, opens menus, and turns clicks in them into GUIClickEvents.
public class GUIManager implements Listener {
  private static final GUIManager instance = new GUIManager();
  private final Map<String, Function<Player, Inventory>> builders = new HashMap<>();
  // Ids of the menus whose clicks are cancelled, so their buttons can't be taken out.
  private final Set<String> locked = new HashSet<>();

  public static GUIManager getInstance() {
    return instance;
  }

  public void register(String id, Function<Player, Inventory> builder, boolean cancelClicks) {
    builders.put(id, builder);
    if (cancelClicks) {
      locked.add(id);
    }
  }

  public void open(String id, Player player) {
    player.openInventory(builders.get(id).apply(player));
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event) {
    // The clicked inventory is null when the click falls outside the window.
    if (event.getClickedInventory() != null && event.getClickedInventory().getHolder() instanceof GUIIdentifier menu) {
      String id = menu.getID();
      if (locked.contains(id)) {
        event.setCancelled(true);
      }
      Bukkit.getPluginManager().callEvent(new GUIClickEvent(id, event.getSlot(), event.getWhoClicked()));
    }
  }
}
