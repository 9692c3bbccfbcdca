package threading.handler

import android.os.Handler

/**
 * The handler that posts to the main thread, as MainHandlerFactory.mainHandler gives it.
 */
public sealed class MainHandler

/**
 * Holds the Handler that MainHandlerFactory.createHandler built on the main looper.
 */
public class DefaultMainHandler(public val handler: Handler) : MainHandler()
