/*
 * Binds a list of ListItem rows into item_list views for a RecyclerView. setItems swaps the
 * backing list and redraws, while getItemCount and onBindViewHolder read it by position. Each bind
 * goes through onBindItem, which subclasses extend; the base version only colours the title, white
 * in dark mode and black otherwise. Subclasses must supply createClickListener, and
 * createLongClickListener gives null unless overridden.
 */
package app.core.list.view.base;

import app.core.ui.common.model.ListItem;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.developertools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows with an icon, a title and a subtitle; subclasses decide what a click does.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {

    public final Context context;
    public final boolean darkMode;
    public boolean hideSubtitle;
    /**
     * While false, row clicks do nothing.
     */
    public boolean clickEnabled = true;

    /**
     * Starts empty so the list shows no rows before setItems. It must never be set to null,
     * because getItemCount reads its size.
     */
    private List<? extends ListItem> items = new ArrayList<>();

    public ItemListAdapter(Context context, boolean darkMode) {
        this.context = context;
        this.darkMode = darkMode;
    }

    /**
     * Keeps the given list itself, not a copy, so a caller that edits it afterwards must notify
     * the adapter again.
     */
    public void setItems(List<? extends ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract View.OnClickListener createClickListener(ListItem item, ItemHolder holder);

    public View.OnLongClickListener createLongClickListener(ListItem item, ItemHolder holder) {
        return null;
    }

    public void onBindItem(ItemHolder holder, ListItem item) {
        holder.title.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus one, so it indexes the
        // current list directly.
        onBindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public final View      container;
        public final ImageView icon;
        public final TextView  title;
        public final TextView  subtitle;

        public ItemHolder(View itemView) {
            super(itemView);
            container = itemView;
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
