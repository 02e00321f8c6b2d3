package cn.trinea.android.lib.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of one item class in a MultiTypeAdapter.
 */
public abstract class ItemBinder<I extends Item, VH extends RecyclerView.ViewHolder> {

    protected final Context context;

    public ItemBinder(Context context) {
        this.context = context;
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(VH holder, I item);
}
