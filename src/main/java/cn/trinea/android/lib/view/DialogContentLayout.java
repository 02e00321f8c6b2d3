/*
 * Limits the one scrolling child of a dialog so the whole dialog fits the available height. All
 * other visible children are measured first with unbounded height. The space left after padding,
 * margins and their heights becomes the scroll view's maximum height.
 */
package cn.trinea.android.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DialogContentLayout extends LinearLayout {
    public DialogContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no height limit the screen height is used instead.
            height = getResources().getDisplayMetrics().heightPixels;
        }
        int total = getPaddingTop() + getPaddingBottom();
        ScrollViewWithMaxHeight scrollView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            total += lp.topMargin + lp.bottomMargin;
            if (view instanceof ScrollViewWithMaxHeight) {
                // Only the last visible scroll view is capped, though every visible child's
                // margins are counted.
                scrollView = (ScrollViewWithMaxHeight) view;
            } else {
                measureChildWithMargins(view, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), 0);
                total += view.getMeasuredHeight();
            }
        }
        if (scrollView != null) {
            scrollView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            // For example 800 available minus 48 padding, 116 for the title and margins and 120
            // for the buttons leaves 516; the result is never below 0.
            scrollView.setMaxHeight(Math.max(0, height - total));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
