/*
 * Keeps a growable list of items that backs a recycler adapter, and answers position lookups and
 * the item count from that list. Adding appends to the current list, and replacing starts a new
 * list. Both run the incoming list through the overridable filterItems hook first, and they copy
 * it in only when the filtered result is not empty.
 */
package app.list;

import OooO.OooO0O0.OooO00o.OooO0OO.OooOoO0.CollectionUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter<T extends ListItem> extends BaseRecyclerAdapter {
    public List<T> items = new ArrayList<>();

    public ItemListAdapter(Context context) {
        this(context, null);
    }

    public ItemListAdapter(Context context, List<T> items) {
        super(context);
        addItems(items);
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(items);
    }

    /**
     * Subclasses can override this to drop or reorder entries before they are stored. The base
     * version returns its argument unchanged.
     */
    public List<T> filterItems(List<T> items) {
        return items;
    }

    public void addItems(List<T> items) {
        items = filterItems(items);
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }


    public void replaceItems(List<T> items) {
        // A fresh list is made instead of clearing, so the old list object keeps its contents for
        // anything still holding it.
        this.items = new ArrayList<>();
        items = filterItems(items);
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

}
