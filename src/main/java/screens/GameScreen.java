/*
 * Runs a level of the penguin game. Each frame it advances the game, checks for defeat or victory,
 * centers the camera on the game state's origin, applies any queued touch force and steps the
 * world, then draws debug layers and the HUD stage. Input goes through a multiplexer in which the
 * HUD stage sees events before this screen. A touch release is debounced, unprojected into world
 * coordinates and stored, and the next unpaused frame turns it into a force on the penguin body.
 * The HUD shows the level, the score and blinking edge markers with the rounded distance to the
 * boat whenever the boat lies beyond the visible half-width.
 */
package screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.ForceComponent;
import com.steve.penguin.entity.component.TransformComponent;

import app.assets.Assets;
import app.game.Penguin;
import app.game.PenguinGame;
import app.game.Scores;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import logging.Logger;
import game.render.DebugRenderer;
import game.render.LevelBuilder;
import store.GameStore;
import ui.ButtonHelper;
import ui.ScreenStack;
import world.GameWorld;

/**
 * Serves both as the screen and as the last input processor in its own multiplexer; only touchUp
 * acts, and every other input callback returns false so the events pass on.
 */
public final class GameScreen implements Screen, InputProcessor {

    private final Assets assets;
    private final ScreenStack screenStack;
    private final PenguinGame penguinGame;
    private final OrthographicCamera camera;
    private final SpriteBatch spriteBatch;
    /**
     * HUD stage with its own 800x480 minimum viewport, separate from the world camera's viewport;
     * resize updates both.
     */
    private Stage stage;

    private final InputMultiplexer inputMultiplexer;
    private final DebugRenderer debugRenderer;
    private final Label levelLabel;
    private final Label scoreLabel;
    private final Image leftDistanceMarker;
    private final Image rightDistanceMarker;
    private final Image leftDistanceImage;
    private final Image rightDistanceImage;
    private final Label leftDistanceLabel;
    private final Label rightDistanceLabel;
    /**
     * Keeps the world camera at least 800x480 world units, extending one axis to match the
     * window's aspect ratio.
     */
    private ExtendViewport viewport;
    /**
     * Scratch vector reused for every unprojection so touchUp allocates nothing.
     */
    private final Vector3 touchPoint;
    /**
     * World-space point of the last accepted touch, read by applyTouchForce.
     */
    private final Vector2 touchTarget;
    /**
     * Set by touchUp and cleared by applyTouchForce, so each accepted touch yields one force on
     * the next unpaused frame.
     */
    private boolean touchPending;
    /**
     * Game time of the last accepted touch, used for the 0.3 s debounce and reset to 0 in show.
     */
    private float lastTouchTime;

