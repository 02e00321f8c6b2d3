/*
 * Shows a SectionItem in a layout the caller picks. setLayoutRes must run before the first
 * createViewHolder, because layoutRes is read on every inflate.
 */
package cn.trinea.android.lib.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.model.SectionItem;

/**
 * Shows a SectionItem in the layout set by setLayoutRes, with the TextViews title and jump_text.
 */
public class SectionViewBinder extends ItemBinder<SectionItem, SectionViewBinder.ViewHolder> {

    /**
     * Zero until setLayoutRes is called, and inflating with 0 fails because 0 names no resource.
     */
    private int layoutRes;

    public SectionViewBinder(Context context) {
        super(context);
    }

    /**
     * Returns this, so it can be chained as new SectionViewBinder(context).setLayoutRes(layout).
     */
    public SectionViewBinder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, SectionItem item) {
        holder.title.setText(item.title);
        holder.jumpText.setText(item.jumpText);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView jumpText;

        /**
         * Whatever layout is set must hold the ids title and jump_text, or binding throws
         * NullPointerException.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            jumpText = itemView.findViewById(R.id.jump_text);
        }
    }
}
