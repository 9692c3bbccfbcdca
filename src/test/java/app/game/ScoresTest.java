/*
 * Checks how Scores lowers the level bonus as game time passes, and how bonuses add up and roll
 * into the base points for the next level. timeAt builds an unpaused GameTime advanced by the
 * given seconds.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ScoresTest {

    private static GameTime timeAt(float seconds) {
        GameTime time = new GameTime();
        time.setPaused(false);
        time.update(seconds);
        return time;
    }

    @Test
    public void levelBonusFallsFiveEveryFourSecondsDownToTen() {
        Scores scores = new Scores();
        // Worked example: 200 at 0 s. At 20 s, five 4 s periods have passed, so 200 - 25 = 175. At
        // 23.9 s it is still five whole periods. At 152 s it is 38 periods, so 200 - 190 = 10. The
        // floor of 10 holds at 1000 s.
        int[] expected = {200, 175, 175, 10, 10};
        float[] times = {0f, 20f, 23.9f, 152f, 1000f};
        for (int i = 0; i < times.length; i++) {
            scores.updateLevelBonus(timeAt(times[i]));
            assertEquals("at " + times[i], expected[i], scores.getLevelBonus());
        }
    }

    @Test
    public void repeatedBonusesAddUpButALevelEndingOneCountsOnceAndAllCarryOver() {
        Scores scores = new Scores();
        scores.updateLevelBonus(timeAt(20f));
        scores.awardBonusPoints(Scores.BonusType.JUMP_OVER_ORCA, "");
        scores.awardBonusPoints(Scores.BonusType.JUMP_OVER_ORCA, "");
        scores.awardBonusPoints(Scores.BonusType.FINISH_LEVEL, "");
        scores.awardBonusPoints(Scores.BonusType.FINISH_LEVEL, "");
        // Each type is listed once, in the order it was first awarded.
        assertEquals(Arrays.asList(Scores.BonusType.JUMP_OVER_ORCA, Scores.BonusType.FINISH_LEVEL), scores.getBonusTypes());
        assertEquals(Arrays.asList(2, 1), scores.getBonusCounts());
        // The orca jump earns 2 × 10 = 20, and the second FINISH_LEVEL adds nothing.
        assertEquals(Arrays.asList(20, 100), scores.getBonusPoints());
        assertEquals(175 + 20 + 100, scores.getTotalScore());

        scores.carryToNextLevel();
        // Carrying over folds 175 + 20 + 100 = 295 into the base points and clears the bonus
        // lists. The level bonus starts again at 200, for a total of 495.
        assertEquals(295, scores.getBasePoints());
        assertEquals(295 + 200, scores.getTotalScore());
        assertEquals(0, scores.getBonusTypes().size());
    }
}
