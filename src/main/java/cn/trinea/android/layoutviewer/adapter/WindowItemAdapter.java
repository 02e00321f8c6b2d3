/*
 * Binds each WindowItem to a single TextView row inflated from item_window. The text is the class
 * name, bold marks the latest item, and the view's tag carries the item so a click handler can
 * read it back through getContentView.
 */
package cn.trinea.android.layoutviewer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.layoutviewer.model.WindowItem;
import cn.trinea.android.layoutviewer.res.R;
import cn.trinea.android.lib.multitype.ItemBinder;

/**
 * Shows a window's class name, the latest one in bold.
 */
public class WindowItemAdapter extends ItemBinder<WindowItem, WindowItemAdapter.WindowItemViewHolder> {

    public WindowItemAdapter(Context context) {
        super(context);
    }

    @Override
    public WindowItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The cast holds only if item_window's root view is a TextView. attachToRoot is false
        // because RecyclerView adds the row to the parent itself.
        return new WindowItemViewHolder((TextView) inflater.inflate(R.layout.item_window, parent, false));
    }

    @Override
    public void bindViewHolder(WindowItemViewHolder holder, WindowItem item) {
        holder.contentView.setText(item.getClassName());
        // The typeface is set both ways because a recycled view may still be bold from the item it
        // showed before.
        holder.contentView.setTypeface(null, item.isLatest() ? Typeface.BOLD : Typeface.NORMAL);
        holder.contentView.setTag(item);
    }

    public static class WindowItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;

        WindowItemViewHolder(TextView contentView) {
            super(contentView);
            this.contentView = contentView;
        }

        /**
         * The row's view; its tag is the bound WindowItem.
         */
        public TextView getContentView() {
            return contentView;
        }
    }
}
