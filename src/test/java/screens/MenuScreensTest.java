/*
 * Tests the menu screens on a ScreenStack over a bare Game: the main menu's buttons and their
 * click sound, paging through help, about links routed through the mocked PlatformBridge, and the
 * ranked scores screen. It also holds helpers that other tests use. all walks the stage's actor
 * tree, button finds a button by its skin style, and texts lists the label strings. Preferences
 * and GameStore are reset around each test, and the real click sound is put back because a test
 * swaps in a mock.
 */
package screens;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.assets.Assets;
import app.game.PenguinGame;
import platform.PlatformBridge;
import store.GameStore;
import support.Headless;
import ui.ScreenStack;

public class MenuScreensTest {
    private final Assets assets = Headless.assets();
    private final I18NBundle strings = assets.getStrings();
    private final Game game = new Game() {
        @Override
        public void create() {
        }
    };
    private final ScreenStack stack = new ScreenStack(game);
    private final PlatformBridge bridge = mock(PlatformBridge.class);
    private Sound realClick;

    @Before
    public void setUp() {
        Headless.clearPreferences();
        GameStore.INSTANCE.load();
        realClick = assets.getButtonClickSound();
    }

    @After
    public void tearDown() {
        assets.setButtonClickSound(realClick);
        GameStore.INSTANCE.load();
    }

    /** Every actor of the type on the stage, in drawing order. */
    public static <T extends Actor> List<T> all(Stage stage, Class<T> type) {
        // The walk is depth first with each parent before its children, which is the order the
        // stage draws them in.
        List<T> out = new ArrayList<>();
        collect(stage.getRoot(), type, out);
        return out;
    }

    private static <T> void collect(Actor actor, Class<T> type, List<T> out) {
        if (type.isInstance(actor)) out.add(type.cast(actor));
        // Only a Group is descended into; any other actor ends that branch.
        if (actor instanceof Group group) for (Actor child : group.getChildren()) collect(child, type, out);
    }

    public static Button button(Stage stage, Assets assets, String style) {
        // The style is looked up by name and compared by identity, so the stage must use this same
        // Skin. The first match in tree order wins, and orElseThrow fails the test when no button
        // has that style.
        Button.ButtonStyle wanted = assets.getSkin().get(style, Button.ButtonStyle.class);
        return all(stage, Button.class).stream().filter(b -> b.getStyle() == wanted).findFirst().orElseThrow();
    }

    public static List<String> texts(Stage stage) {
        return all(stage, Label.class).stream().map(l -> l.getText().toString()).collect(Collectors.toList());
    }

    /** Shows the screen on the stack at the 800x480 size, laid out for clicks. */
    private <S extends BaseScreen> S shown(S screen) {
        // The screen is pushed only when it is not already shown, so showing the menu again after
        // a pop does not stack it twice.
        if (game.getScreen() != screen) stack.push(screen);
        // Resizing and rendering lay out the stage so buttons have real bounds for Headless.click.
        screen.resize(800, 480);
        screen.render(0.016f);
        return screen;
    }

    private Screen click(BaseScreen screen, String style) {
        Headless.click(screen.getStage(), button(screen.getStage(), assets, style));
        return game.getScreen();
    }

    private MainMenuScreen menu() {
        return shown(new MainMenuScreen(assets, stack, new PenguinGame(assets, bridge)));
    }

