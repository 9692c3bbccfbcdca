package v0;

import g0.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class h_2 extends g_2 {
    /**
     * Empty and single-element sequences get l_2 results instead of a new ArrayList.
     */
    public static List d(b_2 sequence) {
        p0.h_2.f(sequence, "<this>");
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return l_2.e();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return l_2.b(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    /**
     * Each call to iterator() asks the sequence again, so a one-shot sequence works only once.
     */
    public static Iterable c(b_2 sequence) {
        p0.h_2.f(sequence, "<this>");
        final class _a implements Iterable, q0.a_2 {
            @Override
            public Iterator iterator() {
                return sequence.iterator();
            }
        }
        return new _a();
    }
}
