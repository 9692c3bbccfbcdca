package penguin.game;

import app.assets.Assets;
import app.game.PenguinGame;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.ashley.core.EntitySystem;
import popup.PopupItem;

/**
 * Popups shown during the game:
 * <ul>
 * <li>Short information captions</li>
 * <li>Score bonus messages and total score</li>
 * </ul>
 * Popups have a lifecycle so that a caption or bonus message can start, process and finish, so other messages can be queued up.
 */
public final class PopupSystem extends EntitySystem {

	public PopupSystem(SpriteBatch batch, Camera camera, PenguinGame penguinGame, Assets assets) {
		this.batch = batch;
		this.camera = camera;
		this.penguinGame = penguinGame;
		this.assets = assets;
	}

	private final Assets assets;
	private final SpriteBatch batch;
	private final Camera camera;
	private final PenguinGame penguinGame;

	private float currentTime;

	private float lastScoreTime;

	/**
	 * Popups are reused from a pool; each one created takes the assets.
	 */
	private final Pool<PopupItem> popupPool = new Pool<>() {
		@Override
		protected PopupItem newObject() {
			return new PopupItem(assets);
		}
	};

	private final Array<PopupItem> popups = new Array<>();

	private void releasePopup(PopupItem popupItem) {
		// Every popup taken from the pool must come back through here, or it stays in the list.
		popups.removeValue(popupItem, false);
		popupPool.free(popupItem);
	}

	private PopupItem obtainPopup(PopupType popupType, float startDelta, float durationDelta, boolean continueToShow) {
		PopupItem popupItem = popupPool.obtain();

		popupItem.setPopupType(popupType);
		float whenToStart = currentTime + startDelta;
		// Score bonuses are queued at least 0.5 s apart. For example, two requests at the same
		// moment start at t and t+0.5.
		if (popupType == PopupType.SHOW_SCORE_BONUS) {
			// Don't overlap small bonus ticks
			whenToStart = Math.max(whenToStart, lastScoreTime + 0.5f);
			lastScoreTime = whenToStart;
		}
		popupItem.setStartTime(whenToStart);
		popupItem.setEndTime(popupItem.getStartTime() + durationDelta);
		popupItem.setContinueToShow(continueToShow);
		popups.add(popupItem);
		return popupItem;
	}

	private void runPhase(EffectPhase effectPhase, float deltaTime) {
		// Only popups that have been started and processed at least once get render phases.
		for (PopupItem popupItem : popups) {
			if (popupItem.isStarted()) {
				if (popupItem.isProcessed()) {
					popupItem.handlePhase(effectPhase, currentTime, deltaTime, batch, penguinGame);
				}
			}

		}
	}

	@Override
	public void update(float deltaTime) {

		currentTime = penguinGame.getGameState().getGameTime().getTimeNow();

		for (Array.ArrayIterator<PopupItem> it = popups.iterator(); it.hasNext();) {
			PopupItem popupItem = it.next();
			if (popupItem.isStarted()) {
				if (currentTime > popupItem.getEndTime() && !popupItem.getContinueToShow()) {

					// The first time processing, so render at least once from starting pos so avoid
					// popping
					if (!popupItem.isProcessed()) {
						popupItem.handlePhase(EffectPhase.PROCESS, currentTime, deltaTime, batch, penguinGame);
					}
					popupItem.handlePhase(EffectPhase.FINISH, currentTime, deltaTime, batch, penguinGame);

					// Removes the item through the loop's iterator, so the next item is not
					// skipped this frame; releasePopup then finds it gone and frees it.
					it.remove();

					releasePopup(popupItem);

				} else {
					popupItem.handlePhase(EffectPhase.PROCESS, currentTime, deltaTime, batch, penguinGame);
					popupItem.setProcessed(true);
				}

			} else {
				// A popup that has not started yet gets START once the current time reaches its
				// start time. It first gets PROCESS on the following update.
				if (currentTime >= popupItem.getStartTime()) {

					popupItem.handlePhase(EffectPhase.START, currentTime, deltaTime, batch, penguinGame);
					popupItem.setStarted(true);
				}
			}
		}
	}

	/**
	 * Send a message to show behind game items such as sprites and panels
	 * 
	 * @param deltaTime
	 */
	public void renderBehindItems(float deltaTime) {
		runPhase(EffectPhase.RENDER_BEHIND_ITEMS, deltaTime);
	}

	/**
	 * Send a message to show in front of game items such as
	 * sprites and panels
	 * 
	 * @param deltaTime
	 */
	public void renderInFrontOfItems(float deltaTime) {
		runPhase(EffectPhase.RENDER_IN_FRONT_OF_ITEMS, deltaTime);

	}

	/**
	 * Send a request to show a caption so that it can subsequently be rendered
	 * 
	 * @param text     Text to show
	 * @param position Position for caption to show
	 * @param colour   Colour for caption text
	 */
	public void showCaption(String text, Rectangle position, Color colour) {
		// A caption is shown for 0.6 s and is not queued behind other popups.
		PopupItem popupItem = obtainPopup(PopupType.SHOW_CAPTION, 0f, 0.6f, false);
		popupItem.setText(text);
		popupItem.getPosition().set(position);
		popupItem.setColour(colour);
	}

	/**
	 * Send a request to show a score bonus so that it can subsequently be rendered
	 * 
	 * @param messageText Score bonus message to show
	 * @param scoreText   Score to show
	 */
	public void showScoreBonus(String messageText, String scoreText) {

		PopupItem popupItem = obtainPopup(PopupType.SHOW_SCORE_BONUS, 0f, 2.0f, false);
		popupItem.setText(messageText);
		popupItem.setColour(new Color(0xc8c814ff));

		// The score popup is asked for 0.5 s after the message. The bonus queue may push it back
		// further.
		popupItem = obtainPopup(PopupType.SHOW_SCORE_BONUS, 0.5f, 2.0f, false);
		popupItem.setText(scoreText);
		popupItem.setColour(new Color(0xf0f064ff));
	}

}
