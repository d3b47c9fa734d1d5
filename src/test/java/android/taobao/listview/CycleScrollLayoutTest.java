/*
 * Drives a three-item CycleScrollLayout, measured to screen width by 200 px, through a touch drag
 * and release under Robolectric, and checks that the scroll-finish callback fires only after the
 * finger lifts. During the drag, computeScroll is called after each move, and no finish may be
 * counted. After the up event, the main looper is advanced and computeScroll is called again until
 * exactly one finish is seen.
 */
package android.taobao.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CycleScrollLayoutTest {

    // a drag's own redraws report no scroll finish; the snap after the finger lifts reports one
    @Test
    public void scrollFinishComesOnceAfterTheDragEnds() {
        Context context = RuntimeEnvironment.getApplication();
        CycleScrollLayout layout = new CycleScrollLayout(context);
        layout.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        layout.setSelection(0);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, width, 200);
        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards.
        final int[] finishes = new int[1];
        layout.setStateListener(new CycleScrollLayout.StateListener2() {
            public void OnFlingFinish(int from, int to, int total) {
            }

            public void onFlingStart(int from, int to, int total) {
            }

            public void onScrollStart(int from, int to) {
            }

            public void onScrollFinsh(int from, int to) {
                finishes[0]++;
            }
        });
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // Five moves of 20 px from x 200 reach x 100, a 100 px leftward drag.
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200 - i * 20, 100, 0));
            layout.computeScroll();
        }
        assertEquals(0, finishes[0]);
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        for (int i = 0; i < 3; i++) {
            // Each idle moves the main looper clock ahead one second before computeScroll runs
            // again, so a second finish call would show up as a count of 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout.computeScroll();
        }
        assertEquals(1, finishes[0]);
    }
}
