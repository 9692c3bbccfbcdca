package app;

import com.badlogic.gdx.Game;

import app.assets.Assets;
import app.game.PenguinGame;
import platform.PlatformBridge;
import screens.GameScreen;
import screens.MainMenuScreen;
import store.GameStore;
import ui.ScreenStack;

/**
 * The game: loads the assets and settings, opens the main menu, and reopens a game that was in
 * progress when it last closed.
 */
public final class PenguinApp extends Game {
    private final PlatformBridge platformBridge;
    private Assets assets;
    private PenguinGame penguinGame;

    public PenguinApp(PlatformBridge platformBridge) {
        this.platformBridge = platformBridge;
    }

    @Override
    public void create() {
        Assets assets = new Assets();
        this.assets = assets;
        // startLoading comes before loadAssets.
        assets.startLoading();
        assets.loadAssets();
        // Settings load here, before any screen is pushed.
        GameStore.INSTANCE.load();
        this.penguinGame = new PenguinGame(assets, this.platformBridge);
        ScreenStack screenStack = new ScreenStack(this);
        // The main menu is pushed first, so a resumed game's screen sits above it.
        screenStack.push(new MainMenuScreen(assets, screenStack, this.penguinGame));
        // The saved game is loaded only after the menu is on the stack, and is checked before a
        // game screen is added.
        this.penguinGame.getGameState().load();
        if (this.penguinGame.getGameState().isGameInProgress()) {
            GameScreen gameScreen = new GameScreen(assets, screenStack, this.penguinGame);
            screenStack.push(gameScreen);
            this.penguinGame.startLevel(gameScreen);
        }
    }

    /**
     * Keeps the game in progress when the window is minimised or closed.
     */
    @Override
    public void pause() {
        super.pause();
        // Saves on every pause, so a closed window keeps its game.
        this.penguinGame.getGameState().save(this.penguinGame);
    }

    @Override
    public void dispose() {
        super.dispose();
        // super.dispose hides the current screen first, so the assets are still loaded while it
        // does.
        this.assets.dispose();
    }
}
