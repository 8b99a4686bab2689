/*
 * UI tests create, configure, switch on and off, and delete a user's pro tags, then check what the
 * server object stores. Before each test, DeviceMedia is installed and storage permissions are
 * granted, so the image picker can list a picture. Each child screen is driven by clicks, and its
 * result is handed to the screen that started it with Screens.returnResult; that result is what
 * fills in the title, description, hours and area. The last test launches the time screen alone
 * with extras and reads its result intent directly.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.mine.MyPersonalPageActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.AddProTagActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.MyProTagListActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.ProTagSettingActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.SettingProTagAreaActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.SettingProTagDescActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.SettingProTagTimeActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.SettingProTagTitleActivity;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ProTagTest extends AppTest {

    @Before
    public void grantStorage() {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first pre-order search that returns the first view, the starting one included, that is
     * an instance of type, or null. It is used on the image picker, whose view ids this test does
     * not use.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView shownList(Activity list, int count) {
        RecyclerView shown = list.findViewById(R.id.show_rcv);
        // Waits until the list is visible and its adapter holds exactly count tags, which shows
        // the list has loaded from the server.
        Screens.waitUntil(() -> shown.isShown() && shown.getAdapter().getItemCount() == count);
        return shown;
    }

    @Test
    public void aTagWithDescriptionPictureDaysAndAreaIsListedAndShownOnMyPage() throws Exception {
        long uid = server.createUser("13700090001", "secret123");
        long home = server.addAddress(uid, "鼓楼区五四路105号", "温泉公园东门", "119.30", "26.08");
        // The returned path is later compared byte for byte with the stored picture.
        String picture = DeviceMedia.takePicture("pro_tag.png", Color.CYAN);
        signIn("13700090001", "secret123");
        Activity list = Screens.launch(MyProTagListActivity.class);
        // The empty state appearing confirms the list loaded with no tags before one is added.
        Screens.waitUntil(() -> list.findViewById(R.id.empty_ll).isShown());
        list.findViewById(R.id.add_pro_tag_ll).performClick();
        Activity add = Screens.next();
        assertTrue(add instanceof AddProTagActivity);

        // Saving without a title only shows a toast, and nothing reaches the server.
        add.findViewById(R.id.right_menu_ll).performClick();
        assertEquals("请输入能力关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(server.proTags(uid).isEmpty());

        add.findViewById(R.id.setting_title_ll).performClick();
        Activity title = Screens.next();
        assertTrue(title instanceof SettingProTagTitleActivity);
        ((EditText) title.findViewById(R.id.pro_tag_title_et)).setText("水管维修");
        title.findViewById(R.id.right_menu_ll).performClick();
        Screens.returnResult(title, add);
        assertEquals("水管维修", text(add, R.id.pro_tag_title_tv));

        add.findViewById(R.id.setting_desc_ll).performClick();
        Activity desc = Screens.next();
        assertTrue(desc instanceof SettingProTagDescActivity);
        ((EditText) desc.findViewById(R.id.desc_et)).setText("上门修水管，十年经验");
        desc.findViewById(R.id.empty_iv).performClick();
        Activity picker = Screens.awaitNext();
        assertTrue(picker instanceof ImageSelectorActivity);
        // The first picture row is selected, and the first Button in the picker's view tree
        // confirms the choice.
        ListView pictures = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ((Button) find(picker.getWindow().getDecorView(), Button.class)).performClick();
        Screens.returnResult(picker, desc);
        desc.findViewById(R.id.right_menu_ll).performClick();
        Screens.returnResult(desc, add);
        assertEquals("上门修水管，十年经验", text(add, R.id.desc_tv));
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.pic_rcv)).getAdapter().getItemCount());

        Thread.sleep(1100); // the title buttons ignore a second tap within a second
        add.findViewById(R.id.right_menu_ll).performClick();
        Screens.waitUntil(() -> add.findViewById(R.id.add_success_ll).isShown());
        add.findViewById(R.id.continue_tv).performClick();
        Activity setting = Screens.next();
        assertTrue(setting instanceof ProTagSettingActivity);
        // These are the defaults the setting screen shows before any change.
        assertEquals("08:00~18:00", text(setting, R.id.receive_time_tv));
        assertEquals("工作日", text(setting, R.id.receive_date_tv));
        assertEquals("GPS 定位", text(setting, R.id.area_tv));

        // working days and hours: Saturday too, from 09:30
        setting.findViewById(R.id.setting_time_ll).performClick();
        Activity time = Screens.next();
        assertTrue(time instanceof SettingProTagTimeActivity);
        time.findViewById(R.id.begin_time_ll).performClick();
        TimePicker begin = time.findViewById(R.id.begin_time_picker);
        begin.setHour(9);
        begin.setMinute(30);
        time.findViewById(R.id.begin_confirm_tv).performClick();
        time.findViewById(R.id.date_ll).performClick();
        // Row 5, the sixth day, adds 周六 to the five weekdays that are preselected. The text lists
        // each day followed by a space.
        Screens.rows(time.findViewById(R.id.date_picker_rcv)).get(5).performClick();
        assertEquals("周一 周二 周三 周四 周五 周六 ", text(time, R.id.selected_day_tv));
        time.findViewById(R.id.right_menu_ll).performClick();
        Screens.returnResult(time, setting);
        assertEquals("09:30~18:00", text(setting, R.id.receive_time_tv));

        // service area: one of my addresses instead of the GPS location
        setting.findViewById(R.id.setting_area_ll).performClick();
        Activity area = Screens.next();
        assertTrue(area instanceof SettingProTagAreaActivity);
        // The switch moves the area from GPS to the user's addresses, and the test waits for the
        // one seeded address to load.
        area.findViewById(R.id.switch_rbtn).performClick();
        RecyclerView addresses = area.findViewById(R.id.address_picker_rcv);
        Screens.waitUntil(() -> addresses.getAdapter().getItemCount() == 1);
        Screens.rows(addresses).get(0).performClick();
        area.findViewById(R.id.right_menu_ll).performClick();
        Screens.returnResult(area, setting);
        assertEquals("鼓楼区五四路105号", text(setting, R.id.area_tv));

        setting.findViewById(R.id.right_menu_ll).performClick();
        Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // One save finishes both the setting screen and the add screen.
        Screens.waitUntil(() -> setting.isFinishing() && add.isFinishing());

        List<JsonObject> stored = server.proTags(uid);
        assertEquals(1, stored.size());
        JsonObject tag = stored.get(0);
        assertEquals("水管维修", tag.get("tag").getAsString());
        assertEquals("上门修水管，十年经验", tag.get("detail").getAsString());
        // The first show_img entry is a key, and server.object returns the bytes stored under it.
        assertArrayEquals(Files.readAllBytes(Paths.get(picture)), server.object(tag.getAsJsonArray("show_img").get(0).getAsString()));
        // Days 1 to 6 match 周一 to 周六, and status 1 goes with the using switch being selected.
        assertEquals("1,2,3,4,5,6", tag.get("recv_day").getAsString());
        assertEquals("09:30", tag.get("recv_begin_time").getAsString());
        assertEquals("18:00", tag.get("recv_end_time").getAsString());
        assertEquals(home, tag.get("address_id").getAsLong());
        assertEquals(1, tag.get("status").getAsInt());

        // The list screen, still open underneath, refreshes to show the new tag.
        RecyclerView shown = shownList(list, 1);
        View row = Screens.rows(shown).get(0);
        assertEquals("水管维修", ((TextView) row.findViewById(R.id.show_name_tv)).getText().toString());
        assertTrue(row.findViewById(R.id.using_rbtn).isSelected());

        Screens.rows(shown).get(0).performClick();
        Activity page = Screens.next();
        assertTrue(page instanceof MyPersonalPageActivity);
        Screens.idle();
        assertTrue(Screens.texts(page).contains("水管维修"));
        assertTrue(Screens.texts(page).contains("上门修水管，十年经验"));

        // editing it again shows the stored area
        list.findViewById(R.id.right_menu_ll).performClick();
        Screens.rows(list.findViewById(R.id.edit_rcv)).get(0).findViewById(R.id.modify_tv).performClick();
        Activity edit = Screens.next();
        assertTrue(edit instanceof ProTagSettingActivity);
        Screens.waitUntil(() -> "鼓楼区五四路105号".equals(text(edit, R.id.area_tv)));
        assertEquals("周一 周二 周三 周四 周五 周六 ", text(edit, R.id.receive_date_tv));
    }

    @Test
    public void aTagIsClosedOpenedAndDeletedFromTheList() {
        long uid = server.createUser("13700090002", "secret123");
        // The id of 开锁 is kept to confirm that it is the tag left after the delete.
        long lock = server.addProTag(uid, "开锁", "");
        server.addProTag(uid, "搬家", "");
        signIn("13700090002", "secret123");
        Activity list = Screens.launch(MyProTagListActivity.class);
        RecyclerView shown = shownList(list, 2);
        assertTrue(Screens.rows(shown).get(0).findViewById(R.id.using_rbtn).isSelected());

        Screens.rows(shown).get(0).findViewById(R.id.using_rbtn).performClick();
        Screens.waitUntil(() -> !Screens.rows(shown).get(0).findViewById(R.id.using_rbtn).isSelected());
        // Switching off stores status 2, and switching on again stores status 1.
        assertEquals(2, server.proTags(uid).get(0).get("status").getAsInt());
        // The toast is checked only after the looper runs 800 ms more, so it is posted some time
        // after the switch changes.
        Screens.idleFor(800);
        assertEquals("禁用成功", ShadowToast.getTextOfLatestToast());

        Screens.rows(shown).get(0).findViewById(R.id.using_rbtn).performClick();
        Screens.waitUntil(() -> Screens.rows(shown).get(0).findViewById(R.id.using_rbtn).isSelected());
        assertEquals(1, server.proTags(uid).get(0).get("status").getAsInt());
        Screens.idleFor(800);
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());

        // edit mode: pick 搬家 and delete it
        list.findViewById(R.id.right_menu_ll).performClick();
        // In edit mode the menu reads 确定, and the edit list and delete button replace the shown
        // list.
        assertEquals("确定", text(list, R.id.right_tv));
        RecyclerView edit = list.findViewById(R.id.edit_rcv);
        assertTrue(edit.isShown() && list.findViewById(R.id.delete_tv).isShown());
        // Row 1 is 搬家, because the shown rows follow the order the tags were added.
        Screens.rows(edit).get(1).performClick();
        assertTrue(Screens.rows(edit).get(1).findViewById(R.id.selected_rbtn).isSelected());
        list.findViewById(R.id.delete_tv).performClick();
        Screens.waitUntil(() -> edit.getAdapter().getItemCount() == 1);
        List<JsonObject> stored = server.proTags(uid);
        assertEquals(1, stored.size());
        assertEquals(lock, stored.get(0).get("id").getAsLong());
        assertEquals("开锁", ((TextView) Screens.rows(edit).get(0).findViewById(R.id.show_name_tv)).getText().toString());
    }

    /** Changing only the hours keeps the working days the screen was given; a cancelled change is not kept. */
    @Test
    public void changingOnlyTheHoursKeepsTheWorkingDays() {
        // The extras seed the screen with 08:00 to 18:00 on days 1 to 5, which it shows as 工作日.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingProTagTimeActivity.class)
                .putExtra("begin_time", "08:00").putExtra("end_time", "18:00").putExtra("work_date", "1,2,3,4,5");
        Activity time = Screens.launch(SettingProTagTimeActivity.class, intent);
        assertEquals("工作日", text(time, R.id.selected_day_tv));
        time.findViewById(R.id.begin_time_ll).performClick();
        ((TimePicker) time.findViewById(R.id.begin_time_picker)).setHour(10);
        // Cancelling drops the hour 10 set on the picker, so the begin time stays 08:00. Only the
        // end change to 20:00 is confirmed.
        time.findViewById(R.id.begin_cancel_tv).performClick();
        assertEquals("08:00", text(time, R.id.begin_time_tv));
        time.findViewById(R.id.end_time_ll).performClick();
        ((TimePicker) time.findViewById(R.id.end_time_picker)).setHour(20);
        time.findViewById(R.id.end_confirm_tv).performClick();
        time.findViewById(R.id.right_menu_ll).performClick();
        // With no caller, the result that saving sets is read straight from the activity's shadow,
        // and work_date comes back unchanged.
        Intent result = shadowOf(time).getResultIntent();
        assertEquals("08:00", result.getStringExtra("begin_time"));
        assertEquals("20:00", result.getStringExtra("end_time"));
        assertEquals("1,2,3,4,5", result.getStringExtra("work_date"));
    }
}
