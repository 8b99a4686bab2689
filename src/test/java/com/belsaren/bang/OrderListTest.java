package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.ui.activity.mine.orderlist.MyOrderListActivity;
import com.belsaren.bang.ui.activity.task.TaskCommitActivity;
import com.belsaren.bang.ui.activity.task.TaskDetailActivity;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class OrderListTest extends AppTest {

    /** My orders, from its entry on the main screen once I am signed in. */
    private Activity openOrders(String phone) {
        Activity orders = open(signIn(phone, "secret123"), R.id.main_order_tv);
        assertTrue(orders instanceof MyOrderListActivity);
        return orders;
    }

    /** The list of the tab shown. */
    private static RecyclerView list(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Each page is a fragment from SlidingPagerAdapter whose view holds its own list, so the
        // current item picks the list of the tab shown.
        return ((SlidingPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.data_rcv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The order rows shown (not the list's end footer). */
    private static List<View> rows(Activity orders) {
        RecyclerView list = list(orders);
        // A hidden list counts as no rows, and rows without desc_tv, such as the end footer, are
        // left out.
        return list.isShown() ? Screens.rows(list).stream().filter(row -> row.findViewById(R.id.desc_tv) != null)
                .collect(Collectors.toList()) : Arrays.asList();
    }

    /** "description status" of each order shown. */
    private static List<String> orders(Activity orders) {
        // Gives strings such as "清洗空调 待付款", so a whole list can be compared in one assertion.
        return rows(orders).stream().map(row -> text(row, R.id.desc_tv) + " " + text(row, R.id.task_status_tv))
                .collect(Collectors.toList());
    }

    private static View row(Activity orders, String desc) {
        return rows(orders).stream().filter(row -> text(row, R.id.desc_tv).equals(desc))
                .findFirst().orElseThrow(() -> new AssertionError(desc + " not shown"));
    }

    private static void tab(Activity orders, String title) {
        // Tab views sit under the first child of tab_view_2; matching is by exact title, and
        // idling lets the list reload.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_view_2)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError(title + " not a tab");
    }

    /** The title's right button switches between the orders I published and those I took. */
    private static void switchSide(Activity orders) {
        orders.findViewById(R.id.right_menu_ll).performClick();
        // Runs 600 ms of scheduled work so the other side's list has replaced the first.
        Screens.idleFor(600);
    }

    private long task(long owner, long taker, String desc, String price, boolean paid) {
        // A null price creates the task with an empty price and makes no offer, leaving it waiting
        // for one; with a price that amount is offered, and paid then pays it.
        long id = server.createTask(owner, desc, price == null ? "" : price);
        server.takeTask(id, taker);
        if (price != null) {
            server.offerTask(id, price);
        }
        if (paid) {
            server.payTask(id);
        }
        return id;
    }

    @Test
    public void myPublishedAndTakenOrdersShowWithTheirStatusesAndATabFiltersThem() {
        long me = server.createUser("13700120001", "secret123");
        long other = server.createUser("13700120002", "secret123");
        server.addProTag(me, "家具组装", "");
        task(me, other, "修剪草坪", null, false);
        task(me, other, "清洗空调", "80", false);
        task(me, other, "粉刷墙面", "300", true);
        // Never taken, so it must not be among the three published orders.
        server.createTask(me, "还没人接的任务", "");
        // Taken by me and delivered, so it shows only on the taken side, waiting for acceptance.
        long shelf = task(other, me, "组装书柜", "60", true);
        server.deliverTask(shelf, "装好了");

        Activity orders = openOrders("13700120001");
        assertEquals("我的发布", ((TextView) orders.findViewById(R.id.right_tv)).getText().toString());
        Screens.waitUntil(() -> orders(orders).size() == 3);
        // Newest first, in reverse order of creation, with the status following each stage: paid,
        // offered but unpaid, no offer yet.
        assertEquals(Arrays.asList("粉刷墙面 服务中", "清洗空调 待付款", "修剪草坪 待报价"), orders(orders));
        List<String> offered = Screens.texts(row(orders, "清洗空调"));
        // The offered row must show the provider label, the amount with two decimals and a pay
        // button; the row's texts go into the failure message.
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList("服务方：", "¥", "80.00", "去付款")));

        tab(orders, "待付款");
        Screens.waitUntil(() -> orders(orders).equals(Arrays.asList("清洗空调 待付款")));

        // the orders I took: none waits for payment; all of them, with my tags above
        switchSide(orders);
        assertEquals("我的技能", ((TextView) orders.findViewById(R.id.right_tv)).getText().toString());
        Screens.waitUntil(() -> orders(orders).isEmpty());
        tab(orders, "全部");
        Screens.waitUntil(() -> orders(orders).equals(Arrays.asList("组装书柜 待验收")));
        assertTrue(Screens.texts(row(orders, "组装书柜")).contains("需求方："));
        assertTrue(orders.findViewById(R.id.pro_tag_rl).isShown());
        View tag = Screens.rows(orders.findViewById(R.id.pro_tag_rcv)).get(0);
        assertEquals("家具组装", text(tag, R.id.name_tv));
        // My tag is shown above the list, and its first entry is selected.
        assertTrue(tag.findViewById(R.id.name_tv).isSelected());
    }

    @Test
    public void anOrderOpensTheScreenItsStatusCallsFor() {
        long owner = server.createUser("13700120003", "secret123");
        long me = server.createUser("13700120004", "secret123");
        long drain = task(owner, me, "疏通下水道", null, false);
        task(owner, me, "更换灯泡", "30", true);

        Activity orders = openOrders("13700120004");
        switchSide(orders);
        // As taker, the paid order is listed above the one still waiting for my offer.
        Screens.waitUntil(() -> orders(orders).equals(Arrays.asList("更换灯泡 服务中", "疏通下水道 待报价")));

        // waiting for my offer: 去报价 opens the offer screen for that task
        row(orders, "疏通下水道").findViewById(R.id.go_offer_tv).performClick();
        Activity offer = Screens.next();
        assertTrue(offer instanceof TaskOfferActivity);
        ((EditText) offer.findViewById(R.id.whole_fee_et)).setText("118");
        offer.findViewById(R.id.confirm_offer_tv).performClick();
        Screens.waitUntil(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
        // An offer of 118 is stored as 118.00, and the order then moves to waiting for payment.
        assertEquals("118.00", server.task(drain).get("amount").getAsString());
        Screens.waitUntil(() -> orders(orders).contains("疏通下水道 待付款"));

        // paid and in service: 去提交 opens the commit screen with the order's fees
        row(orders, "更换灯泡").findViewById(R.id.go_commit_tv).performClick();
        Activity commit = Screens.next();
        assertTrue(commit instanceof TaskCommitActivity);
        List<View> fees = Screens.rows(commit.findViewById(R.id.offer_fee_rcv));
        assertEquals(1, fees.size());
        // A single fee row, labelled with its index 1.
        assertTrue(Screens.texts(fees.get(0)).toString(), Screens.texts(fees.get(0)).contains("1.任务费用"));

        // the order itself opens its detail
        row(orders, "疏通下水道").performClick();
        Activity detail = Screens.next();
        assertTrue(detail instanceof TaskDetailActivity);
        Screens.waitUntil(() -> Screens.texts(detail).contains("疏通下水道"));
    }
}
