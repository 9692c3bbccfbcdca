package v0;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/**
 * Wraps a sequence so that it can be traversed only once; a second iterator() call throws.
 */
final class ConstrainedOnceSequence implements Sequence {
    private final AtomicReference<Sequence> sequence;

    ConstrainedOnceSequence(Sequence sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet reads and clears in one atomic step, so even racing threads get only one
        // iterator between them.
        Sequence once = this.sequence.getAndSet(null);
        // Any later call finds null and throws instead.
        if (once == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return once.iterator();
    }
}
