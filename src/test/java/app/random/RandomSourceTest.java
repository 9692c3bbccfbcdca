/*
 * Checks the random sources: the shared instance from Source, a RandomSource whose value comes
 * from its getRandom, ThreadRandom giving one Random per thread, and ThreadLocalRandomSource
 * returning ThreadLocalRandom.
 */
package app.random;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class RandomSourceTest {
    @Test
    public void sharedInstanceIsPlatformSource() {
        assertTrue(Source.getInstance() instanceof s0.ThreadLocalRandomSource);
        assertSame(Source.getInstance(), Source.getInstance());
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 5; i++) values.add(Source.companion.getValue());
        // Five draws with more than one distinct value show the value is not fixed.
        assertTrue(values.size() > 1);
    }

    @Test
    public void valueComesFromGetRandom() {
        Random r = new Random(42);
        RandomSource src = new RandomSource() {
            @Override public Random getRandom() { return r; }
        };
        // getValue is the next int of the returned Random, so a Random with the same seed predicts
        // it.
        assertEquals(new Random(42).nextInt(), src.getValue());
    }

    @Test
    public void threadRandomIsPerThread() throws Exception {
        ThreadRandom tr = new ThreadRandom();
        Random mine = tr.getRandom();
        assertSame(mine, tr.getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(tr.getRandom()));
        t.start();
        // join before reading means the other thread's Random has been stored and is visible here.
        t.join();
        assertNotNull(other.get());
        assertNotSame(mine, other.get());
    }

    @Test
    public void platformSourceUsesThreadLocalRandom() {
        // ThreadLocalRandom.current returns the same object on one thread, so identity can be
        // compared.
        assertSame(ThreadLocalRandom.current(), new s0.ThreadLocalRandomSource().getRandom());
    }
}
