package app.core.ui.common.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A row of an ItemListAdapter: icon, title and an optional subtitle.
 */
public abstract class ListItem {

    public String title;
    public String subtitle;

    public abstract Drawable getIcon(Context context);
}