    public GameScreen(final Assets assets,
                      final ScreenStack screenStack,
                      final PenguinGame penguinGame) {
        this.assets = assets;
        this.screenStack = screenStack;
        this.penguinGame = penguinGame;
        camera = new OrthographicCamera();
        spriteBatch = new SpriteBatch();
        stage = new Stage(new ExtendViewport(800, 480));
        inputMultiplexer = new InputMultiplexer();
        debugRenderer = new DebugRenderer(assets);

        // setup inputs
        inputMultiplexer.addProcessor(stage);
        // The stage goes in before this screen so HUD widgets such as the pause button get events
        // first; the multiplexer stops at the first processor that reports an event as handled.
        inputMultiplexer.addProcessor(this);

        // build HUD
        Table mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.defaults().pad(0);
        stage.addActor(mainTable);

        // Fixed level prefix taken from the strings bundle; levelLabel beside it holds the number,
        // which updateHud rewrites every frame.
        Label levelTextLabel = new Label(assets.getStrings().get("level") + " ", assets.getSkin(), "label-32");
        levelLabel = new Label("1", assets.getSkin(), "label-32");
        // The Stack layers the score label over the score-bar image.
        Stack scoreStack = new Stack();
        Table scoreTable = new Table();
        scoreStack.add(new Image(assets.getSkin(), "score-bar"));
        scoreStack.add(scoreTable);
        scoreLabel = new Label("0", assets.getSkin(), "label-32");
        scoreTable.add(scoreLabel);
        Table hudTable = new Table();
        final Button pause = new Button(assets.getSkin(), "pause");
        // Pausing pushes a PauseScreen onto the stack rather than toggling the game directly.
        ButtonHelper.INSTANCE.onClick(assets, pause, () -> {
            final var dialog = new PauseScreen(assets, screenStack, penguinGame);
            screenStack.push(dialog);
            return Unit.INSTANCE;
        });
        hudTable.add(pause).align(Align.topLeft).expand().padLeft(20);
        hudTable.add(levelTextLabel).padRight(10);
        hudTable.add(levelLabel).padRight(20);
        hudTable.add(scoreStack).align(Align.topLeft).padRight(20).center();
        mainTable.add(hudTable).colspan(4).fillX().padTop(20).padBottom(30);
        mainTable.row();

        Table distancesTable = new Table();

        // Copies the green arrow region and flips it horizontally, so the left marker points the
        // opposite way from the right marker, which uses the region unflipped.
        TextureRegion rightArrowRegion = new TextureRegion(assets.getArrowGreen().getRegion());
        rightArrowRegion.flip(true, false);
        TextureRegionDrawable rightArrowDrawable = new TextureRegionDrawable(rightArrowRegion);
        leftDistanceMarker = new Image(new TextureRegionDrawable(rightArrowDrawable));
        rightDistanceMarker = new Image(new TextureRegionDrawable(assets.getArrowGreen()));
        leftDistanceImage = new Image(new TextureRegionDrawable(assets.getBoatIcon()));
        rightDistanceImage = new Image(new TextureRegionDrawable(assets.getBoatIcon()));

        // Placeholder texts; updateDistanceMarkers overwrites the label on whichever side is
        // shown.
        leftDistanceLabel = new Label("10m", assets.getSkin(), "label-32");
        rightDistanceLabel = new Label("5m", assets.getSkin(), "label-32");
        leftDistanceLabel.setFontScale(0.8f);
        rightDistanceLabel.setFontScale(0.8f);

        // The left group sits at the top-left and the right group at the top-right; expandX on
        // both labels pushes the two groups apart.
        distancesTable.add(leftDistanceMarker).align(Align.topLeft).padRight(10).expandY();
        distancesTable.add(leftDistanceImage).align(Align.topLeft).padRight(10);
        distancesTable.add(leftDistanceLabel).align(Align.topLeft).padTop(10).expandX();
        distancesTable.add(rightDistanceLabel).align(Align.topRight).padTop(10).expandX();
        distancesTable.add(rightDistanceImage).align(Align.topRight).padLeft(10);
        distancesTable.add(rightDistanceMarker).align(Align.topRight).padLeft(10);
        distancesTable.row();
        mainTable.add(distancesTable).grow();
        mainTable.row();

        // World camera viewport; apply sets the GL viewport once before the first resize arrives.
        viewport = new ExtendViewport(800, 480, camera);
        viewport.apply();
        touchPoint = new Vector3();
        touchTarget = new Vector2();
    }

    /**
     * Reads the level number and total score from the game state each frame.
     */
    private void updateHud() {
        final int score = penguinGame.getGameState().getProgress().getTotalScore();
        levelLabel.setText(penguinGame.getGameState().getLevelNumber());
        scoreLabel.setText(score);
    }

