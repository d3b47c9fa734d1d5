package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class AddressPagesTest {

    private MainActivity activity;
    private JsonObject user;

    // signed in through the login window as data.json's first user
    private void start() {
        activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        user = AppStart.server().data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String texts(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    // the address list, from its row on My Taobao
    private View addressList() {
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        ListView rows = (ListView) XRouter.getCurrentPage().getView().findViewById(R.id.listView);
        // Only the rows laid out as children are searched, and every row whose texts hold the
        // title is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(activity.getString(R.string.mytao_delivery_address_title))) {
                rows.getChildAt(i).performClick();
            }
        }
        AppStart.settle(3);
        // The address pages open in a dialog, so its decor view, not the activity's, holds their
        // views.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The postcode is always the same valid value, so only name, mobile and detail vary between
     * jobs.
     */
    private static void type(View form, String name, String mobile, String detail) {
        ((TextView) form.findViewById(R.id.address_name)).setText(name);
        ((TextView) form.findViewById(R.id.address_mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.address_postcode)).setText("310000");
        ((TextView) form.findViewById(R.id.address_detail)).setText(detail);
    }

    // one app start a JVM (the router and account manager are process singletons): the jobs run in turn
    @Test
    public void addressJobs() {
        start();
        // The order matters: adding makes three addresses, the empty-name job expects three still,
        // and deleting then leaves two.
        addsAnAddressWithItsRegionFromTheDivisionLists();
        editsAnAddress();
        setsTheDefaultAddress();
        anAddressWithAnEmptyNameIsNotSent();
        deletesAnAddress();
    }

    private void addsAnAddressWithItsRegionFromTheDivisionLists() {
        View window = addressList();
        assertTrue(texts(window), texts(window).contains("文三路100号"));

        tapRightButton(window, R.string.mytao_2_address_title_new);
        AppStart.settle(2);
        type(window, "李四", "13900000000", "网商路599号一楼");
        window.findViewById(R.id.address_region).performClick();
        AppStart.settle(3);
        // The region picker is a popup window; confirming without scrolling takes its first
        // selection, which the add job expects to be 浙江省杭州市西湖区.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.layout_address_picker_confirmButton).performClick();
        tapRightButton(window, R.string.mytao_2_address_title_save);
        AppStart.settle(3);

        JsonArray addresses = user.getAsJsonArray("addresses");
        assertEquals(3, addresses.size());
        // The new address is appended, so with two addresses in the data it is at index 2.
        JsonObject added = addresses.get(2).getAsJsonObject();
        assertEquals("李四", added.get("name").getAsString());
        assertEquals("浙江省杭州市西湖区", added.get("province").getAsString() + added.get("city").getAsString() + added.get("area").getAsString());
        assertTrue(texts(window), texts(window).contains("网商路599号一楼"));
    }

    // the title bar's right button, shown with the text its face gives it
    private void tapRightButton(View window, int text) {
        TextView button = (TextView) window.findViewById(R.id.muti_confirm);
        assertTrue(button.isShown());
        // The right button's text tells which face is shown, so a wrong face fails here before the
        // click.
        assertEquals(activity.getString(text), button.getText().toString());
        button.performClick();
    }

    // the detail face of the list's row
    private static View openAddress(View window, int row) {
        ListView list = (ListView) window.findViewById(R.id.deliverlist);
        // The position and the id passed are both the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        AppStart.settle(2);
        return window;
    }

    private void editsAnAddress() {
        View window = openAddress(addressList(), 0);
        ((TextView) window.findViewById(R.id.address_name)).setText("王五");
        // On the detail face the same right button saves the edited form.
        window.findViewById(R.id.muti_confirm).performClick();
        AppStart.settle(3);

        JsonObject address = user.getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("王五", address.get("name").getAsString());
        // The area is checked too, to show that saving an edited name keeps the other fields.
        assertEquals("西湖区", address.get("area").getAsString());
        assertTrue(texts(window), texts(window).contains("王五"));
    }

    private void setsTheDefaultAddress() {
        View window = openAddress(addressList(), 1);
        window.findViewById(R.id.address_status_button).performClick();
        AppStart.settle(3);

        JsonArray addresses = user.getAsJsonArray("addresses");
        // Making row 1 the default also clears the flag on row 0.
        assertEquals(false, addresses.get(0).getAsJsonObject().get("default").getAsBoolean());
        assertEquals(true, addresses.get(1).getAsJsonObject().get("default").getAsBoolean());
    }

    private void deletesAnAddress() {
        View window = openAddress(addressList(), 1);
        window.findViewById(R.id.address_delete_button).performClick();
        AppStart.settle(1);
        // Deleting asks first; the confirm dialog's OK button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_ok).performClick();
        AppStart.settle(3);

        assertEquals(2, user.getAsJsonArray("addresses").size());
        assertTrue(texts(window), !texts(window).contains("江南大道200号"));
    }

    private void anAddressWithAnEmptyNameIsNotSent() {
        View window = addressList();
        // The first tap, on the list face, opens the new form; the second one tries to save it.
        window.findViewById(R.id.muti_confirm).performClick();
        AppStart.settle(2);
        type(window, "", "13900000000", "网商路599号一楼");
        window.findViewById(R.id.muti_confirm).performClick();
        AppStart.settle(2);

        // The count stays at three, the count after the add job, and the app's own empty-name
        // message is toasted instead.
        assertEquals(3, user.getAsJsonArray("addresses").size());
        assertEquals(activity.getString(R.string.mytao_2_address_fullname_empty_error),
                ShadowToast.getTextOfLatestToast());
    }
}
