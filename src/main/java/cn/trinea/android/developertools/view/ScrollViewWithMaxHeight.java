/*
 * A ScrollView that can cap its own height at a pixel limit. The limit comes from the
 * ScrollViewWithMaxHeight styleable attribute when the view is inflated from XML, or from
 * setMaxHeight in code. A value of -1 means no limit. onMeasure uses the limit to shrink the
 * height spec before the normal ScrollView measuring runs, so children scroll inside the capped
 * area.
 */
package cn.trinea.android.developertools.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.util.LogUtils;

/**
 * ScrollView can set the max height.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * Limit in pixels; any negative value disables capping, and -1 is the default.
     */
    private int maxHeight = -1;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            maxHeight = -1;
        } else {
            // Index 0 of the styleable is read as the max-height dimension; if the attribute is
            // absent, the -1 default leaves the view uncapped.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight);
            maxHeight = a.getDimensionPixelSize(0, -1);
            a.recycle();
        }
    }

    /**
     * Only stores the value, without requesting a layout, so it takes effect at the next measure
     * pass.
     */
    public ScrollViewWithMaxHeight setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Starts from the parent's size. For example, with a parent AT_MOST 800 and a limit of
            // 300, the value becomes 300; with AT_MOST 200 and a limit of 300, the parent's 200 is
            // kept.
            int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            boolean unbounded = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
            if (this.maxHeight >= 0 && (unbounded || maxHeight > this.maxHeight)) {
                maxHeight = this.maxHeight;
            } else if (unbounded) {
                // no limit and no bound: the parent's spec is passed on unchanged in finally
                return;
            }
            // The mode is AT_MOST, even when the parent gave EXACTLY, or UNSPECIFIED with a limit.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            // If the layout params are null, this throws after the spec was already rebuilt, so
            // the catch logs the error and finally still measures with the new spec.
            getLayoutParams().height = maxHeight;
        } catch (Exception localException) {
            LogUtils.error("Error change height of ScrollViewWithMaxHeight");
        } finally {
            // Runs on every path, including the early return and the exception, so the view is
            // always measured.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
