// Bukkit API stand-in.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class TabCompleteEvent extends Event {
  private final String buffer;
  private List<String> completions;

  public TabCompleteEvent(String buffer, List<String> completions) {
    this.buffer = buffer;
    this.completions = completions;
  }

  public String getBuffer() {
    return buffer;
  }

  public List<String> getCompletions() {
    return completions;
  }

  /**
   * Bukkit rejects null here; this stub stores it.
   */
  public void setCompletions(List<String> completions) {
    this.completions = completions;
  }

  public HandlerList getHandlers() {
    return new HandlerList();
  }
}
