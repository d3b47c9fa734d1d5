/*
 * Turns touch input into wheel scroll distances for a ScrollingListener. Drag moves are reported
 * straight from onTouchEvent, while fling and justify steps run through the Scroller and the
 * handler, which is given this scroller. The scrolling flag pairs each onStarted with at most one
 * onFinished. onScrollFinished asks the listener to justify and ends the scroll if that starts no
 * new Scroller run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滚轮的滚动：拖动时直接回报位移，惯性滑动与回正由 Scroller 驱动，
 * 每步位移经 ScrollHandler 回报给 listener
 */
public class WheelScroller {

    public interface ScrollingListener {
        void onScroll(int distance);

        void onStarted();

        /** 惯性滑动结束，需要回正时调用 scroll */
        void onJustify();

        void onFinished();
    }

    /** 回正，结束后整个滚动结束；消息 0 为惯性滑动，结束后回正 */
    private static final int MESSAGE_JUSTIFY = 1;

    final ScrollingListener listener;
    final Scroller flinger;
    final Handler handler = new ScrollHandler(this);
    int lastY;
    private final GestureDetector gestureDetector;
    private float lastTouchedY;
    private boolean scrolling;

    public WheelScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        flinger = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * 在 time 毫秒内滚动 distance 像素
     */
    public void scroll(int distance, int time) {
        // Stops any running fling so the new scroll starts from an idle Scroller.
        flinger.forceFinished(true);
        // Reset to match the start y of 0 passed to startScroll below.
        lastY = 0;
        flinger.startScroll(0, 0, 0, distance, time);
        startFling(MESSAGE_JUSTIFY);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                flinger.forceFinished(true);
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates: a move from 100.0 to 100.6 gives 0, so lastTouchedY stays
                // where it is and the motion builds up until an event reaches 101.0 or beyond.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // Every event is fed to the gesture detector; an up that it does not handle ends the drag
        // here. True is returned so that the gesture's later events keep arriving.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }

    void startFling(int message) {
        handler.removeCallbacksAndMessages(null);
        startScrolling();
        handler.sendEmptyMessage(message);
    }

    void onScrollFinished() {
        listener.onJustify();
        // If onJustify started no scroll, the Scroller is idle and the whole scroll ends now.
        if (flinger.isFinished()) {
            onFlingFinished();
        }
    }

    void onFlingFinished() {
        if (scrolling) {
            scrolling = false;
            listener.onFinished();
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            listener.onStarted();
        }
    }
}
