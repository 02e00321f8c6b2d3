/*
 * Attaches click and long-click handlers to the root view of each row bound while a listener is
 * set, forwarding the holder and its current position; subclasses bind their own views and must
 * call super.onBindViewHolder for their rows to get these handlers.
 */
package devtools.app.common.lib.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.trinea.android.lib.adapter.RecyclerCallbacks;

/**
 * Hands a row's clicks and long clicks to the listener set on the adapter.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerCallbacks.ItemClickListener<RecyclerView.ViewHolder> itemClickListener;

    public void setOnItemClickListener(RecyclerCallbacks.ItemClickListener<RecyclerView.ViewHolder> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With no listener, binding leaves the row's existing handlers as they are.
        if (itemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves since binding; during
                // removal it can be RecyclerView.NO_POSITION.
                itemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return itemClickListener.onItemLongClick(holder, holder.getAdapterPosition());
            }
        });
    }
}
