/*
 * A fixed key and value, which KeyValueItemBinder shows as one row with each in its own TextView.
 */
package cn.trinea.android.lib.entity;

import cn.trinea.android.lib.multitype.Item;

public class KeyValueItem implements Item {

    public final CharSequence key;
    public final CharSequence value;

    public KeyValueItem(CharSequence key, CharSequence value) {
        this.key = key;
        this.value = value;
    }
}