    @Test
    public void menuClicksSoundOnlyWhenButtonClicksAreOn() {
        Sound click = mock(Sound.class);
        assets.setButtonClickSound(click);
        MainMenuScreen menu = menu();
        click(menu, "help");
        // An enabled click plays the sound at volume 0.5.
        verify(click).play(0.5f);
        stack.pop();
        GameStore.INSTANCE.setButtonClickEnabled(false);
        click(shown(menu), "help");
        // With clicks turned off, the second click on help makes no further call on the sound.
        verifyNoMoreInteractions(click);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainMenuScreen menu = menu();
        assertTrue(click(menu, "about") instanceof AboutScreen);
        stack.pop();
        assertTrue(click(shown(menu), "help") instanceof HelpScreen);
        stack.pop();
        assertTrue(click(shown(menu), "rank") instanceof ScoresScreen);
        stack.pop();
        assertTrue(click(shown(menu), "options") instanceof OptionsScreen);
        stack.pop();
        ConfirmScreen confirm = (ConfirmScreen) click(shown(menu), "exit");
        // Cancel pops back to the very menu instance that opened the confirm screen.
        assertSame(menu, click(shown(confirm), "button-cancel"));

        confirm = shown((ConfirmScreen) click(shown(menu), "exit"));
        Application app = Gdx.app;
        // A mock Application catches exit without stopping the test run. The real one is restored
        // in finally.
        Gdx.app = mock(Application.class);
        try {
            click(confirm, "button-exit");
            verify(Gdx.app).exit();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    public void helpPagesThroughWithBackAndNext() {
        HelpScreen help = shown(new HelpScreen(assets, stack));
        Button back = button(help.getStage(), assets, "back");
        Button next = button(help.getStage(), assets, "next");
        // On the first page back is hidden. The third page hides next, and back returns to page
        // two.
        assertFalse(back.isVisible());
        assertTrue(next.isVisible());
        assertTrue(texts(help.getStage()).contains(strings.get("tutorial_text.1")));
        assertTrue(showsImage(help, 1));

        Headless.click(help.getStage(), next);
        assertTrue(back.isVisible());
        assertTrue(next.isVisible());
        assertTrue(texts(help.getStage()).contains(strings.get("tutorial_text.2")));
        assertTrue(showsImage(help, 2));
        assertFalse(showsImage(help, 1));

        Headless.click(help.getStage(), next);
        assertTrue(back.isVisible());
        assertFalse(next.isVisible());
        Headless.click(help.getStage(), back);
        assertTrue(texts(help.getStage()).contains(strings.get("tutorial_text.2")));
    }

    private boolean showsImage(HelpScreen help, int page) {
        // Each page's image region is named in the strings bundle and compared by identity with
        // the Image drawables.
        Object region = assets.getImagesAtlas().findRegion(strings.get("tutorial_image." + page));
        return all(help.getStage(), Image.class).stream()
                .anyMatch(i -> i.getDrawable() instanceof TextureRegionDrawable d
                        && d.getRegion() == region);
    }

    @Test
    public void aboutLinksGoThroughThePlatform() {
        AboutScreen about = shown(new AboutScreen(assets, stack, bridge));
        for (String author : new String[] {"author_first", "author_second", "author_third", "author_fourth"}) {
            Label row = all(about.getStage(), Label.class).stream()
                    .filter(l -> l.getText().toString().equals(strings.get(author))).findFirst().orElseThrow();
            // Each row, the label's parent, is clicked rather than the label.
            Headless.click(about.getStage(), row.getParent());
        }
        verify(bridge).sendEmail(eq("contact@studio.example"), anyString());
        verify(bridge).openInstagramPage("illustrator_one");
        verify(bridge).openTwitterPage("designer_two");
        verify(bridge).openInstagramPage("artist_three");
        // The four rows make exactly one bridge call each and nothing more.
        verifyNoMoreInteractions(bridge);
    }

    @Test
    public void scoresScreenRanksTheSavedScores() {
        GameStore.INSTANCE.getHighScores().addNewScore(100, 1);
        GameStore.INSTANCE.getHighScores().addNewScore(300, 3);
        GameStore.INSTANCE.getHighScores().addNewScore(200, 2);
        // Reloading makes the screen read the scores back from preferences.
        GameStore.INSTANCE.load();
        List<String> texts = texts(new ScoresScreen(assets, stack).getStage());
        int header = texts.indexOf(strings.get("level"));
        // After the level header come rank, score and level for six rows. The three scores are
        // sorted highest first, and the empty rows show dashes.
        assertEquals(List.of("1", "300", "3", "2", "200", "2", "3", "100", "1",
                        "4", "-", "-", "5", "-", "-", "6", "-", "-"),
                texts.subList(header + 1, texts.size()));
    }
}
