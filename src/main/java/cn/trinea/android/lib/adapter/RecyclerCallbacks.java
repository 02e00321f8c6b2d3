package cn.trinea.android.lib.adapter;

/**
 * Callbacks of a RecyclerView's rows.
 */
public class RecyclerCallbacks {

    public interface ItemClickListener<VH> {

        void onItemClick(VH viewHolder, int position);

        /**
         * @return whether the long click is consumed
         */
        boolean onItemLongClick(VH viewHolder, int position);
    }
}
