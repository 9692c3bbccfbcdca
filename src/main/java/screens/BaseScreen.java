/*
 * Provides the shared scaffolding for menu-style screens: a scene2d stage on an 800 by 480 extend
 * viewport, optional background and snow layers, and a content stack that layers a dialog frame
 * image, a content table and an exit button. Subclasses call the protected builders from their
 * constructor in order, setting frame and title values before buildDialogFrame, which reads them
 * once. On each frame, render clears, updates and draws the stage, and the device back key pops
 * the screen stack; show routes input to this stage. The click helpers all play the click sound
 * and then run the given callback.
 */
package screens;

import analytics.Analytics;
import app.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import logging.Logger;
import ui.ScreenStack;

public abstract class BaseScreen implements Screen {
    private final Assets assets;
    private final ScreenStack screenStack;
    private final String screenName;
    private final Stage stage;
    /**
     * Children draw in the order added, so the frame image goes first, the content table over it,
     * and an exit button added later on top.
     */
    private final Stack contentStack;
    private final Table contentTable;
    /**
     * Read only by buildDialogFrame; NONE means no frame image and no title row.
     */
    private MenuType dialogFrame;
    private String dialogTitle;
    /**
     * These stay 0 unless setTitlePadding is called before buildDialogFrame; in that case the
     * title is drawn at font scale 0 with no padding.
     */
    private float titleScale;
    private float titlePaddingTop;
    private float titlePaddingRight;
    private float titlePaddingBottom;

    public BaseScreen(final Assets assets, final ScreenStack screenStack, final String screenName) {
        this.assets = assets;
        this.screenStack = screenStack;
        this.screenName = screenName;
        // Virtual world of 800 by 480; the extend viewport lengthens one side to match other
        // aspect ratios instead of letter-boxing.
        this.stage = new Stage(new ExtendViewport(800.0F, 480.0F));
        this.contentStack = new Stack();
        this.contentTable = new Table();
        this.dialogFrame = MenuType.NONE;
        this.dialogTitle = "";
    }

    protected final void addBackground(final String backgroundName) {
        final Image background = new Image(this.assets.getSkin(), backgroundName);
        final Table table = new Table();
        table.setFillParent(true);
        table.add(background).grow();
        // Stage actors draw in add order, so call this before buildLayout to keep the background
        // underneath; the fill-parent table makes the image cover the whole screen.
        this.stage.addActor(table);
    }

