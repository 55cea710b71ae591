package vb.$bedrockarmorstands;

import org.bukkit.inventory.InventoryHolder;

// The holder of every menu inventory: by it GUIManager knows a click is in a menu, and which one.
public class GUIIdentifier implements InventoryHolder {
  private final String id;

  public GUIIdentifier(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }
}
