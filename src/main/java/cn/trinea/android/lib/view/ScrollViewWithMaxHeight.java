/*
 * ScrollView that never measures taller than a set pixel limit. The limit comes from the maxHeight
 * XML attribute or from setMaxHeight, and -1 means no limit. onMeasure reduces the height the
 * parent offers to that limit and passes an AT_MOST spec on to ScrollView, or the parent's
 * unbounded spec when there is no limit.
 */
package cn.trinea.android.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.trinea.android.lib.R;
import cn.trinea.android.lib.util.LogUtils;

/**
 * ScrollView whose height is limited by a max height.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * Pixels; any negative value means no limit, and -1 is used when no attribute is given.
     */
    private int maxHeight = -1;

    /**
     * Created in code with no attributes, so the limit starts at -1 until setMaxHeight is called.
     */
    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        parseAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //get the size offered by the parent
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            boolean unbounded = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
            //if a max height is set and the size exceeds it or is unbounded, limit it
            if (this.maxHeight >= 0 && (unbounded || maxHeight > this.maxHeight)) {
                maxHeight = this.maxHeight;
            } else if (unbounded) {
                // no limit and no bound: the parent's spec is passed on unchanged in finally
                return;
            }
            //now set the final QUALIFIED height spec
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            // The chosen height is also written into the layout params, so later layouts see it as
            // the requested height.
            getLayoutParams().height = maxHeight;
        } catch (Exception e) {
            LogUtils.error("Error change height of ScrollViewWithMaxHeight");
        } finally {
            // In finally so the ScrollView's own measuring always runs, with the original spec
            // when adjusting failed, because onMeasure must always set a measured size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public ScrollViewWithMaxHeight setMaxHeight(int maxHeight) {
        // Takes effect at the next measure pass; returns this for chaining.
        this.maxHeight = maxHeight;
        return this;
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            maxHeight = -1;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight);
            // Falls back to -1 (no limit) when the attribute is missing; the array is recycled
            // right after the read.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollViewWithMaxHeight_maxHeight, -1);
            typedArray.recycle();
        }
    }

}
