/*
 * Both nested scroll callbacks run the normal AppBarLayout behaviour first. Then, during the
 * non-touch phase, they check whether the bar has reached its end in the direction of scroll, and
 * if so they stop the target's non-touch nested scroll. The two constructors let the behaviour be
 * made in code or named in a layout.
 */
package com.telriria.gamingcommunity.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behaviour that stops a fling of the scrolling child once the bar is fully expanded
 * or collapsed, so that the bar does not jitter when it is touched while that fling goes on.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Called after super, so getTopAndBottomOffset already includes this scroll. dyUnconsumed
        // is the part the scrolling child could not use.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        // Only TYPE_NON_TOUCH, the fling after the finger lifts, is stopped, and drags are left
        // alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -totalScrollRange is fully collapsed. With a range of
            // 300, an offset of -300 and dy 25, pushing further towards collapse, stops the fling,
            // and so does offset 0 with a negative dy.
            if ((dy < 0 && currOffset == 0) || (dy > 0 && currOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
