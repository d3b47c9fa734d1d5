/*
 * Tests the limit PanelManager puts on open panels, using three routes: main route 9 to a
 * TabActivity, route 1 to a ListActivity and route 2 to a plain Activity. Panels are bound to
 * activities that are built but never started. The tests read which activity backto starts through
 * the application's shadow: the placeholder's own class, the main route for a panel that is not
 * open, and the placeholder with its original extras.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelManagerTest {

    // a panel of the route shown by an activity of its own, bound as its activity does
    static Panel bind(PanelManager manager, int id) {
        // The activity is only built, never created, so finishing it just sets the finishing flag
        // that the helper asserts on.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Panel panel = new Panel() {
            public int getPanelID() { return id; }
            public View getTopView() { return null; }
            public Activity getActivity() { return activity; }
        };
        manager.bindPanel(panel);
        return panel;
    }

    static Intent started() {
        // Each call removes the next recorded start from the application's shadow, so a call also
        // consumes a start the test does not check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // the main route 9 and the routes 1 and 2
    static PanelManager routes() {
        PanelManager manager = new PanelManager();
        manager.init(new NavItem[] {new NavItem(9, TabActivity.class.getName(), 1, 0, null, null),
                new NavItem(1, ListActivity.class.getName(), 1, null, null),
                new NavItem(2, Activity.class.getName(), 1, null, null)}, null, null, null);
        return manager;
    }

    // fifteen panels opened, the bottom one of route 1 and the others of route 2, none of the main
    // route: the fifteenth finishes the bottom one and keeps it as a placeholder
    static PanelManager fifteenPanels() {
        PanelManager manager = routes();
        Panel bottom = bind(manager, 1);
        for (int i = 0; i < 14; i++) {
            bind(manager, 2);
        }
        assertTrue(bottom.getActivity().isFinishing());
        return manager;
    }

    @Test
    public void backToTheBottomPanelThatTheLimitMadeAPlaceholderStartsItAgain() {
        fifteenPanels().backto(1);
        assertEquals(ListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backToAPanelNotOpenWhileTheBottomIsAPlaceholderStartsTheMainRoute() {
        fifteenPanels().backto(3);
        assertEquals(TabActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backToAPlaceholderStartsItWithTheExtrasItWasOpenedWith() {
        PanelManager manager = routes();
        bind(manager, 9);
        Bundle extras = new Bundle();
        extras.putString("goods_id", "3001");
        manager.switchPanel(1, extras);
        // Consumes the start made by switchPanel, so that the final read sees the start made by
        // backto.
        started();
        bind(manager, 1);
        // With the main route's panel at the bottom, this makes fifteen panels in all. backto(1)
        // is then expected to start route 1 again with the extras given to switchPanel.
        for (int i = 0; i < 13; i++) {
            bind(manager, 2);
        }
        manager.backto(1);
        assertEquals("3001", started().getStringExtra("goods_id"));
    }
}
