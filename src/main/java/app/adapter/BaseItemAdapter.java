/*
 * Base list adapter that binds each item's icon, title and subtitle into its holder, and turns
 * clicks into handler messages that carry the item. Subclasses supply bindSubtitle, which is used
 * only when subtitles are shown and the item has no subtitle text of its own.
 */
package app.adapter;

import app.core.list.view.base.ItemListAdapter;
import app.core.ui.common.model.ListItem;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

public abstract class BaseItemAdapter extends ItemListAdapter {

    public Handler handler;

    public BaseItemAdapter(Context context, boolean darkMode, Handler handler) {
        super(context, darkMode);
        this.handler = handler;
    }

    public static boolean isClickEnabled(BaseItemAdapter adapter) {
        return adapter.clickEnabled;
    }

    @Override
    public View.OnClickListener createClickListener(ListItem item, ItemHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while clickEnabled is false. Otherwise the item is sent as
                // the message object with what code 1, so it reaches the handler's thread.
                if (isClickEnabled(BaseItemAdapter.this)) {
                    handler.sendMessage(handler.obtainMessage(1, item));
                }
            }
        };
    }

    @Override
    public void onBindItem(ItemHolder holder, ListItem item) {
        super.onBindItem(holder, item);
        // Listeners are set on every bind, so a holder bound again replaces the old listeners and
        // never posts a previous item.
        holder.container.setOnClickListener(createClickListener(item, holder));
        holder.container.setOnLongClickListener(createLongClickListener(item, holder));
        holder.icon.setImageDrawable(item.getIcon(context));
        holder.title.setText(item.title);
        if (hideSubtitle) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.subtitle)) {
                bindSubtitle(holder, item);
            } else {
                holder.subtitle.setText(item.subtitle);
            }
        }
    }

    public abstract void bindSubtitle(ItemHolder holder, ListItem item);
}
