package app.game;

public enum Difficulty {
    EASY,
    NORMAL,
    CHALLENGING;

    /**
     * Cached list of the constants, built once from values().
     */
    private static final i0.a_2 entries = i0.b_2.a(values());
}
