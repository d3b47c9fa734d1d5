/*
 * Checks that a RateGroupAdapter initialised with an empty filter string reports three groups, the
 * ones it has built in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateGroupAdapterTest {

    @Test
    public void withoutAFilterListTheBuiltInGroupsShow() {
        RateGroupAdapter adapter = new RateGroupAdapter(RuntimeEnvironment.getApplication());
        adapter.initData("");

        assertEquals(3, adapter.getGroupCount());
    }
}
