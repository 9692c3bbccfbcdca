package logging;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/**
 * Queues log lines from anywhere in the game and writes them through Gdx.app once a frame.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static final String TAG = "Penguin";
    private final ArrayList<String> lines = new ArrayList<>();
    private final ArrayList<Boolean> errors = new ArrayList<>();
    /**
     * On by default; log and flush never read it.
     */
    private boolean debugEnabled = true;

    private Logger() {
    }

    /**
     * Synchronized so the two lists always grow together and index i of each describes the same
     * line.
     */
    public final synchronized void log(boolean error, String text) {
        this.errors.add(error);
        this.lines.add(text);
    }

    /**
     * Writes the queued lines, error lines as errors, and empties the queue.
     */
    public final synchronized void flush() {
        for (int i = 0; i < this.lines.size(); i++) {
            // Gdx.app is called only here, on the thread that flushes.
            if (this.errors.get(i)) {
                Gdx.app.error(TAG, this.lines.get(i));
            } else {
                Gdx.app.log(TAG, this.lines.get(i));
            }
        }
        this.lines.clear();
        this.errors.clear();
    }

    public final boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public final void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
