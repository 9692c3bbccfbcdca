/*
 * Creates Android Handlers, preferring asynchronous ones, and exposes one for the main looper.
 * Async handlers on API 28 and later come from the public static Handler.createAsync called
 * through reflection, and earlier versions use the hidden boolean constructor.
 */
package threading.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once when the object is first used. Any failure, including a missing main looper or a
     * reflection error, leaves it null.
     */
    public val mainHandler: MainHandler? = try {
        DefaultMainHandler(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    public fun createHandler(looper: Looper, isAsync: Boolean): Handler {
        return if (isAsync) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java,
                )
                // The receiver is null because createAsync is static.
                createAsyncMethod.invoke(null, looper) as Handler
            } else {
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    return Handler(looper)
                }
                // Passing true as the third argument marks the handler asynchronous.
                constructor.newInstance(looper, null, true)
            }
        } else {
            Handler(looper)
        }
    }

}
