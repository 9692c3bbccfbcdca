/*
 * Holds one pooled popup's timing, text, colour and position, and draws it in whichever effect
 * phase handlePhase is called with. START puts its rise and fade back to the beginning and, for a
 * score bonus, places it above the game state's origin. PROCESS turns the current time into a
 * progress fraction that sets both values. The two render phases use those values to draw the
 * caption background and then the text. reset returns every field to its starting value so the
 * pool can hand the item out again.
 */
package popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import app.assets.Assets;
import app.game.PenguinGame;
import penguin.game.EffectPhase;
import penguin.game.PopupType;

/**
 * One caption or score-bonus line that PopupSystem takes from its pool and drives through the
 * effect phases; it rises and fades between its start and end time.
 */
public final class PopupItem implements Pool.Poolable {
    /**
     * How far a popup rises over its time, in world units.
     */
    private static final float RISE = 40.0f;
    /**
     * Where a score-bonus line shows, above the camera origin.
     */
    private static final float SCORE_BONUS_HEIGHT = 120.0f;

    private final Assets assets;
    private PopupType popupType = PopupType.NOTHING;
    /**
     * Compared with the now passed to handlePhase, so both use the same clock.
     */
    private float startTime;
    private float endTime;
    /**
     * Stored for the caller; handlePhase never reads these flags.
     */
    private boolean continueToShow;
    private boolean started;
    private boolean processed;
    private String text = "";
    private final Rectangle position = new Rectangle();
    private Color colour = new Color(Color.WHITE);
    private float rise;
    private float alpha = 1.0f;

    public PopupItem(Assets assets) {
        // A null assets is rejected here, at construction, rather than at the first draw.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assets, "assets");
        this.assets = assets;
    }

    public void handlePhase(EffectPhase phase, float now, float delta, SpriteBatch batch, PenguinGame penguinGame) {
        switch (phase) {
            case START:
                if (this.popupType == PopupType.SHOW_SCORE_BONUS) {
                    Vector2 origin = penguinGame.getGameState().getOriginPosition();
                    // Only a score bonus is repositioned; a caption keeps the position its caller
                    // set.
                    this.position.setPosition(origin.x, origin.y + SCORE_BONUS_HEIGHT);
                }
                this.rise = 0.0f;
                this.alpha = 1.0f;
                break;
            case PROCESS:
                float duration = this.endTime - this.startTime;
                // Start 2, end 4 and now 3 give progress 0.5, so rise is 20 and alpha is 0.5. A
                // zero or negative duration counts as finished, which avoids a division by zero.
                float progress = duration > 0.0f ? MathUtils.clamp((now - this.startTime) / duration, 0.0f, 1.0f) : 1.0f;
                this.rise = progress * RISE;
                this.alpha = 1.0f - progress;
                break;
            case RENDER_BEHIND_ITEMS:
                if (this.popupType == PopupType.SHOW_CAPTION) {
                    TextureRegionDrawable background = this.assets.getChompBackground();
                    float width = background.getMinWidth();
                    float height = background.getMinHeight();
                    // getColor hands back the batch's own colour, which setColor overwrites, so a
                    // copy is needed to restore the tint afterwards.
                    Color batchColour = batch.getColor().cpy();
                    batch.setColor(batchColour.r, batchColour.g, batchColour.b, this.alpha);
                    // Centred on the position and raised by the current rise.
                    background.draw(batch, this.position.x - width / 2, this.position.y + this.rise - height / 2, width, height);
                    batch.setColor(batchColour);
                }
                break;
            case RENDER_IN_FRONT_OF_ITEMS:
                BitmapFont font = this.assets.getLuckiestGuy54Font();
                // The font is a shared asset, so its colour is copied and restored to keep the
                // fade out of other text drawn with it.
                Color fontColour = font.getColor().cpy();
                font.setColor(this.colour.r, this.colour.g, this.colour.b, this.colour.a * this.alpha);
                // BitmapFont draws down from y, so adding half the cap height centres the letters
                // on the popup's height.
                float y = this.position.y + this.rise + font.getCapHeight() / 2;
                // A target width of zero with Align.center centres the text on position.x.
                font.draw(batch, this.text, this.position.x, y, 0.0f, Align.center, false);
                font.setColor(fontColour);
                break;
            default:
                break;
        }
    }

    @Override
    public void reset() {
        this.popupType = PopupType.NOTHING;
        this.startTime = 0.0f;
        this.endTime = 0.0f;
        this.continueToShow = false;
        this.started = false;
        this.processed = false;
        this.text = "";
        this.position.set(0.0f, 0.0f, 0.0f, 0.0f);
        // A new Color rather than set(), because setColour keeps the caller's object and mutating
        // it would change the caller's colour.
        this.colour = new Color(Color.WHITE);
        this.rise = 0.0f;
        this.alpha = 1.0f;
    }

    public final void setPopupType(PopupType popupType) {
        this.popupType = popupType;
    }

    public final float getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public final float getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public final boolean getContinueToShow() {
        return this.continueToShow;
    }

    public final void setContinueToShow(boolean continueToShow) {
        this.continueToShow = continueToShow;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final boolean isProcessed() {
        return this.processed;
    }

    public final void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final Rectangle getPosition() {
        return this.position;
    }

    public final void setColour(Color colour) {
        this.colour = colour;
    }
}
