/*
 * A RecyclerView adapter that picks an ItemBinder by each item's exact runtime class. register
 * links a class to a binder and gives it a view type number from a counter. getItemViewType maps
 * an item to that number, onCreateViewHolder maps the number back to the class so its binder can
 * inflate the row, and onBindViewHolder hands binding to the same binder. Items whose class was
 * never registered make these methods throw the custom exceptions, and a subclass does not match
 * its parent's registration.
 */
package cn.trinea.android.lib.multitype;

import devtools.app.common.lib.recycler.BaseRecyclerAdapter;

import cn.trinea.android.lib.multitype.exception.NoItemAdapterException;
import cn.trinea.android.lib.multitype.exception.NoViewTypeException;
import cn.trinea.android.lib.multitype.exception.NullItemDataException;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter<T extends Item> extends BaseRecyclerAdapter {
    public LayoutInflater inflater;
    public List<T> items;
    public Map<Class, ItemBinder> binderMap = new HashMap<>();
    /**
     * View type numbers run 0, 1, 2, … in first-registration order.
     */
    public Map<Class, Integer> typeMap = new HashMap<>();
    public int nextViewType = 0;

    public MultiTypeAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Registering again replaces the binder but keeps the view type. For example, registering A,
     * B, then A again leaves A=0, B=1 and nextViewType=2.
     */
    public MultiTypeAdapter register(Class clazz, ItemBinder binder) {
        binderMap.put(clazz, binder);
        // each item class keeps the view type it got on first registration
        if (!typeMap.containsKey(clazz)) {
            typeMap.put(clazz, nextViewType++);
        }
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        requireItem(item);
        Integer type = typeMap.get(item.getClass());
        if(type == null)
            throw new NoViewTypeException();
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Item item = getItem(position);
        requireItem(item);
        ItemBinder binder = getBinder(item.getClass());
        binder.bindViewHolder(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class clazz = getItemClass(viewType);
        ItemBinder binder = getBinder(clazz);
        return binder.createViewHolder(inflater, parent);
    }

    public final void requireItem(Item item) {
        if (item == null)
            throw new NullItemDataException();
    }

    public final ItemBinder getBinder(Class clazz) {
        ItemBinder binder = binderMap.get(clazz);
        if(binder == null)
            throw new NoItemAdapterException();
        return binder;
    }

    /**
     * Reverse lookup by a linear scan over typeMap, so the cost grows with the number of
     * registered classes. A view type that was never handed out throws NoViewTypeException.
     */
    public final Class getItemClass(int viewType) {
        for (Map.Entry<Class, Integer> entry : typeMap.entrySet()) {
            if(entry != null && viewType == entry.getValue())
                return entry.getKey();
        }
        throw new NoViewTypeException();
    }
}
