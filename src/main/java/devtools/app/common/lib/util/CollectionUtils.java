/*
 * Helpers that treat a null collection as empty, and forEach does nothing if data or consumer is
 * null. removeIf works only on ArrayList. It runs the predicate once per element over the
 * unchanged list, marking hits in a BitSet, then shifts kept elements forward in order and trims
 * the tail.
 */
package devtools.app.common.lib.util;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class CollectionUtils {
    public static <T> void forEach(Iterable<T> data, Consumer<? super T> consumer) {
        if(data == null || consumer == null) return;
        for(T t : data) {
            consumer.accept(t);
        }
    }

    public static <V> boolean isEmpty(Collection<V> container) {
        return container == null || container.size() == 0;
    }

    public static <V> int sizeOf(Collection<V> container) {
        return container == null ? 0 : container.size();
    }

    public static <T> boolean removeIf(Iterable<T> data, Predicate<? super T> filter) {
        if(data instanceof ArrayList) {
            ArrayList<T> alTarget = (ArrayList<T>) data;
            return removeMatching(alTarget, filter);
        } else {
            // Any other Iterable, including null, throws UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
    }

    public static <E> boolean removeMatching(ArrayList<E> target, Predicate<? super E> filter) {
        // An empty list or a null filter returns false and leaves the list unchanged.
        if(isEmpty(target) || filter == null) return false;
        final int size = target.size();
        // figure out which elements are to be removed
        BitSet removeSet = new BitSet(size);
        int removeCount = 0;
        for (int i = 0; i < size; i++) {
            final E element = target.get(i);
            if (filter.test(element)) {
                removeSet.set(i);
                removeCount++;
            }
        }
        // compact
        final boolean anyToRemove = removeCount > 0;
        if (anyToRemove) {
            final int newSize = size - removeCount;
            int from = 0;
            int to = 0;

            // Example: [a,b,c,d] with b marked gives newSize 3. from 0 copies a to 0.
            // nextClearBit(1) is 2, so c goes to 1. from 3 copies d to 2, ending with [a,c,d,d].
            for (; from < size && to < newSize; from++, to++) {
                from = removeSet.nextClearBit(from);
                target.set(to, target.get(from));
            }

            // drop the slots left behind the kept elements
            for (int last = size - 1; last >= newSize; last--) {
                target.remove(last);
            }
        }
        return anyToRemove;
    }
}
