/*
 * Resolves a name to a mapped name through a static map that all callers share. A scoped lookup
 * prepends the scope to any name that starts with a dot before resolving it.
 */
package OooOO0O.OooO0O0.OooOO0;

import OooOO0O.OooO0O0.OooO0oO.OooO0Oo.o000000;
import OooOO0O.OooO0O0.OooO0oO.OooO0Oo.o00O0O;

import java.util.HashMap;
import java.util.Map;

public class Oooo000 {

    public static final Map<String, String> OooO00o = new HashMap<>();

    public static String OooO00o(o000000 nodes, String target, String scope) {
        return OooO0O0(nodes, scope != null && target.startsWith(".") ? scope + target : target);
    }

    public static String OooO0O0(o000000 nodes, String target) {
        // The map fills only while it is empty, so node sets passed on later calls are ignored; if
        // no node yields a differing pair, the scan repeats on each lookup and the result is null.
        if (OooO00o.isEmpty()) {
            for (o00O0O node : nodes.OooO0o(true)) {
                if (node.Oooo0O0() != null) {
                    String alias = node.Oooo0OO().OooO0o();
                    String mapped = node.Oooo0O0().OooO0o();
                    if (!alias.equals(mapped)) {
                        OooO00o.put(alias, mapped);
                    }
                }
            }
        }
        return OooO00o.get(target);
    }

}
