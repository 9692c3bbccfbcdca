/*
 * Tracks a run's score as a carried base, a level bonus that falls with time, and per-type bonus
 * entries held in three parallel lists that share one index. awardBonusPoints adds or grows
 * entries and can show a popup. getTotalScore sums all three parts, and carryToNextLevel folds
 * that total into the base between levels. save and load write and restore the same fields through
 * preferences keys, and each mutating call except save and load logs a full breakdown through
 * logScores.
 */
package app.game;

import com.badlogic.gdx.Preferences;
import logging.Logger;
import penguin.game.PopupSystem;
import world.GameWorld;

import java.util.ArrayList;

public final class Scores {
    public static final Companion Companion = new Companion();
    private int basePoints;
    /**
     * bonusTypes, bonusCounts and bonusPoints stay aligned: entry i of each list describes the
     * same bonus type, and each method here adds or clears all three together so their sizes stay
     * equal.
     */
    private final ArrayList<Integer> bonusCounts = new ArrayList<>();
    private final ArrayList<Integer> bonusPoints = new ArrayList<>();
    private final ArrayList<BonusType> bonusTypes = new ArrayList<>();
    private int levelBonus;

    /**
     * Each constant carries a label, a flag and the points one award is worth; awardBonusPoints
     * uses the flag to decide whether repeat awards of that type accumulate.
     */
    public enum BonusType {
        JUMP_HIGH("jump_high", false, 20),
        JUMP_OVER_BOAT("jump_over_boat", false, 10),
        JUMP_OVER_ORCA("jump_over_orca", false, 10),
        ESCAPE_ORCA_BITE("escape_orca_bite", false, 200),
        CLIMB_INTO_BOAT("climb_into_boat", true, 40),
        OFFSCREEN_JUMP("offscreen_jump", false, 30),
        INTO_BOAT_FROM_AFAR("into_boat_from_afar", true, 40),
        FINISH_LEVEL("finish_level", true, 100);

        private final String label;
        private final boolean endsLevel;
        private final int points;

        BonusType(String label, boolean endsLevel, int points) {
            this.label = label;
            this.endsLevel = endsLevel;
            this.points = points;
        }

        public final String getLabel() {
            return this.label;
        }

        public final int getPoints() {
            return this.points;
        }

