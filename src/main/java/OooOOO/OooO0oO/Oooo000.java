/*
 * String helpers that first check their non-null arguments by name: a region comparison that picks
 * the case-sensitive or case-insensitive String.regionMatches, and a substring replacement with an
 * overload that applies a default mask.
 */
package OooOOO.OooO0oO;

import kotlin.text.StringsKt__StringsKt;

public class Oooo000 extends OooOo {

    public static final boolean OooO0O0(String regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        OooOOO.OooO0Oo.OooO0O0.OooO0OO.OooO0OO(regionMatches, "$this$regionMatches");
        OooOOO.OooO0Oo.OooO0O0.OooO0OO.OooO0OO(other, "other");
        // Either form returns false rather than throwing when an offset is negative or the region
        // runs past the end of either string.
        return !ignoreCase ? regionMatches.regionMatches(thisOffset, other, otherOffset, length) : regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final String OooO0OO(String replace, String oldValue, String newValue, boolean ignoreCase) {
        OooOOO.OooO0Oo.OooO0O0.OooO0OO.OooO0OO(replace, "$this$replace");
        OooOOO.OooO0Oo.OooO0O0.OooO0OO.OooO0OO(oldValue, "oldValue");
        OooOOO.OooO0Oo.OooO0O0.OooO0OO.OooO0OO(newValue, "newValue");
        String[] oldValueArray = new String[]{oldValue};

        String replaced = OooOOO.OooO0o.OooOO0_2.OooO0OO(StringsKt__StringsKt.OooOOo(replace, oldValueArray, ignoreCase, 0, 4, null), newValue, null, null, 0, null, null, 62, null);

        return replaced;
    }

    // ignoreCase falls back to false when bit 4 of the mask is set
    public static String OooO0Oo(String replace, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        // For example, mask 4 with ignoreCase true replaces case-sensitively, while mask 0 keeps
        // the caller's flag.
        return OooO0OO(replace, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

}
