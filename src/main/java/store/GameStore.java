/*
 * Keeps the options and high-score table in one shared in-memory instance, which load fills from
 * and save writes to the libGDX preferences store. The field initialisers match the defaults that
 * load falls back to, so reads before load agree with a fresh install. Setters change memory only;
 * nothing persists until save writes every field and flushes. Both methods fetch the store through
 * Gdx.app, so they need it to exist.
 */
package store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.game.Difficulty;
import app.game.HighScoreEntry;
import app.game.HighScores;

/**
 * The player's settings and high scores, kept in the "PenguinPreferences" store beside the game
 * state.
 */
public final class GameStore {
    public static final GameStore INSTANCE = new GameStore();
    private boolean soundEnabled = true;
    private int soundVolume = 50;
    private boolean musicEnabled = true;
    private int musicVolume = 50;
    private boolean buttonClickEnabled = true;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean debugEnabled;
    private boolean overlayEnabled;
    /**
     * Final: load and save work on its entries in place rather than replacing the table.
     */
    private final HighScores highScores = new HighScores();

    private GameStore() {
    }

    /**
     * Anything not stored yet takes its default: sound, music and clicks on, volumes at 50,
     * NORMAL difficulty, debug drawing and overlay off.
     */
    public final void load() {
        Preferences prefs = Gdx.app.getPreferences("PenguinPreferences");
        this.soundEnabled = prefs.getBoolean("GameStore-SoundEnabled", true);
        this.soundVolume = prefs.getInteger("GameStore-SoundVolume", 50);
        this.musicEnabled = prefs.getBoolean("GameStore-MusicEnabled", true);
        this.musicVolume = prefs.getInteger("GameStore-MusicVolume", 50);
        this.buttonClickEnabled = prefs.getBoolean("GameStore-ButtonClickEnabled", true);
        // The difficulty is kept by enum name; a stored name that matches no Difficulty constant
        // makes valueOf throw IllegalArgumentException.
        this.difficulty = Difficulty.valueOf(prefs.getString("GameStore-Difficulty", Difficulty.NORMAL.name()));
        this.debugEnabled = prefs.getBoolean("GameStore-DebugEnabled", false);
        this.overlayEnabled = prefs.getBoolean("GameStore-OverlayEnabled", false);
        // Entry i reads the keys ending in -i, so entry 2 uses GameStore-HighScore-Score-2 and
        // GameStore-HighScore-Level-2, and a missing entry gets score and level 0. The loop runs
        // over the table's own length, so stored keys past it are ignored.
        HighScoreEntry[] entries = this.highScores.getEntries();
        for (int i = 0; i < entries.length; i++) {
            entries[i].setScore(prefs.getInteger("GameStore-HighScore-Score-" + i, 0));
            entries[i].setLevel(prefs.getInteger("GameStore-HighScore-Level-" + i, 0));
        }
    }

    public final void save() {
        Preferences prefs = Gdx.app.getPreferences("PenguinPreferences");
        prefs.putBoolean("GameStore-SoundEnabled", this.soundEnabled);
        prefs.putInteger("GameStore-SoundVolume", this.soundVolume);
        prefs.putBoolean("GameStore-MusicEnabled", this.musicEnabled);
        prefs.putInteger("GameStore-MusicVolume", this.musicVolume);
        prefs.putBoolean("GameStore-ButtonClickEnabled", this.buttonClickEnabled);
        // Written as the name so that load's valueOf can read it back.
        prefs.putString("GameStore-Difficulty", this.difficulty.name());
        prefs.putBoolean("GameStore-DebugEnabled", this.debugEnabled);
        prefs.putBoolean("GameStore-OverlayEnabled", this.overlayEnabled);
        HighScoreEntry[] entries = this.highScores.getEntries();
        for (int i = 0; i < entries.length; i++) {
            prefs.putInteger("GameStore-HighScore-Score-" + i, entries[i].getScore());
            prefs.putInteger("GameStore-HighScore-Level-" + i, entries[i].getLevel());
        }
        // Without flush, the put calls may stay in memory and be lost when the game closes.
        prefs.flush();
    }

    public final boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    public final void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public final int getSoundVolume() {
        return this.soundVolume;
    }

    /**
     * Stored as given; Analytics divides it by 100 when it plays a sound.
     */
    public final void setSoundVolume(int soundVolume) {
        this.soundVolume = soundVolume;
    }

    public final boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    public final void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public final int getMusicVolume() {
        return this.musicVolume;
    }

    public final void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public final boolean isButtonClickEnabled() {
        return this.buttonClickEnabled;
    }

    public final void setButtonClickEnabled(boolean buttonClickEnabled) {
        this.buttonClickEnabled = buttonClickEnabled;
    }

    public final Difficulty getDifficulty() {
        return this.difficulty;
    }

    public final void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public final boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public final boolean isOverlayEnabled() {
        return this.overlayEnabled;
    }

    public final HighScores getHighScores() {
        return this.highScores;
    }
}
