package game.config;

/**
 * Hands out the ids that PhysicsSystem puts on fixtures, so a contact tells its fixtures apart.
 */
public final class FixtureIds {
  public static final Companion Companion = new Companion();

  /**
   * The id the next fixture group gets.
   */
  private static int nextId;

  private FixtureIds() {
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Reading does not advance the counter; the caller moves it on with setNextId.
     */
    public final int getNextId() {
      return nextId;
    }

    public final void setNextId(int id) {
      nextId = id;
    }
  }
}
