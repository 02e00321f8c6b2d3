/*
 * Renders an IconGroup as a head row. createViewHolder inflates item_head as a TextView and wraps
 * it in HeadItemBinder's holder, and bindViewHolder puts the group's title in it.
 */
package cn.trinea.android.developertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.model.IconGroup;
import cn.trinea.android.lib.multitype.HeadItemBinder;
import cn.trinea.android.lib.multitype.ItemBinder;

/**
 * The head row of a launcher's icon sizes, shown as a HeadItem's row.
 */
public class IconGroupViewBinder extends ItemBinder<IconGroup, HeadItemBinder.ViewHolder> {

    public IconGroupViewBinder(Context context) {
        super(context);
    }

    @Override
    public HeadItemBinder.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The cast requires item_head's root to be a TextView; any other root throws
        // ClassCastException here.
        return new HeadItemBinder.ViewHolder((TextView) inflater.inflate(R.layout.item_head, parent, false));
    }

    @Override
    public void bindViewHolder(HeadItemBinder.ViewHolder holder, IconGroup item) {
        holder.title.setText(item.getTitle());
    }
}
