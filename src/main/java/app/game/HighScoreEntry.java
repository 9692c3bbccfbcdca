/*
 * Mutable score and level pair with value equality; HighScores keeps six of them and treats a
 * score of 0 as an empty slot.
 */
package app.game;

public final class HighScoreEntry {
    private int level;
    private int score;

    public HighScoreEntry(int score, int level) {
        this.score = score;
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HighScoreEntry)) {
            return false;
        }
        HighScoreEntry highScoreEntry = (HighScoreEntry) other;
        if (this.score != highScoreEntry.score) {
            return false;
        }
        return this.level == highScoreEntry.level;
    }

    public int hashCode() {
        // Combines both fields so equal entries hash alike; for example score 100 and level 3 give
        // 100*31+3 = 3103.
        return (this.score * 31) + this.level;
    }

    public String toString() {
        return "HighScoreEntry(score=" + this.score + ", level=" + this.level + ')';
    }
}
