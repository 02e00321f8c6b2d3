/*
 * Creates RecyclerView view holders that show a TextItem's text in one TextView, inflating either
 * the default text-row layout or a chosen one.
 */
package app.ui.list;

import app.core.base.common.model.TextItem;
import app.core.base.common.res.LayoutIds;
import app.core.base.common.res.ViewIds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextListAdapter implements ListModel {
	public Context context;
	/**
	 * The value -1 selects LayoutIds.textListItem; any other layout must contain a view with id
	 * ViewIds.textView.
	 */
	public int layoutRes = -1;
	public TextListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(layoutRes == -1 ? LayoutIds.textListItem : layoutRes, parent, false);
		return new TextViewHolder(view, context);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem item) {
		// The casts assume that the holder came from createViewHolder and that the item is a
		// TextItem; anything else throws ClassCastException.
		TextViewHolder holder = (TextViewHolder) viewHolder;
		holder.bind((TextItem) item);
	}

	public static class TextViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public TextViewHolder(View itemView, Context context) {
			super(itemView);
			textView = (TextView) itemView.findViewById(ViewIds.textView);
		}

		public void bind(TextItem item) {
			textView.setText(item.getText());
		}
	}
}
