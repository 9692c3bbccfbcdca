/*
 * Three difficulty levels; PenguinGame turns each into an orca-count divisor.
 */
package app.game;

public enum Difficulty {
    EASY,
    NORMAL,
    CHALLENGING;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
