/*
 * Creates and binds row views for text items. Creating a holder inflates either the layout set in
 * layoutResId or a default layout. Binding casts the holder to TextItemHolder and the item to
 * TextItem, then writes the item's text into the title view. Holders must therefore come from this
 * class's onCreateViewHolder.
 */
package app.list;

import OooO.OooO0O0.OooO00o.OooO0OO.OooOOo0.TextItem;
import OooO.OooO0O0.OooO00o.OooO0OO.OooOoO.LayoutIds;
import OooO.OooO0O0.OooO00o.OooO0OO.OooOoO.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextItemAdapter implements ItemBinder {

    public int layoutResId = -1;
    public Context context;

    public TextItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ListItem item) {
        ((TextItemHolder) holder).bindItem((TextItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // A value of -1 means no layout was set, so the default is used. Any layout set instead
        // must contain the title view id.
        View view = inflater.inflate(layoutResId == -1 ? LayoutIds.defaultLayout :
                layoutResId, parent, false);
        return new TextItemHolder(view, context);
    }

    public static class TextItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextItemHolder(View itemView, Context context) {
            super(itemView);
            // The title view is looked up once here so that each later bind only sets its text.
            titleView = itemView.findViewById(ViewIds.titleId);
        }

        public void bindItem(TextItem item) {
            titleView.setText(item.getText());
        }
    }
}
