/*
 * Alternates the activated state of two step views inside content, once per period, on the content
 * view's message queue; start begins the loop and stop removes the pending run.
 */
package common;

import android.view.View;

import cn.trinea.android.developertools.R;

/**
 * A small demo on the guide: its two steps take turns being highlighted.
 */
public class GuideDemo implements Runnable {

    private final View content;
    private boolean    secondStep;
    private long       period;

    public GuideDemo(View content) {
        this.content = content;
    }

    public void start(long period) {
        this.period = period;
        // Pending runs are dropped first, so calling start again restarts one loop instead of
        // adding a second one.
        content.removeCallbacks(this);
        content.post(this);
    }

    public void stop() {
        content.removeCallbacks(this);
    }

    @Override
    public void run() {
        content.findViewById(R.attr.guide_step_1).setActivated(!secondStep);
        content.findViewById(R.attr.guide_step_2).setActivated(secondStep);
        secondStep = !secondStep;
        content.postDelayed(this, period);
    }
}
