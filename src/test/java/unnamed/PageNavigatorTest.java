/*
 * Starts the app and opens a plain BaseFragment through a transition request anchored on the logo
 * action view. It checks the x position of the dock window's dialog: the anchor's left edge on
 * screen, plus its width, plus 18dp converted to pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.AppStart;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class PageNavigatorTest {

    // a dock window right of the menu button starts 18dp past the button's right edge
    @Test
    public void dockWindowRightOfItsAnchorStartsPastTheAnchorsRightEdge() {
        MainActivity activity = AppStart.start();
        View anchor = activity.findViewById(R.id.logo_action);
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        XRouter.forwardPage(new TransitionRequest(BaseFragment.class, anchor, new AnimationSpec(3, 300, 200)));
        AppStart.settle(2);
        // The dock window is found by its fragment tag once the transition has settled.
        DialogFragment window = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dockwindow");
        assertEquals(pos[0] + anchor.getWidth() + APadApplication.getScreen().dp2px(18),
                window.getDialog().getWindow().getAttributes().x);
    }
}
