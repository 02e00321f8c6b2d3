package cn.trinea.android.lib.model;

import cn.trinea.android.lib.multitype.Item;

/**
 * A row with a title and the text it leads to.
 */
public class SectionItem implements Item {

    public final String title;
    public final String jumpText;

    public SectionItem(String title, String jumpText) {
        this.title = title;
        this.jumpText = jumpText;
    }
}