        public final boolean getEndsLevel() {
            return this.endsLevel;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    // The level bonus drops by 5 for every 4 time units, but never below 10.
    public final void updateLevelBonus(GameTime gameTime) {
        // Example: at time 10, 10 / 4 = 2.5 truncates to 2, giving 200 - 10 = 190; from time 152
        // on the formula gives 10 or less, so the floor applies.
        this.levelBonus = Math.max(200 - (int) (gameTime.getTimeNow() / 4) * 5, 10);
    }

    public final void awardBonusPoints(BonusType bonusType, String message) {
        // A type appears at most once in bonusTypes, so the first award of a type creates its
        // entry with count 1 and the type's points.
        int index = this.bonusTypes.indexOf(bonusType);
        if (index == -1) {
            this.bonusTypes.add(bonusType);
            this.bonusCounts.add(1);
            this.bonusPoints.add(Integer.valueOf(bonusType.points));
        } else if (!bonusType.endsLevel) {
            this.bonusCounts.set(index, this.bonusCounts.get(index) + 1);
            this.bonusPoints.set(index, this.bonusPoints.get(index) + bonusType.points);
        }
        // An empty message skips the popup but still records the points. The popup always shows
        // the type's single-award points, even when the award was not counted.
        if (message.length() > 0) {
            GameWorld.INSTANCE.getSystem(PopupSystem.class).showScoreBonus(message, bonusType.points + " points");
        }
        logScores("Scores.awardBonusPoints");
    }

    public final void carryToNextLevel() {
        // The total is taken before the level bonus and lists are reset, so bonuses earned this
        // level survive as base points.
        this.basePoints = getTotalScore();
        // Unlike reset, which sets the level bonus to 0, the next level starts at the full 200.
        this.levelBonus = 200;
        this.bonusTypes.clear();
        this.bonusCounts.clear();
        this.bonusPoints.clear();
        logScores("scores carry to next level");
    }

    public final int getBasePoints() {
        return this.basePoints;
    }

    /**
     * These getters return the live lists, so a caller that changes them changes the score and
     * must keep the three lists aligned.
     */
    public final ArrayList<Integer> getBonusCounts() {
        return this.bonusCounts;
    }

    public final ArrayList<Integer> getBonusPoints() {
        return this.bonusPoints;
    }

    public final ArrayList<BonusType> getBonusTypes() {
        return this.bonusTypes;
    }

    public final int getLevelBonus() {
        return this.levelBonus;
    }

    public final int getTotalScore() {
        // Example: base 500, level bonus 190 and bonus entries of 30 and 200 give 920.
        return this.basePoints + this.levelBonus + kotlin.collections.CollectionsKt.sumOfInt(this.bonusPoints);
    }

    public final void load(Preferences preferences) {
        this.basePoints = preferences.getInteger("GameState-Scores-BasePoints", 0);
        this.levelBonus = preferences.getInteger("GameState-Scores-LevelBonus", 0);
        this.bonusTypes.clear();
        this.bonusCounts.clear();
        this.bonusPoints.clear();
        // Entries are read back by index from 0 up to count - 1, under the keys save writes; a
        // missing count key yields no entries.
        int count = preferences.getInteger("GameState-Scores-BonusEntriesCount", 0);
        for (int i = 0; i < count; i++) {
            // The stored ordinal indexes BonusType.values(), so reordering the constants changes
            // what saved entries mean, and an ordinal past the end throws.
            BonusType bonusType = BonusType.values()[preferences.getInteger("GameState-Scores-BonusEntryOrdinal-" + i, 0)];
            this.bonusTypes.add(bonusType);
            this.bonusCounts.add(Integer.valueOf(preferences.getInteger("GameState-Scores-BonusEntryCount-" + i, 1)));
            this.bonusPoints.add(Integer.valueOf(preferences.getInteger("GameState-Scores-BonusEntryPoints-" + i, 0)));
        }
    }

    public final void logScores(String what) {
        String header = "\nPOINTS:\n    Base points : " + this.basePoints + "\n";
        String summary = header + "    Level bonus : " + this.levelBonus + "\n";
        int size = this.bonusTypes.size();
        for (int i = 0; i < size; i++) {
            Object count = this.bonusCounts.get(i);
            String name = ((BonusType) this.bonusTypes.get(i)).name();
            Object points = this.bonusPoints.get(i);
            summary = summary + "    " + count + " x " + name + " = " + points + "\n";
        }
        String report = (summary + "    Bonus sum : " + kotlin.collections.CollectionsKt.sumOfInt(this.bonusPoints) + "\n") + "SCORE (base + level + sum) : " + getTotalScore();
        Logger logger = Logger.INSTANCE;
        logger.log(false, ">>> " + what + ": " + report);
    }

    public final void reset() {
        this.basePoints = 0;
        this.levelBonus = 0;
        this.bonusTypes.clear();
        this.bonusCounts.clear();
        this.bonusPoints.clear();
        logScores("scores reset");
    }

    public final void save(Preferences preferences) {
        preferences.putInteger("GameState-Scores-BasePoints", this.basePoints);
        preferences.putInteger("GameState-Scores-LevelBonus", this.levelBonus);
        // Keys for indexes at or beyond this count can remain from an earlier, larger save; load
        // reads only up to the stored count, so it ignores them.
        preferences.putInteger("GameState-Scores-BonusEntriesCount", this.bonusTypes.size());
        int size = this.bonusTypes.size();
        for (int i = 0; i < size; i++) {
            // The type is stored by its enum ordinal, not its label.
            int ordinal = ((BonusType) this.bonusTypes.get(i)).ordinal();
            int count = ((Number) this.bonusCounts.get(i)).intValue();
            int points = ((Number) this.bonusPoints.get(i)).intValue();
            preferences.putInteger("GameState-Scores-BonusEntryOrdinal-" + i, ordinal);
            preferences.putInteger("GameState-Scores-BonusEntryCount-" + i, count);
            preferences.putInteger("GameState-Scores-BonusEntryPoints-" + i, points);
        }
    }
}
