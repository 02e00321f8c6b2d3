/*
 * Inflates the blank separator row for EmptyItem; the row holds no data, so there is nothing to
 * bind.
 */
package cn.trinea.android.lib.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.model.EmptyItem;

public class EmptyItemBinder extends ItemBinder<EmptyItem, RecyclerView.ViewHolder> {

    public EmptyItemBinder(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view;
        // attachToRoot is false because RecyclerView adds the view itself.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_empty, parent, false)) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, EmptyItem item) {
    }
}
