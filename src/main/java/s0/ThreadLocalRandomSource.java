/*
 * Supplies the random generator bound to the calling thread, so callers should fetch it on each
 * use rather than keep one instance and share it across threads.
 */
package s0;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends app.random.RandomSource {
    @Override
    public Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current(...)");
        return random;
    }
}
