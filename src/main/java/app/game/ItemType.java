package app.game;

public enum ItemType {
    PENGUIN,
    BOAT,
    ORCA;

    /**
     * Cached list of the constants, built once from values().
     */
    private static final i0.a_2 entries = i0.b_2.a(values());
}