    /**
     * Every click path plays the click sound before running the callback, so a callback that
     * throws still sounds.
     */
    public final void addClickListener(final Button button, final Function0 clickFunction) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                Analytics.INSTANCE.playClick(getAssets());
                clickFunction.invoke();
            }
        });
    }

    protected final void buildDialogFrame() {
        final String style;
        // Maps the frame type to its skin drawable name; the NONE entry is never used for an image
        // because of the check below.
        switch (this.dialogFrame) {
            case NONE -> style = "";
            case HELP -> style = "dialog-help";
            case GENERAL -> style = "dialog-general";
            case VICTORY_DEFEAT -> style = "dialog-defeat-victory";
            default -> throw new NoWhenBranchMatchedException();
        }
        if (this.dialogFrame != MenuType.NONE) {
            final Table dialogTable = new Table();
            final Cell<Image> cell = dialogTable.add(new Image(this.assets.getSkin(), style));
            // HELP frames get no padding; the other frames get 40 units of bottom padding, which
            // shifts the image upward within its table.
            if (this.dialogFrame != MenuType.HELP) {
                cell.padBottom(40.0F);
            }

            this.contentStack.add(dialogTable);
        }

        // The content table is added after the frame so it draws over it, and the 40-unit side
        // padding keeps rows off the frame edges.
        this.contentTable.setFillParent(true);
        this.contentTable.padLeft(40.0F).padRight(40.0F);
        this.contentStack.add(this.contentTable);

        if (this.dialogFrame != MenuType.NONE) {
            // dialogTitle is a strings key, not display text.
            Label titleLabel = new Label(this.assets.getStrings().get(this.dialogTitle), this.assets.getSkin(), "shadow-42");
            titleLabel.setFontScale(this.titleScale);

            RotatingLabelGroup group = new RotatingLabelGroup(titleLabel, 5);
            // As the first row, the title sits above anything a subclass adds to the content table
            // afterwards.
            this.contentTable.add(group).center().padTop(this.titlePaddingTop).padRight(this.titlePaddingRight).padBottom(this.titlePaddingBottom);
            this.contentTable.row();
        }

    }

    /**
     * Returns the button's cell so the caller can pad it into place; expand centres the button in
     * the stack's full area until padding moves it.
     */
    protected final Cell addExitButton(final Function0 clickFunction) {
        final Button button = new Button(this.assets.getSkin(), "exit");
        button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                Analytics.INSTANCE.playClick(assets);
                clickFunction.invoke();
            }
        });
        final Table table = new Table();
        final Cell<Button> cell = table.add(button).expand();

        // Added to the content stack, so it draws over anything already in it; calling this before
        // buildDialogFrame would put the frame and content on top of the button.
        this.contentStack.add(table);

        return cell;
    }

    @Override
    public void dispose() {
        // Releases the stage's resources; the shared assets are left alone here.
        this.stage.dispose();
    }

    protected final void buildLayout() {
        final Table table = new Table();
        table.setFillParent(true);
        this.stage.addActor(table);

        // Grow makes the content stack fill the screen-sized table, so all stack children share
        // the whole screen area.
        table.add(this.contentStack).grow();
    }

    protected final void addSnowLayer(final String snowDrawableName) {
        final Table snowTable = new Table();
        snowTable.setFillParent(true);

        final Image snow = new Image(this.assets.getSkin(), snowDrawableName);
        // Expand with bottom alignment pins the snow image to the lower edge, stretched to full
        // width.
        snowTable.add(snow).bottom().growX().expand();
        this.stage.addActor(snowTable);
    }

    protected final Assets getAssets() {
        return this.assets;
    }

    protected final Stage getStage() {
        return this.stage;
    }

    public void hide() {
        Logger.INSTANCE.log(false, ">>> " + this.screenName + ".hide");
    }

    protected final Table getContentTable() {
        return this.contentTable;
    }

    protected final Button createButton(final String buttonStyleName, final Function0 clickFunction) {
        final Button button = new Button(this.assets.getSkin(), buttonStyleName);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                Analytics.INSTANCE.playClick(getAssets());
                clickFunction.invoke();
            }
        });

        return button;
    }

    protected final Stack createLabeledButton(final String buttonText, final String buttonStyleName, final String labelStyleName, final Function0 clickFunction) {
        final Stack result = new Stack();

        final Button button = new Button(this.assets.getSkin(), buttonStyleName);
        result.add(button);

        final Table table = new Table();

        result.add(table);

        final Label label = new Label(this.assets.getStrings().get(buttonText), this.assets.getSkin(), labelStyleName);

        final RotatingLabelGroup group = new RotatingLabelGroup(label, 5);

        // Without this, the label layered over the button could take touches meant for the button
        // beneath it.
        group.setTouchable(Touchable.disabled);

        final Cell<RotatingLabelGroup> cell = table.add(group);
        // Per-style offsets for the label; any other style name gets no padding.
        switch (buttonStyleName) {
            case "button-1" -> cell.padTop(10.0F);
            case "resume" -> cell.padTop(25.0F);
            case "button-cancel" -> cell.padTop(15.0F).padRight(10.0F);
            case "start" -> cell.padTop(20.0F).padRight(20.0F);
            case "button-exit" -> cell.padTop(15.0F).padRight(10.0F);
        }

        button.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
                Analytics.INSTANCE.playClick(getAssets());
                clickFunction.invoke();
            }
        });

        return result;
    }

    protected final void setDialogFrame(final MenuType dialogFrame, final String dialogTitle) {
        this.dialogFrame = dialogFrame;
        this.dialogTitle = dialogTitle;
    }

    protected final void setTitlePadding(final float titleScale, final float paddingTop, final float paddingRight, final float paddingBottom) {
        this.titleScale = titleScale;
        this.titlePaddingTop = paddingTop;
        this.titlePaddingRight = paddingRight;
        this.titlePaddingBottom = paddingBottom;
    }

    public void pause() {
        Logger.INSTANCE.log(false, ">>> " + this.screenName + ".pause");
    }

    public void render(final float delta) {
        // Clears to opaque black before drawing so nothing from the previous frame shows through.
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.act(delta);
        this.stage.draw();

        // Any screen using this render closes on the device back key by popping the stack.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            this.screenStack.pop();
        }

        // Flushes the logger once each frame.
        Logger.INSTANCE.flush();
    }

    public void resize(final int width, final int height) {
        // The true argument recentres the camera so the 800 by 480 world stays centred after a
        // size change.
        this.stage.getViewport().update(width, height, true);
    }

    public void resume() {
        Logger.INSTANCE.log(false, ">>> " + this.screenName + ".resume");
    }

    public void show() {
        Logger.INSTANCE.log(false, ">>> " + this.screenName + ".show");
        // Only the shown screen's stage receives input, since each show replaces the processor.
        Gdx.input.setInputProcessor(this.stage);
    }
}
