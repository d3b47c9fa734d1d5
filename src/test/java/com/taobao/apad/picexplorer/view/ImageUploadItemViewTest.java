/*
 * Installs a new APadApplication in its private static field and posts progress events through it.
 * It checks that an upload cell follows those events only while it is attached to a window. While
 * detached, an event with state 4 leaves the cell's state at 0. Once re-attached, the same event
 * sets it to 4.
 */
package com.taobao.apad.picexplorer.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.taobao.apad.core.APadApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ProgressEvent;
import unnamed.UploadProgress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploadItemViewTest {

    @Test
    public void aCellTakenOffTheScreenNoLongerFollowsItsProgressUntilItComesBack() {
        APadApplication app = new APadApplication();
        ReflectionHelpers.setStaticField(APadApplication.class, "application", app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        UploadProgress progress = new UploadProgress(0, 0);
        ImageUploadItemView cell = new ImageUploadItemView(activity, null);
        cell.setProgress(progress);
        content.addView(cell);
        // Adding the cell and removing it at once runs its attach and detach, which leaves it off
        // the screen before any event arrives.
        content.removeView(cell);

        progress.setState(4);
        app.postEvent(new ProgressEvent(progress));
        assertEquals(0, cell.state);

        content.addView(cell);
        app.postEvent(new ProgressEvent(progress));
        assertEquals(4, cell.state);
    }
}
