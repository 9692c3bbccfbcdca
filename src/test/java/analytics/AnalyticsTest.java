/*
 * Checks Analytics against the shared GameStore using mock Sound and Music objects, so only the
 * calls made on them are verified.
 */
package analytics;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.junit.After;
import org.junit.Test;

import app.assets.Assets;
import store.GameStore;
import support.Headless;

public class AnalyticsTest {
    private final Assets assets = Headless.assets();
    /**
     * Kept so the After method can put the real track back once a test has swapped in a mock.
     */
    private final Music realMusic = assets.getBackgroundMusic();

    @After
    public void restore() {
        assets.setBackgroundMusic(realMusic);
        // GameStore is one shared instance, so it is reloaded after each test to stop changed
        // settings leaking into the next.
        Headless.clearPreferences();
        GameStore.INSTANCE.load();
    }

    @Test
    public void soundsPlayAtTheirVolumeOnlyWhenSwitchedOn() {
        Sound sound = mock(Sound.class);
        GameStore.INSTANCE.setSoundVolume(30);
        Analytics.INSTANCE.playSound(sound);
        // A volume of 30 divided by 100 gives 0.3.
        verify(sound).play(0.3f);

        Sound silent = mock(Sound.class);
        GameStore.INSTANCE.setSoundEnabled(false);
        Analytics.INSTANCE.playSound(silent);
        verify(silent, never()).play(anyFloat());
    }

    @Test
    public void musicLoopsWhileTheGameRunsAndFollowsItsSettings() {
        Music music = mock(Music.class);
        assets.setBackgroundMusic(music);
        GameStore.INSTANCE.setMusicVolume(80);
        Analytics.INSTANCE.playMusic(assets);
        verify(music).setLooping(true);
        verify(music).setVolume(0.8f);
        verify(music).play();

        Analytics.INSTANCE.pauseMusic(assets);
        verify(music).pause();

        GameStore.INSTANCE.setMusicVolume(20);
        GameStore.INSTANCE.setMusicEnabled(false);
        Analytics.INSTANCE.applyMusicSettings(assets);
        verify(music).setVolume(0.2f);
        Analytics.INSTANCE.playMusic(assets);
        // verify without a count means exactly one call in all, which proves that the second
        // playMusic, with music off, did not play again.
        verify(music).play();
    }
}
