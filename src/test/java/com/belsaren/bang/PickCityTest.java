/*
 * Robolectric tests drive the city picker three ways: by its letter bar, by its search box and by
 * its current-city header, and each checks the District the picker announces. A subscription made
 * before each test records every EventMsg posted on the default RxBus. picked() lets queued work
 * run and returns the payload of the first recorded message with code 100027, so each test
 * triggers exactly one pick before calling it.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.bang.db.District;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.ui.activity.PickAddressActivity;
import com.belsaren.bang.ui.activity.PickCityAtivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PickCityTest extends AppTest {

    /**
     * A copy-on-write list lets picked() stream over the events while the subscriber may still
     * append to it.
     */
    private final List<EventMsg> events = new CopyOnWriteArrayList<>();

    @Before
    public void recordEvents() {
        // The subscription is made before any screen is launched, so an event posted during the
        // test is never missed.
        RxBus.getDefault().toObservable(EventMsg.class).subscribe(e -> events.add((EventMsg) e));
    }

    /** The District the picker sent to the screen that opened it. */
    private District picked() {
        // Idling first delivers anything still queued on the main looper. get() throws when no
        // 100027 message arrived, which fails the test.
        Screens.idle();
        return (District) events.stream().filter(e -> e.msgCode == 100027).findFirst().get().msgObj;
    }

    private static void touch(View bar, int action, float y) {
        // Only y picks the letter. The event sits at the horizontal middle of the bar, with down
        // time and event time both 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void touchingALetterShowsItsFirstCityWhichIsPickedForTheAddressPicker() {
        // Location permissions are granted up front, and the caller must show 福州市 before the
        // picker opens, so the later change to 厦门市 can only come from the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity caller = Screens.launch(PickAddressActivity.class);
        TextView callerCity = caller.findViewById(R.id.current_city_tv);
        Screens.waitUntil(() -> "福州市".equals(callerCity.getText().toString()));
        caller.findViewById(R.id.pick_city_ll).performClick();
        PickCityAtivity pick = (PickCityAtivity) Screens.next();
        View bar = pick.findViewById(R.id.side_letter_bar);
        TextView overlay = pick.findViewById(R.id.tv_letter_overlay);
        // Splitting the bar's height into 26 letter slots puts X at index 23, so the middle of its
        // slot is height × 23.5 / 26. For example, a 520 px bar gives y = 470.
        float y = bar.getHeight() * ('X' - 'A' + 0.5f) / 26;
        touch(bar, MotionEvent.ACTION_DOWN, y);
        assertEquals("X", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        touch(bar, MotionEvent.ACTION_UP, y);
        assertEquals(View.GONE, overlay.getVisibility());
        // Idling lets the list finish its jump, so child 0 below is the first city under X.
        Screens.idle();

        View row = ((ListView) pick.findViewById(R.id.listview_all_city)).getChildAt(0);
        assertEquals("X", ((TextView) row.findViewById(R.id.city_letter_tv)).getText().toString());
        TextView name = row.findViewById(R.id.city_name_tv);
        assertEquals("厦门市", name.getText().toString());
        name.performClick();
        District city = picked();
        assertEquals("厦门市", city.getName());
        assertEquals("194", city.getCity_code());
        // The picker finishes itself, and the caller relabels its city from the same event.
        assertTrue(pick.isFinishing());
        assertEquals("厦门市", callerCity.getText().toString());
    }

    @Test
    public void aSearchedCityIsPickedFromTheResultsAndAnUnknownOneShowsTheEmptyHint() {
        PickCityAtivity pick = Screens.launch(PickCityAtivity.class);
        EditText search = pick.findViewById(R.id.search_et);
        ListView results = pick.findViewById(R.id.listview_search_result);
        search.setText("杭州");
        Screens.idle();
        assertEquals(1, results.getCount());
        // The empty hint is checked before idling and the count after it. The hint changes as soon
        // as the text does, while the result list only empties once queued work has run.
        search.setText("东京");
        assertEquals(View.VISIBLE, pick.findViewById(R.id.empty_view).getVisibility());
        assertTrue(Screens.texts(pick).contains("没有找到该城市"));
        Screens.idle();
        assertEquals(0, results.getCount());

        search.setText("杭州");
        assertEquals(View.GONE, pick.findViewById(R.id.empty_view).getVisibility());
        Screens.idle();
        assertEquals(1, results.getCount());
        View row = results.getChildAt(0);
        assertEquals("杭州市", ((TextView) row.findViewById(R.id.city_name_tv)).getText().toString());
        // Position 0 and id 0 reach the list's item-click listener just as a tap on the first
        // result would.
        results.performItemClick(row, 0, 0);
        District city = picked();
        assertEquals("杭州市", city.getName());
        assertEquals("179", city.getCity_code());
        assertEquals(30.287459, city.getLatitude(), 1e-6);
    }

    @Test
    public void theCurrentCityEntryPicksThatCityFromTheDatabase() {
        PickCityAtivity pick = Screens.launch(PickCityAtivity.class);
        // The first child of the all-city list is the header row holding the current city. It
        // reads 福州, yet the District that comes back has the full name 福州市 and code 300.
        View row = ((ListView) pick.findViewById(R.id.listview_all_city)).getChildAt(0);
        TextView current = row.findViewById(R.id.header_current_city_tv);
        assertEquals("福州", current.getText().toString());
        current.performClick();
        District city = picked();
        assertEquals("福州市", city.getName());
        assertEquals("300", city.getCity_code());
    }
}
