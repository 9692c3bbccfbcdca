/*
 * Named draw layers, each carrying an integer depth from 0 to 100. LevelBuilder gives the player
 * FRONT (40) and the boat and orcas NORMAL (30).
 */
package game.render;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderDepth {
  MIN(0),
  NORMAL(30),
  FRONT(40),
  MAX(100);

  private static final EnumEntries<RenderDepth> ENTRIES = EnumEntriesKt.enumEntries(values());

  private final int depth;

  RenderDepth(int depth) {
    this.depth = depth;
  }

  public final int getDepth() {
    return this.depth;
  }
}
