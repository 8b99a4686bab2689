/*
 * These UI tests drive the profile screens end to end against the server object inherited from
 * AppTest. Each test seeds users, and sometimes tags or a task, on that server, signs in, then
 * launches screens and taps views. It checks both the text on screen and what the server stored.
 * Every test uses its own phone numbers. Screens.waitUntil holds each check until the asynchronous
 * loads have landed. The helpers read a TextView's text, gather the WheelPicker views in a dialog
 * and tap a wheel row by its text.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belsaren.bang.ui.activity.mine.EditMyInfoActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.MyProTagListActivity;
import com.belsaren.bang.ui.activity.otherpage.OtherPersonalPageActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyInfoTest extends AppTest {

    /**
     * The view is cast to TextView, so an id of a non-text view throws ClassCastException;
     * EditText ids such as nick_et work because EditText is a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This is a depth-first, pre-order walk, so pickers are collected in layout order; a
     * WheelPicker's own children are not searched.
     */
    private static void pickers(View view, List<WheelPicker> out) {
        if (view instanceof WheelPicker) {
            out.add((WheelPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row with the text in the dialog's wheel column. */
    private static void pick(Dialog dialog, int column, String row) {
        // The column index counts the pickers in the order pickers found them in the dialog's view
        // tree.
        List<WheelPicker> columns = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns);
        // The picker's first child is taken as the row container, and each row is cast to
        // TextView, so a non-text row throws.
        ViewGroup rows = (ViewGroup) columns.get(column).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // This is reached only when no row's text matched exactly; "3" does not match "03".
        throw new AssertionError("no row " + row);
    }

    @Test
    public void myNicknameSexAndBirthdayAreSavedAndShownOnMyPage() {
        String phone = "13700080001";
        long uid = server.createUser(phone, "secret123");
        server.addProTag(uid, "家电维修", "修空调、冰箱");
        signIn(phone, "secret123");
        // This waits for the signed-in account's nickname to load before any screen is opened.
        Screens.waitUntil(() -> AccountUtil.getUserNick() != null);

        // my page, opened from my tag list on my tag
        Activity list = Screens.launch(MyProTagListActivity.class);
        RecyclerView shown = list.findViewById(R.id.show_rcv);
        // One row is expected, the single tag added on the server above.
        Screens.waitUntil(() -> shown.isShown() && shown.getAdapter().getItemCount() == 1);
        Screens.rows(shown).get(0).performClick();
        Activity page = Screens.next();
        Screens.idle();
        // In every test the expected default nickname ends with the last four digits of the user's
        // phone.
        assertEquals("用户0001", text(page, R.id.nick_tv));
        assertTrue(Screens.texts(page).contains("修空调、冰箱"));

        page.findViewById(R.id.personal_info_ll).performClick();
        Activity edit = Screens.next();
        assertTrue(edit instanceof EditMyInfoActivity);
        // A fresh account shows "不展示" for sex and an empty area before any edit.
        Screens.waitUntil(() -> "不展示".equals(text(edit, R.id.sex_tv)));
        assertEquals("", text(edit, R.id.area_tv));
        ((EditText) edit.findViewById(R.id.nick_et)).setText("小王师傅");
        edit.findViewById(R.id.pick_sex_ll).performClick();
        // The latest dialog is the one opened by the click just before.
        Dialog sex = ShadowDialog.getLatestDialog();
        pick(sex, 0, "女");
        sex.findViewById(R.id.confirm_tv).performClick();
        assertEquals("女", text(edit, R.id.sex_tv));
        edit.findViewById(R.id.pick_birth_ll).performClick();
        Dialog birth = ShadowDialog.getLatestDialog();
        // The birthday wheels are year, month and day in columns 0, 1 and 2.
        pick(birth, 0, "1990");
        pick(birth, 1, "3");
        pick(birth, 2, "7");
        birth.findViewById(R.id.confirm_tv).performClick();
        // The edit screen shows the picked date unpadded; after a reload it is shown padded, as
        // checked below.
        assertEquals("1990-3-7", text(edit, R.id.birth_tv));
        edit.findViewById(R.id.right_menu_ll).performClick();
        // The save is done once the edit screen finishes, so the server checks come after this
        // wait.
        Screens.waitUntil(edit::isFinishing);

        assertEquals("小王师傅", server.nickname(uid));
        // Picking "女" is stored on the server as sex 2.
        assertEquals(2, server.sex(uid));
        // birth is treated as seconds and multiplied by 1000 for Date's milliseconds.
        assertEquals("1990-03-07", new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.birth(uid) * 1000)));
        Screens.waitUntil(() -> "小王师傅".equals(text(page, R.id.nick_tv)));

        // opened again, the screen shows what the server keeps
        page.findViewById(R.id.header_iv).performClick();
        Activity again = Screens.next();
        Screens.waitUntil(() -> "女".equals(text(again, R.id.sex_tv)));
        assertEquals("1990-03-07", text(again, R.id.birth_tv));
        assertEquals("小王师傅", text(again, R.id.nick_et));
    }

    @Test
    public void anotherUsersPageShowsTheirTagsAsTabs() {
        long me = server.createUser("13700080011", "secret123");
        long other = server.createUser("13700080012", "secret123");
        server.addProTag(other, "搬家", "周末可以帮忙搬家");
        server.addProTag(other, "开锁", "");
        long task = server.createTask(me, "搬家具", "50");
        server.takeTask(task, other);
        Activity main = signIn("13700080011", "secret123");
        // The test waits until the server marks this user online before the chat is opened.
        Screens.waitUntil(() -> server.isOnline(me));

        // the sender's avatar in the task chat -> their card -> their page
        Activity card = openPeerCard(main, task, other, "我来帮你搬");
        card.findViewById(R.id.other_page_tv).performClick();
        Activity page = Screens.next();
        assertTrue(page instanceof OtherPersonalPageActivity);

        Screens.waitUntil(() -> "用户0012".equals(text(page, R.id.nick_tv)));
        // The tab titles follow the order in which the tags were added.
        assertEquals(Arrays.asList("搬家", "开锁"), Screens.texts(page.findViewById(R.id.tablayout)));
        assertTrue(Screens.texts(page).contains("周末可以帮忙搬家"));
        assertFalse(page.findViewById(R.id.pro_tag_empty_view).isShown());
        // The tab views are the children of the tab layout's first child, so index 1 is the second
        // tab, "开锁".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Screens.idle();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        // "开锁" was added with an empty description, so its page shows the placeholder text.
        assertTrue(Screens.texts(page).contains("暂无服务介绍"));
    }

    @Test
    public void aUserWithoutTagsShowsTheEmptyView() {
        server.createUser("13700080021", "secret123");
        long other = server.createUser("13700080022", "secret123");
        signIn("13700080021", "secret123");

        // This page is opened directly with the other user's uid as a creation parameter, with no
        // navigation through chat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonalPageActivity.class);
        OtherPersonalPageActivity.CreateParam param = new OtherPersonalPageActivity.CreateParam();
        param.uid = other;
        BaseActivity.setCreationParam(intent, param);
        Activity page = Screens.launch(OtherPersonalPageActivity.class, intent);
        Screens.waitUntil(() -> "用户0022".equals(text(page, R.id.nick_tv)));
        // A user without tags gets the empty view, and both the tabs and the pager stay hidden.
        assertTrue(page.findViewById(R.id.pro_tag_empty_view).isShown());
        assertFalse(page.findViewById(R.id.tablayout).isShown());
        assertFalse(page.findViewById(R.id.view_pager).isShown());
        assertTrue(Screens.texts(page).contains("暂无支持的项目"));
    }
}
