/*
 * Shows TextItem data in RecyclerView rows. createViewHolder inflates either the layout set by
 * setLayoutRes or Layouts.textItem, and wraps it in a TextViewHolder that finds the title and
 * subtitle views once. bindViewHolder then copies the item's title and subtitle text into them.
 * setLayoutRes and setUnderline return the binder for chaining, and they only affect holders
 * created afterwards.
 */
package app.ui.adapter;

import devtools.app.common.lib.model.TextItem;
import devtools.app.common.lib.res.Ids;
import devtools.app.common.lib.res.Layouts;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextItemBinder implements ItemBinder {
    public Context context;
    public int layoutRes = -1;
    /**
     * Applies only to the subtitle view and is read when each holder is created.
     */
    public boolean underline = false;
    public TextItemBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ItemData item) {
        // Both casts throw ClassCastException if the holder did not come from this binder or the
        // item is not a TextItem.
        TextViewHolder viewHolder = (TextViewHolder) holder;
        viewHolder.bind((TextItem) item);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // -1 falls back to the default text item layout
        return new TextViewHolder(inflater.inflate(layoutRes == -1 ? Layouts.textItem : layoutRes, parent, false), context, underline);
    }

    public TextItemBinder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public TextItemBinder setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextViewHolder(View itemView, Context cxt, boolean underline) {
            super(itemView);
            titleView = itemView.findViewById(Ids.title);
            subtitleView = itemView.findViewById(Ids.subtitle);
            if(underline) {
                // setFlags replaces the paint's whole flag set with the underline flag alone,
                // which also clears anti-aliasing, so the next line turns it back on.
                subtitleView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线
                subtitleView.getPaint().setAntiAlias(true);
            }
        }

        public void bind(TextItem item) {
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        }
    }
}
