package s0;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import p0.Intrinsics;

public final class a_2 extends r0.a_2 {
    @Override
    public Random c() {
        // ThreadLocalRandom.current() returns the generator bound to the calling thread, so the
        // result should not be shared across threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current(...)");
        return random;
    }
}
