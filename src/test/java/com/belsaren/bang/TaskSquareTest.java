/*
 * Tests the task tabs of the main screen. The nearby tab must sort tasks by distance, load a
 * second page and show a pulled-in new task first. The recommended tab must list other users'
 * tasks that match my tags, narrow to one tag, and show an empty state without tags. The remaining
 * tests cover joining a task from that list. The device location is set through
 * LocationClient.sDeviceLocation and put back after every test. tab selects a page and returns its
 * fragment's view; pull fires a refresh the way a finished drag would; publish places a task a
 * given number of metres north of HERE.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.AddProTagActivity;
import com.belsaren.bang.ui.activity.task.JoinTaskActivity;
import com.belsaren.bang.ui.fragment.task.NearbyTaskFragment;
import com.belsaren.bang.ui.fragment.task.RecommendTaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TaskSquareTest extends AppTest {

    /**
     * Captured at class load, so it is the device location before any test changed it;
     * deviceBackHome restores it.
     */
    private static final LatLng FUZHOU = LocationClient.sDeviceLocation;
    /** Shanghai: far from where other tests publish (Fuzhou), so this test's tasks come first. */
    private static final LatLng HERE = new LatLng(31.2365, 121.4820);

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void deviceBackHome() {
        LocationClient.sDeviceLocation = FUZHOU;
    }

    /** Selects a tab of the main screen; the view of the page (or of a page inside it) of that class. */
    private static View tab(Activity main, int index, Class<? extends Fragment> page) {
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(index);
        // Runs the looper so the pager attaches the selected page's fragments before they are
        // searched.
        Screens.idle();
        // For each top-level fragment, checks its direct child fragments first and then the
        // fragment itself, returning the view of the first match. Only one level of nesting is
        // searched; finding nothing fails the test.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            List<Fragment> all = new ArrayList<>(f.getChildFragmentManager().getFragments());
            all.add(f);
            for (Fragment each : all) {
                if (page.isInstance(each)) {
                    return each.getView();
                }
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /**
     * Reads the text of the view with this id in each laid-out row, skipping rows that lack it or
     * where it is not shown. The view is assumed to be a TextView.
     */
    private static List<String> texts(RecyclerView list, int id) {
        return Screens.rows(list).stream().map(row -> (View) row.findViewById(id))
                .filter(v -> v != null && v.isShown())
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    private static List<String> contents(RecyclerView list) {
        return texts(list, R.id.task_content_tv);
    }

    /**
     * A user's pull: the layout calls its refresh listener once its spinner has moved into place,
     * an animation Robolectric never draws, so the listener is called as that moment would.
     */
    private static void pull(SwipeRefreshLayout swipe) {
        try {
            // mListener is private, so it is read by reflection. setRefreshing(true) comes first
            // so the spinner is in the refreshing state when the listener runs, as after a real
            // drag.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private long publish(long owner, String desc, double metresNorth) {
        long id = server.createTask(owner, desc, "50,80");
        // Divides by 111195 metres per degree of latitude. For example, 300 m north adds about
        // 0.002698 degrees; longitude stays the same.
        server.placeTask(id, HERE.latitude + metresNorth / 111195, HERE.longitude);
        return id;
    }

    @Test
    public void theNearbyTabListsTasksNearestFirstRefreshesAndPages() {
        LocationClient.sDeviceLocation = HERE;
        long owner = server.createUser("15800090001", "secret123");
        server.createUser("15800090002", "secret123");
        List<String> nearestFirst = new ArrayList<>();
        // The expected texts carry the label each row shows before the description.
        for (int i = 0; i < 21; i++) {
            nearestFirst.add("服务描述: 附近任务" + i);
        }
        for (int i = 0; i < 21; i++) {
            // Because 8 and 21 share no factor, i*8 % 21 visits every rank 0 to 20 exactly once:
            // 0, 8, 16, 3, 11 and so on. Rank r is placed 100 + r*100 m away, so rank 0 is at 100
            // m and rank 20 at 2100 m.
            int rank = i * 8 % 21; // published in an order unlike their distance
            publish(owner, "附近任务" + rank, 100 + rank * 100);
        }
        // A task with no placement must never appear on the nearby tab.
        server.createTask(owner, "没有位置的任务", "");

        Activity main = signIn("15800090002", "secret123");
        View page = tab(main, 1, NearbyTaskFragment.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick(); // 定位请求: 知道了
        RecyclerView list = page.findViewById(R.id.task_rcv);
        // Waits for more than 20 items, then compares the first 20 rows against the nearest
        // twenty.
        Screens.waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() > 20);
        assertEquals(nearestFirst.subList(0, 20), contents(list).subList(0, 20));
        // The stored budget "50,80" shows as "50-80".
        assertEquals("50-80", texts(list, R.id.money_tv).get(0));

        // the end of the list asks for the tasks beyond the last one shown
        Screens.waitUntil(() -> contents(list).contains(nearestFirst.get(20)));
        assertEquals(nearestFirst, contents(list).subList(0, 21));
        assertTrue(contents(list).stream().noneMatch(t -> t.contains("没有位置的任务")));

        // a task published meanwhile right here shows first after a pull
        publish(owner, "刚发布的任务", 20);
        pull(page.findViewById(R.id.swipe_fresh));
        Screens.waitUntil(() -> contents(list).get(0).equals("服务描述: 刚发布的任务"));
        assertEquals(nearestFirst.subList(0, 19), contents(list).subList(1, 20));
    }

    @Test
    public void theRecommendedTabListsTasksMatchingMyTagsAndATagNarrowsThem() {
        long owner = server.createUser("15800090003", "secret123");
        long me = server.createUser("15800090004", "secret123");
        server.addProTag(me, "古筝调音", "");
        server.addProTag(me, "鱼缸清洗", "");
        server.createTask(owner, "家里古筝调音", "100");
        server.createTask(owner, "周末搬家", "200");
        server.createTask(owner, "客厅鱼缸清洗换水", "");
        server.createTask(me, "我的鱼缸清洗", "");

        Activity main = signIn("15800090004", "secret123");
        View page = tab(main, 2, RecommendTaskFragment.class);
        RecyclerView list = page.findViewById(R.id.task_rcv);
        Screens.waitUntil(() -> list.isShown() && contents(list).size() == 2);
        // Both the set and the order of the two matching tasks are asserted.
        assertEquals(Arrays.asList("服务描述: 客厅鱼缸清洗换水", "服务描述: 家里古筝调音"), contents(list));
        RecyclerView tags = page.findViewById(R.id.pro_tag_rcv);
        // The tag bar starts with an all-tags entry, followed by my tags.
        assertEquals(Arrays.asList("全部能力", "古筝调音", "鱼缸清洗"), texts(tags, R.id.pro_name_tv));

        // Row 1 is my first tag, so the list narrows to its single task.
        Screens.rows(tags).get(1).performClick();
        Screens.waitUntil(() -> contents(list).size() == 1);
        assertEquals(Arrays.asList("服务描述: 家里古筝调音"), contents(list));
    }

    @Test
    public void withoutTagsTheRecommendedTabAsksForOneAndListsNothing() {
        server.createUser("15800090005", "secret123");
        Activity main = signIn("15800090005", "secret123");
        View page = tab(main, 2, RecommendTaskFragment.class);
        // With no tags, the empty-task state and the add-a-tag prompt show while the tag menu
        // stays hidden.
        Screens.waitUntil(() -> page.findViewById(R.id.task_empty_ll).isShown());
        assertTrue(page.findViewById(R.id.empty_pro_ll).isShown());
        assertFalse(page.findViewById(R.id.pro_menu_rl).isShown());
        assertTrue(Screens.texts(page).contains("暂无推荐任务"));

        page.findViewById(R.id.empty_pro_ll).performClick();
        assertTrue(Screens.next() instanceof AddProTagActivity);
    }

    /** Signs in and opens the one recommended task from the list. */
    private Activity openRecommended(String phone) {
        // Expects exactly one recommended task, so the user must hold a matching tag before this
        // is called.
        Activity main = signIn(phone, "secret123");
        RecyclerView list = tab(main, 2, RecommendTaskFragment.class).findViewById(R.id.task_rcv);
        Screens.waitUntil(() -> list.isShown() && contents(list).size() == 1);
        Screens.rows(list).get(0).performClick();
        Activity join = Screens.next();
        assertTrue(join instanceof JoinTaskActivity);
        return join;
    }

    @Test
    public void joiningATaskFromTheListAddsMeToItsGroupChatWhichOpens() {
        long owner = server.createUser("15800090006", "secret123");
        long me = server.createUser("15800090007", "secret123");
        // The tag id is kept so the join card sent to the owner can be checked for it.
        long tag = server.addProTag(me, "阳台防水", "");
        long task = server.createTask(owner, "阳台防水补漏", "60,90");

        Activity join = openRecommended("15800090007");
        List<String> shown = Screens.texts(join);
        assertTrue(shown.contains("阳台防水补漏"));
        // The budget "60,90" shows as "¥ 60 - 90".
        assertTrue(shown.contains("¥ 60 - 90"));
        assertTrue(shown.contains(server.nickname(owner)));

        join.findViewById(R.id.join_task_ll).performClick();
        Activity chat = Screens.awaitNext();
        assertTrue(chat instanceof GroupChatActivity);
        assertEquals("加入请求发送成功", ShadowToast.getTextOfLatestToast());
        // Members are listed owner first, then me.
        assertEquals(Arrays.asList(owner, me), server.members(task));
        // the owner gets the join card, with the tag that matched me
        assertTrue(server.inbox(owner).stream().anyMatch(m -> m.getType() == 1001
                && m.getFrom().equals(String.valueOf(me)) && m.getContent().contains("\"tag_id\":" + tag)));
        RecyclerView messages = chat.findViewById(R.id.msg_rcv);
        Screens.waitUntil(() -> messages.getAdapter() != null && Screens.rows(messages).stream()
                .anyMatch(row -> Screens.texts(row).contains("你已加入群聊，可以与需求者讨论")));
    }

    @Test
    public void aTaskSomeoneTookMeanwhileCannotBeJoined() {
        long owner = server.createUser("15800090008", "secret123");
        long me = server.createUser("15800090009", "secret123");
        long other = server.createUser("15800090010", "secret123");
        server.addProTag(me, "油烟机清洗", "");
        long task = server.createTask(owner, "油烟机清洗", "");

        Activity join = openRecommended("15800090009");
        // The task is taken only after the join screen has loaded, so the screen still offers
        // joining and the refusal comes from the server.
        server.takeTask(task, other);
        join.findViewById(R.id.join_task_ll).performClick();
        Screens.waitUntil(() -> "任务已有人接单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.members(task).contains(me));
        // A refused join starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
