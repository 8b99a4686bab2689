/*
 * Drives the address screens against the backend with location permission granted. One test adds
 * an address picked by keyword search in the map picker, checks it on the list and on the server,
 * then deletes it in manage mode. The other checks that a keyword search finds nothing for a place
 * outside the located city.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.PickAddressActivity;
import com.belsaren.bang.ui.activity.mine.address.AddAddressActivity;
import com.belsaren.bang.ui.activity.mine.address.MyAddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class AddressTest extends AppTest {

    /** The user accepts Android's location prompt. */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The picker has located the device (福州) and searches the keyword in that city. */
    private static RecyclerView search(Activity picker, String keyword) {
        // The keyword is set only after the city label shows 福州市, so the search runs in the
        // located city.
        Screens.waitUntil(() -> "福州市".equals(text(picker.getWindow().getDecorView(), R.id.current_city_tv)));
        ((EditText) picker.findViewById(R.id.search_et)).setText(keyword);
        return picker.findViewById(R.id.search_result_rcv);
    }

    @Test
    public void anAddressPickedOnTheMapIsListedAndDeleted() {
        // Gives a different number on each run: 132 and the last eight digits of nanoTime, such as
        // 13212345678 for a value ending 12345678.
        String phone = String.format("132%08d", System.nanoTime() % 100000000);
        long uid = server.createUser(phone, "secret123");
        signIn(phone, "secret123");
        Activity list = Screens.launch(MyAddressListActivity.class);
        // A new user's list starts empty.
        Screens.waitUntil(() -> list.findViewById(R.id.empty_ll).isShown());

        list.findViewById(R.id.add_ll).performClick();
        Activity add = Screens.next();
        assertTrue(add instanceof AddAddressActivity);
        add.findViewById(R.id.pick_address_ll).performClick();
        Activity picker = Screens.next();
        assertTrue(picker instanceof PickAddressActivity);
        RecyclerView results = search(picker, "温泉");
        // The search is expected to yield exactly one result.
        Screens.waitUntil(() -> results.isShown() && results.getAdapter().getItemCount() == 1);
        View row = Screens.rows(results).get(0);
        assertEquals("温泉公园", text(row, R.id.detail_tv));
        assertEquals("鼓楼区五四路105号", text(row, R.id.address_tv));
        row.performClick();
        // Tapping a result closes the picker; returnResult hands its result to the add screen,
        // which fills the address and the detail from it.
        assertTrue(picker.isFinishing());

        Screens.returnResult(picker, add);
        assertEquals("鼓楼区五四路105号", text(add.getWindow().getDecorView(), R.id.address_tv));
        EditText detail = add.findViewById(R.id.detail_et);
        assertEquals("温泉公园", detail.getText().toString());
        detail.setText("温泉公园东门3号楼");
        add.findViewById(R.id.right_menu_ll).performClick();
        // Saving finishes the add screen, and the list is then expected to show the saved address.
        Screens.waitUntil(add::isFinishing);

        RecyclerView shown = list.findViewById(R.id.show_rcv);
        Screens.waitUntil(() -> shown.isShown() && shown.getAdapter().getItemCount() == 1);
        // The server stores the address and the detail joined by one space.
        assertEquals(Collections.singletonList("鼓楼区五四路105号 温泉公园东门3号楼"), server.addresses(uid));
        View listed = Screens.rows(shown).get(0);
        assertEquals(java.util.Arrays.asList("其他", "鼓楼区五四路105号", "默认", "温泉公园东门3号楼"), Screens.texts(listed));

        // manage: select the address and delete it
        list.findViewById(R.id.right_menu_ll).performClick();
        // The manage action switches the list into edit mode, renaming the action and showing the
        // selectable list.
        assertEquals("确定", text(list.getWindow().getDecorView(), R.id.right_tv));
        RecyclerView edit = list.findViewById(R.id.edit_rcv);
        assertTrue(edit.isShown());
        Screens.rows(edit).get(0).performClick();
        assertTrue(Screens.rows(edit).get(0).findViewById(R.id.selected_rbtn).isSelected());
        list.findViewById(R.id.delete_tv).performClick();
        // Deleting the only address empties both the list and the server's records.
        Screens.waitUntil(() -> list.findViewById(R.id.empty_ll).isShown());
        assertFalse(list.findViewById(R.id.data_ll).isShown());
        assertTrue(server.addresses(uid).isEmpty());
        assertFalse(Screens.texts(list).contains("温泉公园东门3号楼"));
    }

    @Test
    public void aPlaceOfAnotherCityIsNotFoundInTheCurrentCity() {
        // The picker needs no sign-in.
        Activity picker = Screens.launch(PickAddressActivity.class);
        RecyclerView results = search(picker, "天安门");
        Screens.waitUntil(() -> picker.findViewById(R.id.search_empty_ll).isShown());
        // A keyword with no match in the located city shows the empty view and hides the results
        // list.
        assertFalse(results.isShown());
        assertTrue(Screens.texts(picker).contains("抱歉，未查询相关地址信息"));
    }
}
