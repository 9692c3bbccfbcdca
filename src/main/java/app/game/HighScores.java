/*
 * Keeps a six-entry high-score table ordered from the highest score down, with a score of 0
 * marking an unused slot; addNewScore places a new result and then persists through
 * GameStore.save.
 */
package app.game;

import logging.Logger;
import store.GameStore;

public final class HighScores {
    public static final Companion companion = new Companion(null);

    /**
     * Holds no nulls: the constructor fills every slot, and addNewScore only shifts existing
     * entries or inserts new ones.
     */
    private final HighScoreEntry[] entries = new HighScoreEntry[6];

    public HighScores() {
        int length = this.entries.length;
        for (int i = 0; i < length; i++) {
            this.entries[i] = new HighScoreEntry(0, 0);
        }
    }

    public final void addNewScore(int score, int level) {
        Logger logger = Logger.INSTANCE;
        logger.log(false, ">>> HighScores.addNewScore = " + score);
        int length = this.entries.length;
        // Scanning from the top, the first empty slot or the first entry with a strictly lower
        // score takes the new result. A tie goes below the existing entry, and a score no higher
        // than any of six filled entries changes nothing. With 500, 300 and four empty slots,
        // adding 400 stops at index 1 and leaves 500, 400, 300, 0, 0, 0.
        for (int i = 0; i < length; i++) {
            if (this.entries[i].getScore() != 0) {
                if (score > this.entries[i].getScore()) {
                    // Insert here and push the lower entries down, dropping the last one
                    HighScoreEntry previous = new HighScoreEntry(score, level);
                    for (int j = i; j < length; j++) {
                        HighScoreEntry displaced = this.entries[j];
                        this.entries[j] = previous;
                        previous = displaced;
                    }
                    break;
                }
            } else {
                // An empty slot is filled in place by reusing its entry object, so nothing shifts.
                this.entries[i].setScore(score);
                this.entries[i].setLevel(level);
                break;
            }
        }
        // Saves whether or not the table changed.
        GameStore.INSTANCE.save();
    }

    public final HighScoreEntry[] getEntries() {
        // Returns the live array, so a caller's changes alter the table itself.
        return this.entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
