/*
 * Lists the behaviour states an orca moves between in CreatureAiSystem: resting, leaping, waiting
 * after a leap, chasing and wandering.
 */
package penguin.game;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreatureState {
    REST,
    LEAP_TO_PENGUIN,
    REST_WHILE_LEAP_TO_PENGUIN,
    MOVE_TO_PENGUIN,
    MOVE_RANDOMLY;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
