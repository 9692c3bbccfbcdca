/*
 * Actor kinds; Penguin reads them from InfoComponent to route collisions.
 */
package app.game;

public enum ItemType {
    PENGUIN,
    BOAT,
    ORCA;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