    /**
     * Turns the pending touch into a Box2D force on the penguin, scaled from the offset between
     * the penguin's position and the touch target.
     */
    private void applyTouchForce() {
        final Penguin penguin = penguinGame.getPenguin();
        final Rectangle position = GameWorld.INSTANCE.getTransformType().get(penguin.getEntity()).getPosition();
        final float dx = touchTarget.x - position.x;
        final float dy = touchTarget.y - position.y;

        // face towards the touch point
        GameWorld.INSTANCE.getTransformType().get(penguin.getEntity()).setFacingRight(dx >= 0);

        // Each axis is clamped to ±80 world units and divided by 100, so the base force lies in
        // [-0.8, 0.8]; a touch 120 to the right and 30 below gives fx 0.8 and fy -0.3.
        float fx = (dx > 80 ? 80 : dx < -80 ? -80 : dx);
        float fy = (dy > 80 ? 80 : dy < -80 ? -80 : dy);
        fx /= 100f;
        fy /= 100f;

        float multiplier = 5;
        // Below y = -130 the multiplier rises from 5 to 30.
        if (position.y <= -130f) multiplier = 30;

        // apply difficulty factor
        final float difficultyFactor = switch (GameStore.INSTANCE.getDifficulty()) {
            case EASY -> 1.1f;
            case NORMAL -> 1f;
            case CHALLENGING -> 0.9f;
            // A difficulty value without a case throws instead of applying a factor.
            default -> throw new NoWhenBranchMatchedException();
        };

        multiplier *= difficultyFactor;
        // The cast truncates the scaled multiplier: 30 becomes 33 on EASY and 27 on CHALLENGING,
        // while 5 becomes 5 and 4.
        multiplier = (int) multiplier;
        // Continuing the example at NORMAL with multiplier 5, the force is (4.0, -1.5).
        final float xForce = fx * multiplier;
        final float yForce = fy * multiplier;

        final Body penguinBody = GameWorld.INSTANCE.getBodyType().get(penguin.getEntity()).getBody();

        // apply at the world center
        Vector2 center = penguinBody.getWorldCenter();
        // Applying the force at the body's world center pushes it without adding torque, and
        // passing true wakes a sleeping body.
        penguinBody.applyForce(xForce, yForce, center.x + 0, center.y, true);

        touchPending = false;
    }

    /**
     * Shows the left or right marker group, blinking, while the boat lies past the screen edge as
     * seen from the camera, which render centers on the origin.
     */
    private void updateDistanceMarkers() {
        final Rectangle position = GameWorld.INSTANCE.getTransformType().get(penguinGame.getBoat().getEntity()).getPosition();

        final float width = camera.viewportWidth;
        final Vector2 origin = penguinGame.getGameState().getOriginPosition();
        // Horizontal offset of the boat from the origin, which is also the camera center.
        final float distancePix = position.x - origin.x;

        // compute if any needs to be displayed
        boolean displayRight = false;
        boolean displayLeft = false;

        // Half the visible width plus half the boat width; past this offset the boat is entirely
        // out of view on that side.
        final float tolerancePix = width / 2 + LevelBuilder.INSTANCE.getBoatSize().x / 2;

        if (distancePix > tolerancePix) {// target is on the right
            displayRight = true;
        } else if (distancePix < -tolerancePix) { // target is on the left
            displayLeft = true;
        } // else no need to display

        // distance in meters, rounded down to a multiple of 5
        final String distanceText = (5 * ((int) Math.abs(distancePix / 100f / 5))) + "m";

        // blinking alpha: rises and falls within each second
        final float timeAsTenthSecond = penguinGame.getGameState().getGameTime().getTimeNow() * 10 % 10;
        // Tenths of the current second as a fraction, so time 12.34 gives 0.34; values above 0.5
        // fold back, so alpha climbs to 0.5 at mid-second and falls to 0 at the next whole second.
        float alpha = timeAsTenthSecond / 10f;
        if (alpha > 0.5f) alpha = 1 - alpha;
        // Scaling by 1.5 caps opacity at 0.75; at time 12.34 the markers draw with alpha 0.51.
        final Color visibleColor = new Color(1, 1, 1, 1.5f * alpha);
        final Color invisibleColor = new Color(0, 0, 0, 0);

        if (displayLeft) {
            leftDistanceMarker.getColor().set(visibleColor);
            leftDistanceImage.getColor().set(visibleColor);
            leftDistanceLabel.getColor().set(visibleColor);
            // An offset of -1234 pixels is 12.34 m, which holds 2 whole fives, so the label reads
            // "10m".
            leftDistanceLabel.setText(distanceText);
        } else {
            // The side that is not shown turns fully transparent and keeps its previous text.
            leftDistanceMarker.getColor().set(invisibleColor);
            leftDistanceImage.getColor().set(invisibleColor);
            leftDistanceLabel.getColor().set(invisibleColor);
        }

        if (displayRight) {
            rightDistanceMarker.getColor().set(visibleColor);
            rightDistanceImage.getColor().set(visibleColor);
            rightDistanceLabel.getColor().set(visibleColor);
            rightDistanceLabel.setText(distanceText);
        } else {
            rightDistanceMarker.getColor().set(invisibleColor);
            rightDistanceImage.getColor().set(invisibleColor);
            rightDistanceLabel.getColor().set(invisibleColor);
        }
    }

