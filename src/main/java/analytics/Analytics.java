/*
 * Plays sound effects, button clicks and looping background music, each gated by its own GameStore
 * switch and scaled by a GameStore volume divided by 100. Music can also be paused outright, or
 * brought into line with changed settings.
 */
package analytics;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import app.assets.Assets;
import store.GameStore;

/**
 * The game's sound: effects, button clicks and the background music, as the options set them.
 */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public final void playSound(Sound sound) {
        if (GameStore.INSTANCE.isSoundEnabled()) {
            // A stored volume of 30 plays at 0.3; with sound off, nothing plays at all.
            sound.play(GameStore.INSTANCE.getSoundVolume() / 100.0f);
        }
    }

    public final void playClick(Assets assets) {
        if (GameStore.INSTANCE.isButtonClickEnabled()) {
            assets.getButtonClickSound().play(GameStore.INSTANCE.getSoundVolume() / 100.0f);
        }
    }

    public final void playMusic(Assets assets) {
        if (GameStore.INSTANCE.isMusicEnabled()) {
            Music music = assets.getBackgroundMusic();
            // Looping is set on every call, so the track repeats instead of stopping when it ends.
            music.setLooping(true);
            music.setVolume(GameStore.INSTANCE.getMusicVolume() / 100.0f);
            music.play();
        }
    }

    public final void pauseMusic(Assets assets) {
        assets.getBackgroundMusic().pause();
    }

    /**
     * Brings the music that plays in line with the music options.
     */
    public final void applyMusicSettings(Assets assets) {
        Music music = assets.getBackgroundMusic();
        music.setVolume(GameStore.INSTANCE.getMusicVolume() / 100.0f);
        // Only pauses; music that is switched back on needs a playMusic call to start again.
        if (!GameStore.INSTANCE.isMusicEnabled()) {
            music.pause();
        }
    }
}
