/*
 * Under Robolectric, checks that the factory builds handlers on the given looper whose messages
 * are marked asynchronous or not according to the flag. It also checks that the default main
 * handler wraps such an asynchronous main-looper handler. sendsAsync queues a runnable message and
 * reports its flag.
 */
package threading.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerFactoryTest {
    private static boolean sendsAsync(Handler h, AtomicBoolean ran) {
        Message msg = Message.obtain(h, () -> ran.set(true));
        assertTrue(h.sendMessage(msg));
        // The flag is read after sending because an asynchronous Handler sets it on each message
        // as the message is queued.
        return msg.isAsynchronous();
    }

    @Test
    public void createsAsyncAndPlainMainHandlers() {
        Looper main = Looper.getMainLooper();
        Handler async = MainHandlerFactory.INSTANCE.createHandler(main, true);
        Handler plain = MainHandlerFactory.INSTANCE.createHandler(main, false);
        assertSame(main, async.getLooper());
        assertSame(main, plain.getLooper());
        AtomicBoolean ranAsync = new AtomicBoolean();
        AtomicBoolean ranPlain = new AtomicBoolean();
        assertTrue(sendsAsync(async, ranAsync));
        assertFalse(sendsAsync(plain, ranPlain));
        // Sending only queues the messages; neither runs until the main looper is idled below.
        assertFalse(ranAsync.get() || ranPlain.get());
        shadowOf(main).idle();
        assertTrue(ranAsync.get() && ranPlain.get());
    }

    @Test
    public void mainHandlerIsAsyncOnMainLooper() {
        MainHandler mh = MainHandlerFactory.INSTANCE.getMainHandler();
        assertTrue(mh instanceof DefaultMainHandler);
        // The cast relies on the instanceof check just above.
        Handler h = ((DefaultMainHandler) mh).getHandler();
        assertSame(Looper.getMainLooper(), h.getLooper());
        assertTrue(sendsAsync(h, new AtomicBoolean()));
    }
}
