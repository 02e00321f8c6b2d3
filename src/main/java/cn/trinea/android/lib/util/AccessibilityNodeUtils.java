package cn.trinea.android.lib.util;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds nodes in an accessibility node tree by their class name.
 */
public class AccessibilityNodeUtils {

    /**
     * The node itself or its nearest ancestor that is of one of the classes; when there is none,
     * the first node below it of one of the classes, so a window root finds its list; else null.
     */
    public static AccessibilityNodeInfo findAncestorByClass(AccessibilityNodeInfo node, Class<?>... classes) {
        for (AccessibilityNodeInfo current = node; current != null; current = current.getParent()) {
            if (isOfClass(current, classes)) {
                return current;
            }
        }
        List<AccessibilityNodeInfo> below = findNodesByClass(node, classes);
        return below.isEmpty() ? null : below.get(0);
    }

    /**
     * The descendants of the node that are of one of the classes, in depth-first order.
     */
    public static List<AccessibilityNodeInfo> findNodesByClass(AccessibilityNodeInfo node, Class<?>... classes) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
        for (AccessibilityNodeInfo child : findAllDescendants(node)) {
            if (isOfClass(child, classes)) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    public static List<AccessibilityNodeInfo> findNodesByClassName(AccessibilityNodeInfo node, String className) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
        for (AccessibilityNodeInfo child : findAllDescendants(node)) {
            if (child.getClassName() != null && className.equals(child.getClassName().toString())) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    /**
     * Every node below this one, in depth-first order; empty for a null node.
     */
    public static List<AccessibilityNodeInfo> findAllDescendants(AccessibilityNodeInfo node) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
        if (node != null) {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    nodes.add(child);
                    nodes.addAll(findAllDescendants(child));
                }
            }
        }
        return nodes;
    }

    private static boolean isOfClass(AccessibilityNodeInfo node, Class<?>... classes) {
        if (node.getClassName() == null) {
            return false;
        }
        String className = node.getClassName().toString();
        for (Class<?> cls : classes) {
            if (cls.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
