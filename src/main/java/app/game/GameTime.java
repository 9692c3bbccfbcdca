/*
 * Keeps the game clock. update adds each frame's delta to the running time only while unpaused.
 * save and load mirror the paused flag, running time and last delta under "GameState-GameTime-"
 * keys in the store GameState passes in.
 */
package app.game;

import com.badlogic.gdx.Preferences;

public final class GameTime {
    public static final Companion companion = new Companion(null);
    private float deltaTime;
    /**
     * Starts paused, so a new clock does not advance until setPaused(false) is called.
     */
    private boolean paused = true;
    private float timeNow;

    public final float getTimeNow() {
        return this.timeNow;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void load(Preferences prefs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefs, "prefs");
        // A store without this key loads as unpaused, unlike a freshly built or reset clock, which
        // is paused.
        this.paused = prefs.getBoolean("GameState-GameTime-IsPaused", false);
        this.timeNow = prefs.getFloat("GameState-GameTime-GameTimeNow", 0.0f);
        this.deltaTime = prefs.getFloat("GameState-GameTime-GameDeltaTime", 0.0f);
    }

    public final void reset() {
        this.paused = true;
        this.timeNow = 0.0f;
        this.deltaTime = 0.0f;
    }

    public final void save(Preferences prefs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefs, "prefs");
        prefs.putBoolean("GameState-GameTime-IsPaused", this.paused);
        prefs.putFloat("GameState-GameTime-GameTimeNow", this.timeNow);
        prefs.putFloat("GameState-GameTime-GameDeltaTime", this.deltaTime);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void update(float deltaTime) {
        // While paused the last delta reads as zero and timeNow is frozen; unpaused,
        // update(0.016f) from 10.0 gives timeNow 10.016 and deltaTime 0.016.
        if (this.paused) {
            this.deltaTime = 0.0f;
            return;
        }
        this.deltaTime = deltaTime;
        this.timeNow += deltaTime;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
