/*
 * Builds a modal yes/no dialog: a wrapped, centred title looked up in the strings table, a snow
 * layer, the base dialog frame and a row of two labelled buttons. The confirm button only runs the
 * caller's callback and does not pop this screen, so the callback must do any unwinding of the
 * screen stack. The cancel button pops just this dialog, which returns to whatever screen pushed
 * it.
 */
package screens;

import app.assets.Assets;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import ui.ScreenStack;

public final class ConfirmScreen extends BaseScreen {
    public ConfirmScreen(
            Assets assets,
            ScreenStack screenStack,
            String title,
            String confirmText,
            String cancelText,
            Function0<Unit> confirmFunction) {
        super(assets, screenStack, "OkCancelScreen");
        // These checks throw as soon as any argument is null, but only after the superclass
        // constructor has already run.
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(screenStack, "screenStack");
        // title is a key into assets.getStrings(), not the text shown on screen.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(confirmText, "confirmText");
        Intrinsics.checkNotNullParameter(cancelText, "cancelText");
        Intrinsics.checkNotNullParameter(confirmFunction, "confirmFunction");

        this.addBackground("dialog-background");
        Table titleTable = new Table();
        titleTable.setFillParent(true);

        // Align.center centres the text; wrap needs the fixed 400 cell width to know where to break
        // lines.
        Label titleLabel = new Label(assets.getStrings().get(title), assets.getSkin(), "label-32");
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        titleTable.add(titleLabel).width(400f).center().padBottom(150f);
        this.getStage().addActor(titleTable);
        this.addSnowLayer("paused-snow");

        this.buildLayout();
        this.buildDialogFrame();

        Table buttonTable = new Table();
        // No pop here, unlike cancel; PauseScreen's exit callback, for example, pops this dialog
        // itself as its first step.
        buttonTable.add(
                createLabeledButton(confirmText, "button-exit", "exit", () -> { confirmFunction.invoke(); return Unit.INSTANCE; })
        ).padLeft(20f).padRight(10f);
        buttonTable.add(
                createLabeledButton(cancelText, "button-cancel", "cancel", () -> { screenStack.pop(); return Unit.INSTANCE; })
        ).padLeft(10f).padRight(20f);
        // expand().bottom() pushes the button row to the foot of the content table, with 120 units
        // of padding beneath it.
        this.getContentTable().add(buttonTable).expand().bottom().padBottom(120f);
        this.getContentTable().row();
    }
}
