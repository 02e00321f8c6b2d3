/*
 * A LinearLayout for dialog buttons that lays them out in a row when they fit and stacks them
 * otherwise. onMeasure picks the orientation on each pass. The measuring flag keeps those choices
 * out of lastOrientation, so a vertical orientation set from outside is never turned back to
 * horizontal.
 */
package cn.trinea.android.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DialogActionLayout extends LinearLayout {
    public boolean measuring;
    /**
     * Orientation last requested from outside a measure pass.
     */
    public int lastOrientation = HORIZONTAL;

    public DialogActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout's constructor may call setOrientation before the field initializer runs,
        // and that initializer resets the value, so it is read again here.
        lastOrientation = getOrientation();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;

        int orientation = VERTICAL;
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int actionWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Sums the natural widths plus side margins; for example 120 + 140 + 32 = 292 fits a
            // 300 px content width, so the buttons stay in a row.
            actionWidth += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        if (lastOrientation != VERTICAL &&
                (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || actionWidth <= width)) {
            orientation = HORIZONTAL;
        }
        setOrientation(orientation);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuring = false;
    }

    @Override
    public void setOrientation(int orientation) {
        if (!measuring) {
            lastOrientation = orientation;
        }
        super.setOrientation(orientation);
    }
}
