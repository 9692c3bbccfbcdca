/*
 * Phases a popup is driven through: start, per-frame processing, two render layers, then finish.
 */
package penguin.game;

public enum EffectPhase {
	START,
	PROCESS,
	RENDER_BEHIND_ITEMS,
	RENDER_IN_FRONT_OF_ITEMS,
	FINISH
}
