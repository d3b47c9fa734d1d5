/*
 * Checks view recycling in the picture list adapter with a bare Application. A row made for
 * position 0 is passed back as the convertView for position 3. The delete button's click listener
 * must then carry 3 in its private position field, not the stale 0.
 */
package com.taobao.apad.picexplorer.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.taobao.apad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicListAdapterTest {

    @Test
    public void aSlotShownAtAnotherPositionDeletesThatPositionsPicture() {
        Application app = RuntimeEnvironment.getApplication();
        PicListAdapter adapter = new PicListAdapter(app);
        ListView list = new ListView(app);
        // the list scrolls: the slot made for the first picture comes back for the fourth
        View slot = adapter.getView(0, null, list);
        slot = adapter.getView(3, slot, list);
        // The listener is read through Robolectric's shadow of the button, since Android gives no
        // public getter for a view's click listener.
        View.OnClickListener delete = shadowOf((View) slot.findViewById(R.id.pic_explorer_btn_delete)).getOnClickListener();
        assertEquals(3, (int) ReflectionHelpers.getField(delete, "position"));
    }
}
