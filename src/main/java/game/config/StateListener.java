/*
 * Contract for game objects told when a contact begins and ends: they receive the other listener,
 * whether each side is a sensor, and the game, and they expose their backing entity. A global
 * integer mode is shared through settings.
 */
package game.config;

import com.badlogic.ashley.core.Entity;
import app.game.PenguinGame;

public interface StateListener {

  Settings settings = Settings.INSTANCE;

  void onEnter(StateListener collidedWith, boolean colliderIsSensor, boolean collidedWithIsSensor, PenguinGame game);

  void onExit(StateListener collidedWith, boolean colliderIsSensor, boolean collidedWithIsSensor, PenguinGame game);

  Entity getEntity();

  final class Settings {

    public final int getMode() {
      return mode;
    }

    public final void setMode(int mode) {
      Settings.mode = mode;
    }

    static final Settings INSTANCE = new Settings();

    /**
     * Static, so every reader of settings sees the same value; it starts at 1.
     */
    private static int mode = 1;

    private Settings() {
    }
  }

}
