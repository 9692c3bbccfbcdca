/*
 * Detects scoring tricks from the penguin's position relative to the boat and the orcas, and
 * awards them through the game's Scores. Each update stamps the time into a reusable current
 * snapshot. It compares that snapshot with the previous frame's to find where a jump starts and
 * ends, and keeps a copy taken at takeoff. Only after that does it copy current into previous, so
 * every comparison sees last frame's state. A separate tracker records the greatest height reached
 * and awards a new best at most once every four time units. Jump-height and bite-escape counters
 * are saved and loaded; the snapshots are not.
 */
package app.game;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import world.GameWorld;

public final class Tricks {
    public static final Companion Companion = new Companion();
    /**
     * Reused every frame and overwritten in place. previousState holds the prior frame and
     * takeoffState the frame a jump began; both are filled through copyFrom and never share this
     * object's arrays.
     */
    private final TrickSnapshot currentState = new TrickSnapshot();
    private int escapedBiteCount;
    /**
     * A new JUMP_HIGH award needs highestJumpRecent to exceed this value.
     */
    private int highestJumpAwarded;
    /**
     * The next game time at which a new best height may be awarded; at 0, the first update with a
     * positive time checks at once.
     */
    private float highestJumpCheckTime;
    /**
     * Nothing but reset or load ever lowers this value, so it holds the maximum height since the
     * last reset or load.
     */
    private int highestJumpRecent;
    private boolean jumpInProgress;
    private final TrickSnapshot previousState = new TrickSnapshot();
    private final TrickSnapshot takeoffState = new TrickSnapshot();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * One frame's classification of the penguin. The orca arrays are indexed like
     * penguinGame.getOrcas() and hold ten entries, matching the ten-orca loops in evaluateTricks.
     */
    public static final class TrickSnapshot {
        private boolean aboveBoat;
        private boolean belowBoat;
        private boolean centreOfBoat;
        private boolean leftOfBoat;
        private final Boolean[] orcaLeft = new Boolean[10];
        private final Boolean[] orcaRight = new Boolean[10];
        private boolean offscreen;
        private boolean onScreen;
        private boolean rightOfBoat;
        private float time;

        public TrickSnapshot() {
            // Elements start as FALSE rather than null because evaluateTricks unboxes them in
            // boolean expressions, where a null would throw a NullPointerException.
            for (int i = 0; i < 10; i++) {
                this.orcaLeft[i] = Boolean.FALSE;
            }
            for (int i = 0; i < 10; i++) {
                this.orcaRight[i] = Boolean.FALSE;
            }
            // Because previousState also starts with this value, a first frame whose flag is false
            // already counts as a takeoff.
            this.onScreen = true;
        }

        public final Boolean[] getOrcaLeft() {
            return this.orcaLeft;
        }

        public final Boolean[] getOrcaRight() {
            return this.orcaRight;
        }

        public final boolean isLeftOfBoat() {
            return this.leftOfBoat;
        }

        public final boolean isOffscreen() {
            return this.offscreen;
        }

        public final boolean isOnScreen() {
            return this.onScreen;
        }

        public final boolean isRightOfBoat() {
            return this.rightOfBoat;
        }

        public final float getTime() {
            return this.time;
        }

        public final void copyFrom(TrickSnapshot snapshot) {
            this.time = snapshot.time;
            this.onScreen = snapshot.onScreen;
            this.leftOfBoat = snapshot.leftOfBoat;
            this.centreOfBoat = snapshot.centreOfBoat;
            this.rightOfBoat = snapshot.rightOfBoat;
            this.aboveBoat = snapshot.aboveBoat;
            this.belowBoat = snapshot.belowBoat;
            this.offscreen = snapshot.offscreen;
            // Elements are copied one by one so this snapshot keeps its own arrays; later writes
            // to the source's arrays do not alter it.
            for (int i = 0; i < 10; i++) {
                this.orcaLeft[i] = snapshot.orcaLeft[i];
                this.orcaRight[i] = snapshot.orcaRight[i];
            }
        }

        public final void setAboveBoat(boolean value) {
            this.aboveBoat = value;
        }

        public final void setBelowBoat(boolean value) {
            this.belowBoat = value;
        }

        public final void setCentreOfBoat(boolean value) {
            this.centreOfBoat = value;
        }

        public final void setLeftOfBoat(boolean value) {
            this.leftOfBoat = value;
        }

        public final void setOffscreen(boolean value) {
            this.offscreen = value;
        }

        public final void setOnScreen(boolean value) {
            this.onScreen = value;
        }

        public final void setRightOfBoat(boolean value) {
            this.rightOfBoat = value;
        }

        public final void setTime(float time) {
            this.time = time;
        }
    }

