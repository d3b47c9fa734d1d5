/*
 * Builds a MultiPortAdapter with two rank sections and recycles the row made for position 0 into
 * position 1. It then clicks that row's more button and checks, through the default EventBus, that
 * the category posted equals the position stored in item 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.apad.R;
import com.taobao.apad.shop.model.multiend.section.RankSectionData;
import com.taobao.apad.shop.model.multiend.section.SectionData;
import com.taobao.apad.shop.view.ShopCategoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MultiPortAdapterTest {

    /**
     * A subscriber for the category event. EventBus calls onEvent by its name, and the last
     * category received is kept for the assertion.
     */
    public static class Categories {
        int last;

        public void onEvent(ShopCategoryView.CategoryEvent event) {
            last = event.getCat();
        }
    }

    @Test
    public void aRecycledMoreRowOpensTheCategoryOfItsOwnSection() {
        MultiPortAdapter adapter = new MultiPortAdapter(RuntimeEnvironment.getApplication(), null, 3, 0);
        adapter.addAll(rankSection("排行一", "11"));
        adapter.addAll(rankSection("排行二", "22"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        Categories categories = new Categories();
        EventBus.getDefault().register(categories);

        // the first section's "more" row, scrolled away, comes back as the second section's
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        row.findViewById(R.id.more_btn).performClick();

        assertEquals(((LoadMoreItemData) adapter.getItem(1)).position, categories.last);
        // Unregistering takes the subscriber off the shared default bus for later tests. It does
        // not happen if the assertion fails first.
        EventBus.getDefault().unregister(categories);
    }

    /**
     * Makes a rank-list section with only its title and category id set.
     */
    private static RankSectionData rankSection(String title, String catId) {
        RankSectionData section = new RankSectionData();
        section.mSectionType = SectionData.SectionType.ITEM_RANK_LIST;
        section.setTitle(title);
        section.setCatId(catId);
        return section;
    }
}
