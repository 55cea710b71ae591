// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private ItemMeta meta = new Meta();

  public ItemStack(Material type) {
    this.type = type;
  }

  /**
   * Bukkit returns a copy; this returns the stored meta itself.
   */
  public ItemMeta getItemMeta() {
    return meta;
  }

  public boolean setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta;
    return true;
  }

  private static class Meta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
      return displayName;
    }

    public void setDisplayName(String name) {
      displayName = name;
    }

    public void setLore(List<String> lore) {
      this.lore = lore;
    }
  }
}
