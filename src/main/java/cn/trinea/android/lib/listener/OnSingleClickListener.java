package cn.trinea.android.lib.listener;

import android.view.View;

import cn.trinea.android.lib.tencent.x5.ClickUtils;

/**
 * A click listener that drops a click coming right after the last one.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (ClickUtils.isNotFastClick()) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
