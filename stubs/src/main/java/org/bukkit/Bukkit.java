// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
  private static Server server;

  public static void setServer(Server server) {
    // Bukkit refuses a second server; this stub overwrites it.
    Bukkit.server = server;
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }
}
