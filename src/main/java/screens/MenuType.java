/*
 * Selects which dialog frame image BaseScreen draws; NONE draws no frame or title.
 */
package screens;

public enum MenuType {
    NONE,
    GENERAL,
    HELP,
    VICTORY_DEFEAT;
}
