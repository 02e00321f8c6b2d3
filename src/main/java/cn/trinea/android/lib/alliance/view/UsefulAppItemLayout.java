/*
 * Rearranges the app item's constraints when large text meets a narrow width. onFinishInflate
 * captures the inflated constraints once, and onMeasure rebuilds the layout from that capture each
 * time the compact decision flips. Each rebuild deep-copies the capture, so the captured set stays
 * the untouched base for both layouts.
 */
package cn.trinea.android.lib.alliance.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.trinea.android.developertools.R;

import java.util.HashMap;
import java.util.Set;

import common.ConstraintEntry;
import common.ConstraintParams;
import common.ConstraintSet;

public class UsefulAppItemLayout extends ConstraintLayout {
    /**
     * Snapshot of the inflated constraints; it stays null until inflation finishes, and onMeasure
     * does nothing new before then.
     */
    public ConstraintSet constraintSet;
    /**
     * Last compact decision applied; starts false, so the inflated layout is used as-is until
     * compact mode is first chosen.
     */
    public boolean smallScreen;

    public UsefulAppItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        constraintSet = new ConstraintSet();
        constraintSet.cloneFrom(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Resources resources = getResources();
        final float density = resources.getDisplayMetrics().density;
        final float width600dp = 600f * density;
        final float fontScale = resources.getConfiguration().fontScale;
        // Compact means font scale above 1.3 and width under 600dp; at density 2.0 the limit is
        // 1200 px, so 1080 px wide at scale 1.5 is compact.
        final boolean mode = fontScale > 1.3f && MeasureSpec.getSize(widthMeasureSpec) < width600dp;
        // The flag is updated before the rebuild, so constraints are re-applied only once per
        // change, not on every measure pass.
        if (constraintSet != null && mode != smallScreen) {
            smallScreen = mode;

            ConstraintSet layout = new ConstraintSet();
            // copy every constraint of the inflated layout
            HashMap constraints = layout.constraints;
            constraints.clear();
            // Entries are cloned so that edits to install below never alter the captured snapshot;
            // null entries are skipped.
            for (Integer id : (Set<Integer>) constraintSet.constraints.keySet()) {
                ConstraintEntry entry = (ConstraintEntry) constraintSet.constraints.get(id);
                if (entry == null) {
                    continue;
                }
                constraints.put(id, entry.clone());
            }

            if (smallScreen) {
                layout.clearConstraints(R.attr.icon);

                layout.clearConstraints(R.attr.name);
                layout.setGone(R.attr.name);

                layout.setGone(R.attr.desc);
                layout.clearConstraints(R.attr.desc);

                // place the install button below the description
                final int margin = Math.round(density * 12f);
                if (!constraints.containsKey(R.attr.install)) {
                    constraints.put(R.attr.install, new ConstraintEntry());
                }
                ConstraintEntry install = (ConstraintEntry) constraints.get(R.attr.install);
                if (install != null) {
                    ConstraintParams params = install.layout;
                    params.topToBottom = R.attr.desc;
                    // -1 clears the other vertical anchors so that only topToBottom places the
                    // button.
                    params.topToTop = -1;
                    params.baselineToBaseline = -1;
                    params.baselineToTop = -1;
                    params.baselineToBottom = -1;
                    params.topMargin = margin;
                }
            }

            // The rebuilt set is applied, any set held by the layout is cleared, and a new layout
            // pass is requested so the change takes effect.
            layout.applyToLayout(UsefulAppItemLayout.this);
            setConstraintSet(null);
            requestLayout();

            ((TextView) findViewById(R.attr.name)).setMaxLines(smallScreen ? 2 : 1);
            ((TextView) findViewById(R.attr.desc)).setMaxLines(smallScreen ? Integer.MAX_VALUE : 3);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
