// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityPlaceEvent extends Event {
  private final Entity entity;

  public EntityPlaceEvent(Entity entity) {
    this.entity = entity;
  }

  public Entity getEntity() {
    return entity;
  }

  public EntityType getEntityType() {
    return entity.getType();
  }

  /**
   * Bukkit keeps one static list; this returns a new, empty one each call.
   */
  public HandlerList getHandlers() {
    return new HandlerList();
  }
}
