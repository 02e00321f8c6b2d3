package cn.trinea.android.lib.model;

import cn.trinea.android.lib.multitype.Item;

/**
 * A blank row that separates groups of rows.
 */
public class EmptyItem implements Item {
}
