/*
 * A RecyclerView that clips its drawing to its outline and adds an item decoration built from the
 * view itself.
 */
package cn.trinea.android.lib.alliance.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import common.RoundedOutlineDecoration;

public class UsefulAppsRecyclerView extends RecyclerView {
    public UsefulAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipToOutline(true);
        addItemDecoration(new RoundedOutlineDecoration(this));
    }
}
