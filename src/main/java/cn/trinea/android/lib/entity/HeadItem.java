package cn.trinea.android.lib.entity;

import cn.trinea.android.lib.multitype.Item;

/**
 * The title row of a group of rows.
 */
public class HeadItem implements Item {

    public final CharSequence title;

    public HeadItem(CharSequence title) {
        this.title = title;
    }
}
