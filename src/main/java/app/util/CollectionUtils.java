/*
 * Helpers for collections that tolerate null. Also provides an in-place removeIf that only accepts
 * an ArrayList, moves the kept elements to the front and then cuts off the tail.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class CollectionUtils {
    public static void addIfNotEmpty(Collection collection, CharSequence carSequence) {
        if (!TextUtils.isEmpty(carSequence)) {
            collection.add(carSequence);
        }
    }

    /**
     * Does nothing when either argument is null; null elements are still passed to the consumer.
     */
    public static <T> void forEachNonNull(Iterable<T> iterable, Consumer<? super T> consumer) {
        if (iterable == null || consumer == null) {
            return;
        }
        for (T element : iterable) {
            consumer.accept(element);
        }
    }

    public static <V> boolean isEmpty(Collection<V> collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Any iterable that is not an ArrayList, null included, throws UnsupportedOperationException
     * before the predicate runs.
     */
    public static <T> boolean removeIf(Iterable<T> iterable, Predicate<? super T> predicate) {
        ArrayList<T> data = null;
        if (iterable instanceof ArrayList) {
            data = (ArrayList) iterable;
        } else {
            throw new UnsupportedOperationException();
        }
        boolean removed = false;
        if (!isEmpty(data)) {
            int size = data.size();

            // The first pass only marks indices, so the predicate sees the list unchanged.
            BitSet removeSet = new BitSet(size);
            int removeCount = 0;
            for (int i = 0; i < size; i++) {
                T value = data.get(i);
                if (predicate.test(value)) {
                    removeSet.set(i);
                    removeCount++;
                }
            }
            removed = removeCount > 0;
            if (removed) {
                int left = size - removeCount;
                int j = 0;
                for (int i = 0; i < size; ) {
                    // Stops once all kept elements are placed, so nextClearBit is never asked for
                    // an index past the last kept one.
                    if (j >= left) {
                        break;
                    }
                    // nextClearBit finds the next kept index; for size 5 with indices 1 and 3
                    // marked, kept indices 0, 2 and 4 are copied to slots 0, 1 and 2.
                    int i1 = removeSet.nextClearBit(i);
                    data.set(j, data.get(i1));
                    j++;
                    i = i1 + 1;
                }
                // The tail is removed from the end, so the list shrinks by the removed count.
                for (int i = size - 1; i >= left; i--) {
                    data.remove(i);
                }
            }
        }
        return removed;
    }

    public static <V> int sizeOf(Collection<V> c) {
        return c == null ? 0 : c.size();
    }
}
