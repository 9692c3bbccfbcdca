/*
 * Turns a Kotlin Sequence into a List by draining its iterator once, or exposes it as a Java
 * Iterable whose every iterator() call asks the sequence for a new iterator.
 */
package v0;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

abstract class SequenceCollections extends SequencesLink {
    /**
     * Empty and single-element sequences get CollectionsKt results instead of a new ArrayList.
     */
    public static List toList(Sequence sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "<this>");
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return CollectionsKt.emptyList();
        }
        // The first element is taken before choosing, so a second hasNext check tells a
        // single-element sequence from a longer one.
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    public static Iterable asIterable(Sequence sequence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "<this>");
        final class SequenceIterable implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
            @Override
            public Iterator iterator() {
                // Nothing is cached, so walking the Iterable twice walks the sequence twice.
                return sequence.iterator();
            }
        }
        return new SequenceIterable();
    }
}
