/*
 * Shows a HeadItem as a group title: createViewHolder inflates a layout whose root is itself a
 * TextView, and bindViewHolder copies the item's title into it.
 */
package cn.trinea.android.lib.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.entity.HeadItem;

public class HeadItemBinder extends ItemBinder<HeadItem, HeadItemBinder.ViewHolder> {

    public HeadItemBinder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The cast needs item_head's root view to be a TextView; any other root throws
        // ClassCastException here.
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_head, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, HeadItem item) {
        holder.title.setText(item.title);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        /**
         * The TextView is both the row's view and its title.
         */
        public ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
