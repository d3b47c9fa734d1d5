package com.taobao.apad;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.SearchBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SearchGoodsShopTest {

    @Test
    public void searchListsTheGoodsWhoseTitlesHoldTheWord() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity activity = AppStart.start();
        android.taobao.util.TaoLog.setLogSwitcher(true);
        activity.findViewById(R.id.navigation_search).performClick();
        AppStart.settle(2);
        View page = XRouter.getCurrentPage().getView();
        SearchBox box = (SearchBox) page.findViewById(R.id.search_search_box);
        box.searchInput.setText("羊毛");
        AppStart.settle(2);
        box.findViewById(R.id.searchButton).performClick();
        AppStart.settle(4);
        System.out.println("== page " + XRouter.getCurrentPage());
        String shown = AppStart.texts(XRouter.getCurrentPage().getView(), new StringBuilder()).toString();
        System.out.println("== shows:\n" + shown);
        unnamed.SearchGoodsFragment result = (unnamed.SearchGoodsFragment) XRouter.getCurrentPage();
        int at = 0;
        while (!((unnamed.GoodsItemData) ((com.veltara.common.dataobject.ItemDataObject) result.listDataLogic.getAdapter().getItem(at)).getData()).getTitle().startsWith("羊毛围巾")) {
            at++;
        }
        result.gridView.performItemClick(null, at, at);
        AppStart.settle(4);
        System.out.println("== page " + XRouter.getCurrentPage());
        System.out.println("== shows:\n" + AppStart.texts(XRouter.getCurrentPage().getView(), new StringBuilder()));
        XRouter.getCurrentPage().getView().findViewById(R.id.select_sku).performClick();
        AppStart.settle(1);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        System.out.println("== dialog:\n" + AppStart.texts(panel, new StringBuilder()));
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        panel.findViewsWithText(found, "灰色", View.FIND_VIEWS_WITH_TEXT);
        System.out.println("== found " + found);
        found.get(0).performClick();
        AppStart.settle(1);
        System.out.println("== dialog:\n" + AppStart.texts(panel, new StringBuilder()));
    }
}