    private final void evaluateTricks(PenguinGame penguinGame) {
        GameWorld gameWorld = GameWorld.INSTANCE;
        Rectangle position = gameWorld.getTransformType().get(penguinGame.getPenguin().getEntity()).getPosition();
        Rectangle boatPosition = gameWorld.getTransformType().get(penguinGame.getBoat().getEntity()).getPosition();
        // Example: boat x 500 and width 200 give halfWidth 100, so a penguin x above 600 is right
        // of the boat, below 400 is left, and anything between is centre.
        float halfWidth = boatPosition.width / 2;
        float boatBottom = boatPosition.y - boatPosition.height + 20;
        Scores scores = penguinGame.getGameState().getProgress();
        // The flag is true while the penguin's y is below -90. A jump start is the flag changing
        // from true to false, and a landing is the change back.
        this.currentState.setOnScreen(position.y < -90.0f);
        // All side and height flags are cleared first because currentState is reused; below,
        // exactly one of left, centre and right and one of below and above is set.
        this.currentState.setLeftOfBoat(false);
        this.currentState.setCentreOfBoat(false);
        this.currentState.setRightOfBoat(false);
        this.currentState.setAboveBoat(false);
        this.currentState.setBelowBoat(false);
        float x = position.x;
        String text;
        if (x > boatPosition.x + halfWidth) {
            this.currentState.setRightOfBoat(true);
            text = "        RIGHT OF BOAT >>>>>>>";
        } else if (x < boatPosition.x - halfWidth) {
            this.currentState.setLeftOfBoat(true);
            text = "<<<<<<< LEFT OF BOAT";
        } else {
            this.currentState.setCentreOfBoat(true);
            text = "      > CENTRE OF BOAT <";
        }
        if (position.y < boatBottom) {
            this.currentState.setBelowBoat(true);
        } else {
            this.currentState.setAboveBoat(true);
        }
        for (int i = 0; i < 10; i++) {
            Penguin orca = penguinGame.getOrcas()[i];
            // Inactive orcas are skipped, so their entries keep whatever the last frame in which
            // they were active wrote.
            if (orca.isActive()) {
                Rectangle orcaPosition = gameWorld.getTransformType().get(orca.getEntity()).getPosition();
                this.currentState.getOrcaLeft()[i] = orcaPosition.x < position.x;
                this.currentState.getOrcaRight()[i] = orcaPosition.x > position.x;
            }
        }
        // Offscreen means the whole boat lies more than 400 units to one side of the origin x.
        // With origin 0, a boat at x 600 with halfWidth 100 has its left edge at 500, so it
        // counts.
        this.currentState.setOffscreen(boatPosition.x + halfWidth < penguinGame.getGameState().getOriginPosition().x - 400.0f || boatPosition.x - halfWidth > penguinGame.getGameState().getOriginPosition().x + 400.0f);
        // Remember the state at the moment the jump starts
        if (this.previousState.isOnScreen() && !this.currentState.isOnScreen()) {
            this.jumpInProgress = true;
            // The takeoff copy carries this frame's time, which update sets before this call; the
            // slow-win check below measures from it.
            this.takeoffState.copyFrom(this.currentState);
        }
        // Only a landing frame, or any frame after the player has won, gets past this check.
        // jumpInProgress is cleared below, so a win awards its bonuses only once per jump.
        if ((this.previousState.isOnScreen() || !this.currentState.isOnScreen()) && !penguinGame.getGameState().isPlayerHasWon()) {
            return;
        }
        boolean wasJumping = this.jumpInProgress;
        this.jumpInProgress = false;
        if (wasJumping) {
            // A boat jump needs takeoff and landing on opposite sides; a jump that starts or ends
            // at the centre goes to the orca checks instead.
            if ((this.takeoffState.isRightOfBoat() && this.currentState.isLeftOfBoat()) || (this.takeoffState.isLeftOfBoat() && this.currentState.isRightOfBoat())) {
                Scores.BonusType bonusType;
                String message;
                if (this.takeoffState.isOffscreen()) {
                    bonusType = Scores.BonusType.OFFSCREEN_JUMP;
                    message = "Offscreen boat Jump !";
                } else {
                    bonusType = Scores.BonusType.JUMP_OVER_BOAT;
                    message = "Boat Jump !";
                }
                scores.awardBonusPoints(bonusType, message);
            } else {
                // Each active orca passed from one side to the other earns its own award, so
                // clearing two orcas in one jump adds two JUMP_OVER_ORCA awards.
                for (int i = 0; i < 10; i++) {
                    if (penguinGame.getOrcas()[i].isActive() && ((this.takeoffState.getOrcaLeft()[i] && this.currentState.getOrcaRight()[i]) || (this.takeoffState.getOrcaRight()[i] && this.currentState.getOrcaLeft()[i]))) {
                        scores.awardBonusPoints(Scores.BonusType.JUMP_OVER_ORCA, "Orca Jump !");
                    }
                }
            }
            // Both win awards are checked apart from the kind of jump. Both types have endsLevel
            // set, so Scores records each at most once.
            if (this.takeoffState.isOffscreen() && penguinGame.getGameState().isPlayerHasWon()) {
                scores.awardBonusPoints(Scores.BonusType.INTO_BOAT_FROM_AFAR, "Offscreen jump win !");
            }
            // Example: a takeoff at time 12 and a win seen at time 18.5 give 6.5, which is over 5,
            // so CLIMB_INTO_BOAT is awarded.
            if (penguinGame.getGameState().isPlayerHasWon() && penguinGame.getGameState().getGameTime().getTimeNow() - this.takeoffState.getTime() > 5.0f) {
                scores.awardBonusPoints(Scores.BonusType.CLIMB_INTO_BOAT, "Slow win!");
            }
        }
    }

