/*
 * Holds a typed item list for a list adapter; every incoming list first passes through the
 * overridable transform hook.
 */
package app.ui.list;

import app.util.CollectionUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter<T extends ListItem> extends ListAdapterBase {
	public List<T> items = new ArrayList<>();

	public List<T> transform(List<T> list) {
		return list;
	}

	public ItemListAdapter(Context context) {
		this(context, null);
	}

	public ItemListAdapter(Context context, List<T> list) {
		super(context);
		addItems(list);
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public ListItem getItem(int position) {
		return items.get(position);
	}

	public void addItems(List<T> list) {
		list = transform(list);
		if (!CollectionUtils.isEmpty(list)) {
			// A null or empty list after transform leaves the current items unchanged.
			items.addAll(list);
		}
	}

	public void setItems(List<T> list) {
		// A fresh list is allocated first, so a null or empty input clears the adapter.
		items = new ArrayList<>();
		list = transform(list);
		if (!CollectionUtils.isEmpty(list)) {
			items.addAll(list);
		}
	}
}
