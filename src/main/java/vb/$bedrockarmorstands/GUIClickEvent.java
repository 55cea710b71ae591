package vb.$bedrockarmorstands;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

// Called by GUIManager when a player clicks a slot of one of the plug-in's menus.
public class GUIClickEvent extends Event {
  private static final HandlerList handlers = new HandlerList();
  private final String id;
  private final int slot;
  private final HumanEntity whoClicked;

  public GUIClickEvent(String id, int slot, HumanEntity whoClicked) {
    this.id = id;
    this.slot = slot;
    this.whoClicked = whoClicked;
  }

  public String getID() {
    return id;
  }

  public int getSlot() {
    return slot;
  }

  public HumanEntity getWhoClicked() {
    return whoClicked;
  }

  public HandlerList getHandlers() {
    return handlers;
  }

  // A real server looks this up to register the event's listeners.
  public static HandlerList getHandlerList() {
    return handlers;
  }
}
