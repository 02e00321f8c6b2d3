package cn.trinea.android.lib.util;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.isEmpty();
    }

    /**
     * Joins the items with commas; an empty or null list gives "".
     */
    public static String join(List<? extends CharSequence> list) {
        return isEmpty(list) ? "" : android.text.TextUtils.join(",", list);
    }
}
