/*
 * Maps a namespace prefix to its URI from the declarations of a given NamespaceSource.
 * resolvePrefixed first prepends defKeyword to names starting with a dot. resolvePrefix then
 * rebuilds the shared static prefixMap from the source and looks up the name, returning null when
 * nothing matches.
 */
package app.xml.dom;

import app.xml.model.namespace.NamespaceDeclaration;
import app.xml.model.namespace.NamespaceSource;

import java.util.HashMap;
import java.util.Map;

public class NamespaceResolver {

    /**
     * Shared by all callers; its contents reflect only the registry from the latest resolvePrefix
     * call.
     */
    public static final Map<String, String> prefixMap = new HashMap<String, String>();

    public static String resolvePrefixed(NamespaceSource namespaceRegistry, String prefixedName, String defKeyword) {
        String prefixed;
        // For example, defKeyword "ns" and ".item" become "ns.item"; a null defKeyword leaves the
        // name as given.
        if (defKeyword != null && prefixedName.startsWith(".")) {
            prefixed = defKeyword + prefixedName;
        } else {
            prefixed = prefixedName;
        }

        return resolvePrefix(namespaceRegistry, prefixed);
    }

    public static String resolvePrefix(NamespaceSource namespaceRegistry, String prefixedName) {
        // The map is refilled from the registry passed on each call. Declarations without a URI,
        // or whose prefix equals the URI, are skipped.
        prefixMap.clear();
        for (NamespaceDeclaration declaration : namespaceRegistry.getDeclarations(true)) {
            if (declaration.getUri() != null) {
                String from = declaration.getPrefix().getValue();
                String to = declaration.getUri().getValue();
                if (!from.equals(to)) {
                    // A later declaration with the same prefix overwrites an earlier one.
                    prefixMap.put(from, to);
                }
            }
        }
        return prefixMap.get(prefixedName);
    }

}
