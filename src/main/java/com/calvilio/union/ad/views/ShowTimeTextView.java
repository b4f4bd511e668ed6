/*
 * Countdown label that posts itself as a Runnable once a second while running, showing the stop
 * text, a tab and the remaining seconds. When the count reaches zero it shows the stop text alone
 * and calls showTimeFinish. setTime and setShowTimeCallbacks must come before beginRun.
 */
package com.calvilio.union.ad.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowTimeTextView extends TextView implements Runnable {
    private ShowTimeCallbacks mShowTimeCallbacks;
    private boolean mRun = false;
    private boolean mPause = false;
    private int mTime;
    private String mStopText;

    public ShowTimeTextView(Context context) {
        super(context);
    }

    public ShowTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example with setTime(3, text): ticks show text 2s, 1s and 0s, where the last tick stops the
     * run. A second later the plain text appears and the callback fires.
     */
    private void computeTime() {
        mTime--;
        if (mTime == 0 || mTime < 0) {
            stopRun();
        }
    }

    public void beginRun() {
        mRun = true;
        mPause = false;
        // Dropping any pending post keeps a second tick chain from starting when beginRun is
        // called again.
        removeCallbacks(this);
        run();
    }

    public boolean isRun() {
        return mRun;
    }

    public void pauseRun() {
        // The next tick shows the remaining time and neither reposts nor fires the callback;
        // beginRun resumes with an immediate decrement.
        mRun = false;
        mPause = true;
    }

    @Override
    public void run() {
        if (mRun) {
            computeTime();
            if (mTime < 0) {
                setText(mStopText);
            } else {
                // Only seconds modulo 60 are shown, so 75 remaining displays 15s.
                setText(mStopText + "\t" + (mTime % 60) + "s");
            }
            this.postDelayed(this, 1000);
        } else {
            if (!TextUtils.isEmpty(mStopText)) {
                if (mPause && mTime != 0) {
                    setText(mStopText + "\t" + (mTime % 60) + "s");
                } else {
                    setText(mStopText);
                }
            }
            // Only a stop that is not a pause reaches the callback, which must have been set.
            if (!mPause) {
                mShowTimeCallbacks.showTimeFinish();
                removeCallbacks(this);
            }
        }
    }

    public void setShowTimeCallbacks(ShowTimeCallbacks showTimeCallbacks) {
        this.mShowTimeCallbacks = showTimeCallbacks;
    }

    public void setTime(int time, String stopText) {
        mTime = time;
        mStopText = stopText;
    }

    public void stopRun() {
        mRun = false;
    }

    public interface ShowTimeCallbacks {
        public void showTimeFinish();
    }
}
