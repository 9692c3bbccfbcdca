/*
 * Kinds of popup: NOTHING, a short caption, or a score bonus message.
 */
package penguin.game;

public enum PopupType {
	NOTHING, 
	SHOW_CAPTION,
	SHOW_SCORE_BONUS
}