    /**
     * Releases the stage, batch and debug renderer this screen created; the camera and viewports
     * hold no native resources.
     */
    @Override
    public void dispose() {
        Logger.INSTANCE.log(false, ">>> GameScreen.dispose");
        stage.dispose();
        spriteBatch.dispose();
        debugRenderer.dispose();
    }

    /**
     * Exposes the batch whose projection render sets to the world camera every frame.
     */
    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    /**
     * Pauses the game whenever the screen is hidden; show resumes it.
     */
    @Override
    public void hide() {
        Logger.INSTANCE.log(false, ">>> GameScreen.hide");
        penguinGame.pause();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Only logs; the game itself is paused in hide.
     */
    @Override
    public void pause() {
        Logger.INSTANCE.log(false, ">>> GameScreen.pause");
    }

    /**
     * Order matters here: the game is updated and checked for an outcome before anything is drawn,
     * the touch force is applied before the world step that uses it, and the stage draws last so
     * the HUD sits on top.
     */
    @Override
    public void render(float delta) {

        float updateDelta = delta;

        // While paused the game update still runs, but with a zero delta.
        if (penguinGame.isPaused()) {
            updateDelta = 0f;
        }

        penguinGame.update(updateDelta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Tricks and the level bonus are updated every frame, paused or not.
        penguinGame.getGameState().getTricks().update(penguinGame);
        penguinGame.getGameState().getProgress().updateLevelBonus(penguinGame.getGameState().getGameTime());

        // detect end conditions
        if (penguinGame.getGameState().isPlayerHasLost()) {
            // Returning right after pushing the end screen skips drawing, the development keys and
            // the log flush for this frame.
            screenStack.push(EndScreens.createDefeatScreen(assets, screenStack, penguinGame));
            return;
        } else if (penguinGame.getGameState().isPlayerHasWon()) {
            // The finish-level bonus is awarded before the victory screen is built, so the score
            // already includes it when that screen is created.
            penguinGame.getGameState().getProgress().awardBonusPoints(Scores.BonusType.FINISH_LEVEL, "Finish level !");
            screenStack.push(EndScreens.createVictoryScreen(assets, screenStack, penguinGame));
            return;
        }

        final Vector2 origin = penguinGame.getGameState().getOriginPosition();
        // Recentering the camera on the origin every frame also overrides the recentering that
        // resize does.
        camera.position.set(origin.x, origin.y, 0);
        camera.update();

        // World drawing goes through this batch using the camera's combined matrix.
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();

        // Both the pending touch and the world step are skipped while paused; a touch queued
        // before pausing waits until play resumes.
        if (!penguinGame.isPaused()) {
            if (touchPending) { // Penguin can only be touched if game is not paused
                applyTouchForce();
            }
            // render the world // do not update world if paused
            GameWorld.INSTANCE.update(updateDelta);
        }

        spriteBatch.end();
        // The debug and overlay renderers run after the world batch has ended and receive that
        // batch to draw with.
        if (GameStore.INSTANCE.isDebugEnabled()) {
            debugRenderer.renderDebug(spriteBatch, camera);
        }

        if (GameStore.INSTANCE.isOverlayEnabled()) {
            debugRenderer.renderOverlay(spriteBatch);
        }

        // Markers and HUD are refreshed after the world step so they show this frame's positions.
        updateDistanceMarkers();
        updateHud();
        stage.draw();

        // read inputs for development
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            Gdx.app.exit();
        }

        // Each numpad arrow key applies an impulse of 0.2 on one axis to the penguin, once per key
        // press.
        final float force = 0.2f;
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_6)) {
            ForceComponent.Companion.applyImpulse(force, 0f, penguinGame.getPenguin());
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_4)) {
            ForceComponent.Companion.applyImpulse(-force, 0f, penguinGame.getPenguin());
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_8)) {
            ForceComponent.Companion.applyImpulse(0f, force, penguinGame.getPenguin());
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_2)) {
            ForceComponent.Companion.applyImpulse(0f, -force, penguinGame.getPenguin());
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_ADD)) {
            final BodyComponent bodyComponent = GameWorld.INSTANCE.getBodyType().get(penguinGame.getPenguin().getEntity());
            final Body body = bodyComponent.getBody();
            // The angle is reduced modulo pi before pi/6 is added, so 3.5 rad becomes about 0.358
            // and then 0.882.
            float angle = (body.getAngle() % (float) Math.PI);
            angle += (float) Math.PI / 6f;
            body.setTransform(body.getPosition(), angle);
            // 57.29578 converts radians to degrees for the printed message.
            String message = "ANGLE = " + (body.getAngle() * 57.29578f);
            System.out.println(message);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_SUBTRACT)) {
            final BodyComponent bodyComponent = GameWorld.INSTANCE.getBodyType().get(penguinGame.getPenguin().getEntity());
            final Body body = bodyComponent.getBody();
            // Same reduction as above before pi/6 is subtracted; a negative remainder stays
            // negative under Java's %.
            float angle = (body.getAngle() % (float) Math.PI);
            angle -= (float) Math.PI / 6f;
            body.setTransform(body.getPosition(), angle);
            String message = "ANGLE = " + (body.getAngle() * 57.29578f);
            System.out.println(message);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
            final BodyComponent bodyComponent = GameWorld.INSTANCE.getBodyType().get(penguinGame.getPenguin().getEntity());
            final Body body = bodyComponent.getBody();
            // T and G apply a torque of +2 or -2 and wake the body.
            body.applyTorque(2f, true);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.G)) {
            final BodyComponent bodyComponent = GameWorld.INSTANCE.getBodyType().get(penguinGame.getPenguin().getEntity());
            final Body body = bodyComponent.getBody();
            body.applyTorque(-2f, true);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            // D logs the current scores.
            penguinGame.getGameState().getProgress().logScores("game loop");
        }
        // Flushes the logger once per completed frame.
        Logger.INSTANCE.flush();
    }

    /**
     * Updates both viewports with camera centering; the next render overwrites the world camera's
     * position again.
     */
    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
        Logger.INSTANCE.log(false,">>> GameScreen.resume");
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Installs the multiplexer as the global input processor every time the screen is shown,
     * resets the touch debounce and resumes the game.
     */
    @Override
    public void show() {
        Logger.INSTANCE.log(false,">>> GameScreen.show");
        Gdx.input.setInputProcessor(inputMultiplexer);
        // With this at 0, the first touch is accepted once game time passes 0.3 s.
        lastTouchTime = 0f;
        penguinGame.resume();
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * The user releases a touch.
     * Set the penguin's target to apply forces at the next game loop.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Touches are dropped entirely while paused, so none queue up behind a pause screen.
        if (penguinGame.isPaused()) return false;
        // ignore touches less than 0.3 seconds after the previous one
        if (penguinGame.getGameState().getGameTime().getTimeNow() > lastTouchTime + 0.3f) {
            // After a touch at 2.0 s, a touch at 2.25 s is rejected, and one at 2.31 s is accepted
            // and becomes the new reference.
            lastTouchTime = penguinGame.getGameState().getGameTime().getTimeNow();
        } else {
            return false;
        }

        // set target point
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        touchPoint.z = 0;
        // Converts window coordinates, with y pointing down, into world coordinates at the
        // camera's current position.
        camera.unproject(touchPoint);
        touchTarget.x = touchPoint.x;
        touchTarget.y = touchPoint.y;

        // notify world to process that at next update
        touchPending = true;

        // Returns false even when the touch was queued, so the event is not reported as handled.
        return false;
    }

}
