/*
 * Checks two views on a plain Activity. MVsLoadingDialog shows either its spinning icon or its
 * message, depending on its type, when its window gains focus. ShowTimeTextView is a count-down
 * driven by the main looper clock. tick advances that clock by one second, so each call runs one
 * more step of the count-down.
 */
package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calvilio.union.ad.views.MVsLoadingDialog;
import com.calvilio.union.ad.views.ShowTimeTextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The loading dialog and the count-down text. */
public class WidgetsTest extends HostTestBase {

    @Test
    public void theLoadingDialogSpinsItsIconOrShowsTheMessageForStartPay() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MVsLoadingDialog loading = MVsLoadingDialog.create(screen, true, MVsLoadingDialog.DEFAULT);
        loading.show();
        // The icon, message and animation are set when the window gains focus, so the test calls
        // onWindowFocusChanged itself after show.
        loading.onWindowFocusChanged(true);
        View icon = loading.findViewById(R.id.widget_loading_icon);
        TextView message = (TextView) loading.findViewById(R.id.widget_loading_tv_title);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, message.getVisibility());
        Animation spin = icon.getAnimation();
        assertTrue(spin instanceof RotateAnimation);
        assertEquals(Animation.INFINITE, spin.getRepeatCount());
        // A rotation repeating without end, 1000 ms per turn.
        assertEquals(1000, spin.getDuration());

        loading.setType(MVsLoadingDialog.START_PAY);
        loading.setLoadMsg("正在支付");
        // The new type and message take effect only on the next focus change.
        loading.onWindowFocusChanged(true);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("正在支付", message.getText().toString());
    }

    @Test
    public void theCountDownShowsSecondsCallsBackOnceAndPauses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShowTimeTextView countDown = new ShowTimeTextView(screen);
        screen.setContentView(countDown);
        final AtomicInteger finished = new AtomicInteger();
        countDown.setShowTimeCallbacks(new ShowTimeTextView.ShowTimeCallbacks() {
            @Override
            public void showTimeFinish() {
                finished.incrementAndGet();
            }
        });
        countDown.setTime(3, "跳过");
        countDown.beginRun();
        // The first step runs at beginRun: from 3 the text reads 2s at once, then 1s and 0s after
        // one tick each. Then comes the bare label, and the callback fires on the tick after that,
        // once only.
        assertEquals("跳过\t2s", countDown.getText().toString());
        tick();
        assertEquals("跳过\t1s", countDown.getText().toString());
        tick();
        assertEquals("跳过\t0s", countDown.getText().toString());
        assertEquals(0, finished.get());
        tick();
        assertEquals("跳过", countDown.getText().toString());
        tick();
        assertEquals(1, finished.get());

        countDown.setTime(5, "跳过");
        countDown.beginRun();
        countDown.pauseRun();
        tick();
        tick();
        // While paused, two ticks leave the text at 4s; beginRun steps at once to 3s.
        assertEquals("跳过\t4s", countDown.getText().toString());
        countDown.beginRun();
        assertEquals("跳过\t3s", countDown.getText().toString());
        // A pause and resume within the second leaves one tick a second.
        countDown.pauseRun();
        countDown.beginRun();
        tick();
        assertEquals("跳过\t1s", countDown.getText().toString());
        // The second run has not reached its end, so the callback count stays at 1.
        assertEquals(1, finished.get());
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
