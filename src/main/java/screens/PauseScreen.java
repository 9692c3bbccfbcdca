/*
 * Shows the in-game pause dialog: a "game_paused" title over a snow layer and the dialog frame,
 * with exit, resume and options buttons. Resume pops the pause screen. Options pushes a fresh
 * OptionsScreen on top of it. Exit asks for confirmation through a ConfirmScreen whose callback
 * ends the game and unwinds the screen stack.
 */
package screens;

import app.assets.Assets;
import app.game.PenguinGame;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ui.ScreenStack;

public final class PauseScreen extends BaseScreen {
    public PauseScreen(Assets assets, ScreenStack screenStack, PenguinGame penguinGame) {
        super(assets, screenStack, "OptionsScreen");
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(screenStack, "screenStack");
        Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");


        this.addBackground("dialog-background");
        Table titleTable = new Table();

        Label titleLabel = new Label(assets.getStrings().get("game_paused"), assets.getSkin(),"label-54");
        titleTable.setFillParent(true);
        titleTable.add(titleLabel).center().padBottom(150f);
        this.getStage().addActor(titleTable);
        this.addSnowLayer("paused-snow");

        this.buildLayout();
        this.buildDialogFrame();
        Table buttonTable = new Table();
        buttonTable.add(
                this.createButton("paused-exit",
                        () -> {
                           ConfirmScreen confirmScreen = new ConfirmScreen(
                                   assets,
                                   screenStack,
                                   "are_you_sure_exit_game",
                                   "exit",
                                   "cancel",
                                   () -> {
                                       // Three pops in all: the first removes the confirm dialog,
                                       // the game state is ended, then two more remove this pause
                                       // screen and the screen beneath it. The stack must
                                       // therefore hold at least three screens at this point.
                                       screenStack.pop();
                                       penguinGame.getGameState().endGame();
                                       screenStack.pop();
                                       screenStack.pop(); return Unit.INSTANCE;
                                   }
                           );

                           // Cancel on the dialog pops only the dialog, which leaves the game
                           // paused.
                           screenStack.push(confirmScreen);
                            return Unit.INSTANCE;})
        );

        // 50 units of padding on each side separate resume from the exit and options buttons.
        buttonTable.add(
                createLabeledButton("resume", "resume", "start", () -> { screenStack.pop(); return Unit.INSTANCE; })).padLeft(50f).padRight(50f);

        buttonTable.add(
                createButton("options",
                        () -> {
                            // A new OptionsScreen is built on each press, so it always reads the
                            // current stored settings; closing it returns to this pause screen.
                            OptionsScreen optionsScreen = new OptionsScreen(assets, screenStack);
                            screenStack.push(optionsScreen); return Unit.INSTANCE; })
        );


        this.getContentTable().add(buttonTable).expand().bottom().padBottom(120f);
        this.getContentTable().row();
    }

}
