/*
 * Binds 31 image views to distinct URLs on one ImageLoader2, then waits for the worker task of the
 * last view to finish. It then requires that view's task and the one before it to be finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoader2Test {

    @Test
    public void aQueuedHeadLoadsOnceTheRunningOnesFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader2 loader = new ImageLoader2(app, null);
        // one more head than the loader runs at once
        ImageView[] heads = new ImageView[31];
        for (int i = 0; i < heads.length; i++) {
            heads[i] = new ImageView(app);
            loader.bind(heads[i], "http://img.example/head" + i + ".jpg", DisplayOptions.createSimple());
        }
        // Each round sleeps so the background threads can work, then advances the paused main
        // looper by 100 ms so their posted results are delivered. The 50 rounds cap the wait at
        // about five seconds of sleep.
        for (int i = 0; i < 50 && task(heads[heads.length - 1]).getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }

        assertEquals(AsyncTask.Status.FINISHED, task(heads[heads.length - 2]).getStatus());
        assertEquals(AsyncTask.Status.FINISHED, task(heads[heads.length - 1]).getStatus());
    }

    /**
     * Each bound view's drawable is an AsyncDrawable that links back to its worker task; this is
     * how the test reaches the task's status.
     */
    private static ImageLoader2.BitmapWorkerTask task(ImageView view) {
        return ((ImageLoader2.AsyncDrawable) view.getDrawable()).getBitmapWorkerTask();
    }
}
