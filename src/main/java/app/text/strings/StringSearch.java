/*
 * Provides whitespace trimming and substring search over CharSequence values. indexOf2 uses
 * String's own indexOf when the receiver is a String and case matters. Otherwise it goes through
 * indexOfCharSequenceDefaults, which fills in last as false, into indexOfCharSequence. That method
 * builds a forward or backward progression of start positions clamped to the sequence, then tests
 * each one with a region match.
 */
package app.text.strings;

import stdlib.jvm.internal.Intrinsics;
import stdlib.ranges.IntProgression;
import stdlib.ranges.IntRange;
import stdlib.ranges.RangesKt;

public class StringSearch extends StringBase {

    /**
     * Returns the subsequence between the first and last non-whitespace characters; an empty or
     * all-whitespace input yields an empty subsequence, because index ends at len + 1.
     */
    public static final CharSequence trim(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        int len = charSequence.length() - 1;
        int index = 0;
        // First skip whitespace from the start, then from the end
        boolean match = false;
        while (index <= len) {
            // Example "  ab " (len 4): indexes 0 and 1 are whitespace, 'a' at 2 sets match, then
            // index 4 is whitespace so len drops to 3, 'b' stops the loop, and subSequence(2, 4)
            // gives "ab".
            boolean result = CharProperties.isWhitespace(charSequence.charAt(!match ? index : len));
            if (!match) {
                if (!result) {
                    match = true;
                } else {
                    index++;
                }
            } else {
                if (!result) {
                    break;
                }
                len--;
            }
        }
        return charSequence.subSequence(index, len + 1);
    }

    public static final int lastIndex(CharSequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Gives -1 for an empty sequence.
        return sequence.length() - 1;
    }

    public static final int indexOfCharSequence(CharSequence charSequence, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
        IntProgression intRange;
        // The forward range includes endIndex itself, clamped to the length. For example, length
        // 10, startIndex -3 and endIndex 20 give 0..10. Positions too close to the end are
        // rejected by the region match.
        if (!last) {
            intRange = new IntRange(RangesKt.coerceAtLeast(startIndex, 0), RangesKt.coerceAtMost(endIndex, charSequence.length()));
        } else {
            intRange = RangesKt.downTo(RangesKt.coerceAtMost(startIndex, lastIndex(charSequence)), RangesKt.coerceAtLeast(endIndex, 0));
        }
        int first;
        if ((charSequence instanceof String) && (other instanceof String)) {
            first = intRange.getFirst();
            int lastValue = intRange.getLast();
            int step = intRange.getStep();
            // Returns -1 when the progression has no elements, such as a forward range 5..3 or a
            // backward range that would run upward.
            if ((step <= 0 || first > lastValue) && (step >= 0 || lastValue > first)) {
                return -1;
            }
            while (true) {
                int next = first + step;
                // Tries to match all of other starting at position first, from both ends of the
                // progression in the same way.
                if (StringBase.regionMatches((String) other, 0, (String) charSequence, first, other.length(), ignoreCase)) {
                    return first;
                }
                // The step is 1 or -1, so first reaches lastValue exactly and the loop stops
                // there.
                if (first == lastValue) {
                    return -1;
                }
                first = next;
            }
        } else {
            int first2 = intRange.getFirst();
            int last2 = intRange.getLast();
            int step2 = intRange.getStep();
            if ((step2 <= 0 || first2 > last2) && (step2 >= 0 || last2 > first2)) {
                return -1;
            }
            while (true) {
                int next2 = first2 + step2;
                // Same walk for other CharSequence types, using the bounds-checked local
                // regionMatches.
                if (regionMatches(other, 0, charSequence, first2, other.length(), ignoreCase)) {
                    return first2;
                }
                if (first2 == last2) {
                    return -1;
                }
                first2 = next2;
            }
        }
    }

    public static final int indexOf2(CharSequence charSequence, String str, int startIndex, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        Intrinsics.checkNotNullParameter(str, "string");
        // With ignoreCase set or a non-String receiver, the search runs forward from startIndex to
        // the full length.
        return (ignoreCase || !(charSequence instanceof String)) ? indexOfCharSequenceDefaults(charSequence, str, startIndex, charSequence.length(), ignoreCase, false, 16, null) : ((String) charSequence).indexOf(str, startIndex);
    }

    // Bit 16 of the mask marks "last" as omitted, which then defaults to false
    public static int indexOfCharSequenceDefaults(CharSequence charSequence, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last, int mask, Object obj) {
        if ((mask & 16) != 0) {
            last = false;
        }
        return indexOfCharSequence(charSequence, other, startIndex, endIndex, ignoreCase, last);
    }

    /**
     * Compares length characters of charSequence from thisOffset with other from otherOffset,
     * using charEquals so ignoreCase is honoured per character.
     */
    public static final boolean regionMatches(CharSequence charSequence, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // Out-of-range regions give false instead of throwing. For example, a length-5 sequence
        // with thisOffset 3 and length 3 fails because 3 > 5 - 3. A zero length within bounds
        // matches.
        if (otherOffset < 0 || thisOffset < 0 || thisOffset > charSequence.length() - length || otherOffset > other.length() - length) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            if (!CharComparison.charEquals(charSequence.charAt(thisOffset + index), other.charAt(otherOffset + index), ignoreCase)) {
                return false;
            }
        }
        return true;
    }

}
