/*
 * Adapts file rows for a RecyclerView list: createViewHolder inflates a row layout and wraps it in
 * a FileViewHolder, and bindViewHolder casts the generic holder and model to the file types and
 * fills the row. Each row shows the display name and an action icon that is hidden when the path
 * is empty. Tapping the icon sends a local broadcast carrying the path and the name, then disables
 * the icon for one second. The action label is read once in the constructor and used as the
 * tooltip of every icon.
 */
package app.main.ui.filelist;

import lib.compat.core.content.LocalBroadcasts;
import lib.compat.ui.widget.TooltipHelper;

import app.main.common.res.Layouts;
import app.main.common.res.Strings;
import app.main.common.res.ViewIds;
import app.ui.list.ListBinder;
import app.ui.list.ListModel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FileItemBinder implements ListBinder {
    public Context context;
    public String title;
    // -1 selects the default item layout
    public int layoutRes = -1;

    public FileItemBinder(Context context) {
        this.context = context;
        title = context.getString(Strings.file_action_label);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the default row layout unless layoutRes was set to something other than -1;
        // inflating with attachToRoot false leaves adding the view to the RecyclerView.
        return new FileViewHolder(inflater.inflate(layoutRes == -1 ? Layouts.item_file : layoutRes, parent, false), context);
    }

    /**
     * Casts without checks, so only holders made by createViewHolder and FileItem models may be
     * passed; anything else throws ClassCastException.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ListModel model) {
        ((FileViewHolder) holder).bind((FileItem) model);
    }


    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public FileViewHolder(View itemView, Context context) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.file_name);
            iconView = itemView.findViewById(ViewIds.file_action);
        }

        public void bind(final FileItem info) {
            nameView.setText(info.getDisplayName());
            iconView.setVisibility(TextUtils.isEmpty(info.getFilePath()) ? View.GONE : View.VISIBLE);
            // The listener is replaced on every bind, so a recycled holder always sends the path
            // and name of the item it currently shows.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconView.setEnabled(false);
                    LocalBroadcasts.getInstance(context).sendBroadcast(new Intent("c.t.d.p.sf")
                            .putExtra("fp", info.getFilePath())
                            .putExtra("fn", info.getDisplayName()));
                    // Re-enable the icon after a second to block repeated taps
                    iconView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconView.setEnabled(true);
                        }
                    }, 1000);
                }
            });
            TooltipHelper.setTooltip(iconView, title);
        }
    }
}
