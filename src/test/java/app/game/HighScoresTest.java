/*
 * Checks that HighScores keeps only the best six entries, sorted and with ties ranked below, and
 * that GameStore reads them back from preferences.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import store.GameStore;
import support.Headless;

public class HighScoresTest {

    @Test
    public void keepsTheSixBestInOrderWithTiesBelowAndSavesThem() {
        Headless.clearPreferences();
        HighScores highScores = new HighScores();
        int[][] added = {{50, 1}, {300, 3}, {100, 2}, {300, 4}, {20, 1}, {500, 5}, {10, 1}, {70, 2}};
        for (int[] entry : added) {
            highScores.addNewScore(entry[0], entry[1]);
        }
        // Worked example: of the eight scores added, 20 and 10 fall off the end. The two 300s keep
        // the order they were added in, so level 3 ranks above level 4.
        int[][] expected = {{500, 5}, {300, 3}, {300, 4}, {100, 2}, {70, 2}, {50, 1}};
        HighScoreEntry[] entries = highScores.getEntries();
        assertEquals(6, entries.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(new HighScoreEntry(expected[i][0], expected[i][1]), entries[i]);
        }

        GameStore.INSTANCE.load();
        GameStore.INSTANCE.getHighScores().addNewScore(40, 2);
        // Editing the in-memory entry after the add, then reloading, shows that what was saved is
        // the added 40 at level 2 and not the later edit.
        GameStore.INSTANCE.getHighScores().getEntries()[0].setScore(0);
        GameStore.INSTANCE.load();
        assertEquals(new HighScoreEntry(40, 2), GameStore.INSTANCE.getHighScores().getEntries()[0]);
    }
}
