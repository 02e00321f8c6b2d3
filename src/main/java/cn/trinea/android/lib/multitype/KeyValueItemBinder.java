/*
 * Shows a KeyValueItem as one row: the view holder looks up the key and value TextViews once, when
 * the row is inflated, and each bind only sets their text, so recycled rows skip the lookups.
 */
package cn.trinea.android.lib.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.entity.KeyValueItem;

public class KeyValueItemBinder extends ItemBinder<KeyValueItem, KeyValueItemBinder.ViewHolder> {

    public KeyValueItemBinder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_key_value, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, KeyValueItem item) {
        holder.key.setText(item.key);
        holder.value.setText(item.value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView key;
        final TextView value;

        /**
         * item_key_value must hold views with the ids key and value; if either is missing, its
         * field is null and bindViewHolder throws NullPointerException.
         */
        ViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
        }
    }
}
