/*
 * Swaps the private scroller of a ViewPager, found by reflection, for a FixedSpeedScroller that is
 * built with an accelerating interpolator and given the requested duration.
 */
package com.calvilio.union.ad.views.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

public class CommonUtils {

    /**
     * Shared by every call, so each call overwrites it with the scroller most recently installed.
     */
    private static FixedSpeedScroller mScroller = null;

    //替换掉viewpager切换的速度
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, int scrollDuration) {
        try {
            // Lookup by private field name; if it fails, the exception is printed below and the
            // pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            mScroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            mScroller.setmDuration(scrollDuration);
            scrollerField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