    private final void updateHighestJump(PenguinGame penguinGame) {
        float baseY = -130.0f;
        String format = "Best Jump %.1fm!";
        // Height above baseY in tenths of a metre
        int height = (int) (((GameWorld.INSTANCE.getTransformType().get(penguinGame.getPenguin().getEntity()).getPosition().y - baseY) / 100.0f) * 10.0f);
        this.highestJumpRecent = Math.max(this.highestJumpRecent, height);
        float timeNow = penguinGame.getGameState().getGameTime().getTimeNow();
        // The next check is scheduled before the comparison, so checks run at most once per four
        // time units. Each award adds JUMP_HIGH's fixed points, however much higher the new best
        // is.
        if (timeNow > this.highestJumpCheckTime) {
            this.highestJumpCheckTime = timeNow + 4.0f;
            if (this.highestJumpRecent > this.highestJumpAwarded) {
                this.highestJumpAwarded = this.highestJumpRecent;
                String message = String.format(format, this.highestJumpRecent / 10.0f);
                penguinGame.getGameState().getProgress().awardBonusPoints(Scores.BonusType.JUMP_HIGH, message);
            }
        }
    }

    public final void awardBiteEscape(PenguinGame penguinGame) {
        // ESCAPE_ORCA_BITE does not have endsLevel set, so each escape adds another 200 points to
        // its entry.
        this.escapedBiteCount++;
        penguinGame.getGameState().getProgress().awardBonusPoints(Scores.BonusType.ESCAPE_ORCA_BITE, "Bite Missed !");
    }

    public final void load(Preferences preferences) {
        this.highestJumpRecent = preferences.getInteger("GameState-Tricks-HighestJumpRecently", 0);
        this.highestJumpAwarded = preferences.getInteger("GameState-Tricks-HighestJumpAwarded", 0);
        this.highestJumpCheckTime = preferences.getFloat("GameState-Tricks-HighestJumpCheckTime", 0.0f);
        this.escapedBiteCount = preferences.getInteger("GameState-Tricks-EscapedBiteCount", 0);
    }

    /**
     * The snapshots are left as they are. Clearing jumpInProgress means a jump already under way
     * at the reset earns nothing when it lands.
     */
    public final void reset() {
        this.jumpInProgress = false;
        this.highestJumpRecent = 0;
        this.highestJumpAwarded = 0;
        this.highestJumpCheckTime = 0.0f;
        this.escapedBiteCount = 0;
    }

    /**
     * jumpInProgress and the three snapshots are not stored, so load leaves them as they were.
     */
    public final void save(Preferences preferences) {
        preferences.putInteger("GameState-Tricks-HighestJumpRecently", this.highestJumpRecent);
        preferences.putInteger("GameState-Tricks-HighestJumpAwarded", this.highestJumpAwarded);
        preferences.putFloat("GameState-Tricks-HighestJumpCheckTime", this.highestJumpCheckTime);
        preferences.putInteger("GameState-Tricks-EscapedBiteCount", this.escapedBiteCount);
    }

    public final void update(PenguinGame penguinGame) {
        // The time is stamped first so evaluateTricks, the takeoff copy and the slow-win check all
        // see this frame's time.
        this.currentState.setTime(penguinGame.getGameState().getGameTime().getTimeNow());
        evaluateTricks(penguinGame);
        updateHighestJump(penguinGame);
        // Copying last keeps previousState on the prior frame while both checks run; copying
        // earlier would make current and previous equal, so no takeoff or landing would ever be
        // seen.
        this.previousState.copyFrom(this.currentState);
    }
}
