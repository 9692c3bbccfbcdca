/*
 * Main menu dialog: BaseScreen helpers build the background, the snow layer and the frame, and the
 * content table then gets a logo, wrapped instructions text and a row of five buttons. Four of the
 * buttons are wired to small action objects that push the about, help, rank or options screen. The
 * start button resets the shared PenguinGame, pushes a new GameScreen and starts the next level on
 * it. A quit button backed by a confirmation screen is added on every platform except iOS.
 */
package screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.PenguinGame;
import kotlin.Unit;
import ui.ScreenStack;

public final class MainMenuScreen extends BaseScreen {

    private final PenguinGame penguinGame;

    /**
     * Create the MainMenuScreen.
     *
     * @param assets      the assets.
     * @param screenStack the screen stack to navigate between screen.
     */
    public MainMenuScreen(final Assets assets,
                          final ScreenStack screenStack,
                          final PenguinGame penguinGame) {
        super(assets, screenStack, "MainMenuScreen");
        this.penguinGame = penguinGame;

        addBackground("dialog-background");
        addSnowLayer("main-menu-snow");
        buildLayout();
        buildDialogFrame();

        if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            addExitButton(new MainMenuQuitAction(screenStack, assets))
                    .top()
                    .right()
                    .padRight(50)
                    .padTop(15);
        }

        final Image logo = new Image(assets.getSkin(), "logo");
        getContentTable().add(logo).padTop(30).padBottom(20);
        getContentTable().row();

        final Label instructionsLabel = new Label(assets.getStrings().get("instructions"), assets.getSkin(), "lucky-pale-20");
        instructionsLabel.setWrap(true);
        instructionsLabel.setAlignment(Align.center);
        getContentTable().add(instructionsLabel).width(650);
        getContentTable().row();

        final Table buttonsTable = new Table();
        buttonsTable.defaults().pad(15).bottom();
        // The about action receives this screen so it can reach the game's platform bridge through
        // getPenguinGame.
        buttonsTable.add(createButton("about", new MainMenuAboutAction(screenStack, assets, this)));
        buttonsTable.add(createButton("help", new MainMenuHelpAction(screenStack, assets)));
        final var buttonStart = createLabeledButton("start",
                "start",
                "start", () -> {
                    // The game is reset before the screen is created, and nextLevel runs only
                    // after the new screen has been pushed, since it receives that screen.
                    penguinGame.reset();
                    final var gameScreen = new GameScreen(assets, screenStack, penguinGame);
                    screenStack.push(gameScreen);
                    penguinGame.nextLevel(gameScreen);
                    return Unit.INSTANCE;
                });
        // Wide side padding sets the start button apart from the other four.
        buttonsTable.add(buttonStart).padLeft(100).padRight(100);
        buttonsTable.add(createButton("rank", new MainMenuRankAction(screenStack, assets)));
        buttonsTable.add(createButton("options", new MainMenuOptionsAction(screenStack, assets)));
        getContentTable().add(buttonsTable).bottom().expand();
        getContentTable().row();
    }

    /**
     * Static accessor used by MainMenuAboutAction to read the private game field.
     */
    public static PenguinGame getPenguinGame(MainMenuScreen screen) {
        return screen.penguinGame;
    }

}
