package cn.trinea.android.developertools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.developertools.model.IconGroup;
import cn.trinea.android.lib.multitype.ItemBinder;

/**
 * The head row of a launcher's icon sizes.
 */
public class IconGroupViewBinder extends ItemBinder<IconGroup, IconGroupViewBinder.ViewHolder> {

    public IconGroupViewBinder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_head, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, IconGroup item) {
        holder.title.setText(item.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
