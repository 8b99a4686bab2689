/*
 * Tests the taker's side of a task: the detail screen, offering a price, committing work with
 * uploaded pictures, and the local album picker. Each test creates an owner and a taker from one
 * shared clock stamp. Most tests then move the task forward on the server (created, taken,
 * offered, paid), sign in as the taker and open its detail screen. openTask reads the shared main
 * field, so each test must set it before calling openTask.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.bang.model.AlbumResultInfo;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.LocalAlbumActivity;
import com.belsaren.bang.ui.activity.LocalUriPicGalleryActivity;
import com.belsaren.bang.ui.activity.task.TaskCommitActivity;
import com.belsaren.bang.ui.activity.task.TaskDetailActivity;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskTest extends AppTest {

    private long owner;
    private long taker;
    private String takerPhone;

    @Before
    public void users() {
        DeviceMedia.install();
        // The last eight digits of nanoTime, zero-padded. The owner gets prefix 137 and the taker
        // 136, for example 13756789012 and 13656789012.
        String stamp = String.format("%08d", System.nanoTime() % 100000000);
        owner = server.createUser("137" + stamp, "secret123");
        takerPhone = "136" + stamp;
        taker = server.createUser(takerPhone, "secret123");
    }

    /**
     * Assigned by each test from signIn and used by openTask as the screen to start detail from.
     */
    private Activity main;

    private Activity openTask(long taskId) {
        // goTaskDetail starts the detail screen from main, and next launches it with that intent.
        TaskDetailActivity.goTaskDetail(main, taskId);
        return Screens.next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Appends one character at a time through the Editable, so the field's input handling sees
     * each keystroke. With "12.345", the third decimal is refused and "12.34" remains.
     */
    private static void type(EditText editText, String keys) {
        for (char c : keys.toCharArray()) {
            editText.getText().append(c);
        }
    }

    @Test
    public void taskDetailShowsTheTaskAsStoredAndAnUnknownTaskShowsTheServersMessage() {
        // A taken task's detail screen must show its status, the owner's name and role, the
        // go-offer button, and no remind button.
        long task = server.createTask(owner, "修理厨房水管", "200");
        server.takeTask(task, taker);
        main = signIn(takerPhone, "secret123");

        Activity detail = openTask(task);
        Screens.waitUntil(() -> text(detail, R.id.task_content_tv).equals("修理厨房水管"));
        assertEquals("订单详情", text(detail, R.id.title_tv));
        assertEquals("待报价", text(detail, R.id.task_status_tv));
        assertEquals(server.nickname(owner), text(detail, R.id.name_tv));
        assertEquals("需求者", text(detail, R.id.pro_tag_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_go_offer_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_remind_offer_tv).getVisibility());

        // For an id the server does not know, the screen shows the server's message as a toast.
        openTask(999999999L);
        Screens.waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takerOffersAPriceWithAtMostTwoDecimals() {
        long task = server.createTask(owner, "搬家", "300");
        server.takeTask(task, taker);
        main = signIn(takerPhone, "secret123");
        Activity detail = openTask(task);
        Screens.waitUntil(() -> detail.findViewById(R.id.bottom_go_offer_tv).isShown());

        detail.findViewById(R.id.bottom_go_offer_tv).performClick();
        Activity offer = Screens.next();
        assertTrue(offer instanceof TaskOfferActivity);
        // the detailed offer's blank row is not sent
        offer.findViewById(R.id.detail_fee_rbtn).performClick();
        // The detailed offer's blank row makes confirm refuse, and offer_status stays 0.
        // detail_fee_rbtn is tapped again before the whole-fee field is used.
        offer.findViewById(R.id.confirm_offer_tv).performClick();
        Screens.waitUntil(() -> "有未填写完整的报价项，请先完善".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.task(task).get("offer_status").getAsInt());
        offer.findViewById(R.id.detail_fee_rbtn).performClick();
        EditText fee = offer.findViewById(R.id.whole_fee_et);
        type(fee, "12.345");
        assertEquals("12.34", fee.getText().toString());
        offer.findViewById(R.id.confirm_offer_tv).performClick();

        Screens.waitUntil(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.task(task);
        // After the offer is accepted, the server must hold status 2, amount "12.34", and the
        // offer JSON must carry the same price.
        assertEquals(2, stored.get("offer_status").getAsInt());
        assertEquals("12.34", stored.get("amount").getAsString());
        assertTrue(stored.get("offer").getAsString().contains("\"price\":\"12.34\""));
        // the detail screen reloads: the taker now waits for the owner's payment
        Screens.waitUntil(() -> detail.findViewById(R.id.remind_pay_tv).isShown());
        // The reloaded bottom bar shows the offered amount.
        assertEquals("12.34", text(detail, R.id.bottom_money_tv));
    }

    @Test
    public void takerCommitsTheWorkWithTextAndTwoUploadedPictures() throws Exception {
        String first = DeviceMedia.takePicture("first.png", Color.RED);
        String second = DeviceMedia.takePicture("second.png", Color.BLUE);
        long task = server.createTask(owner, "拍照", "50");
        server.takeTask(task, taker);
        // Offered and paid on the server, so the detail screen shows the commit button.
        server.offerTask(task, "50");
        server.payTask(task);
        main = signIn(takerPhone, "secret123");
        Activity detail = openTask(task);
        Screens.waitUntil(() -> detail.findViewById(R.id.commit_task_tv).isShown());
        detail.findViewById(R.id.commit_task_tv).performClick();
        Activity commit = Screens.next();
        assertTrue(commit instanceof TaskCommitActivity);

        // Confirming with an empty remark is refused before any upload.
        commit.findViewById(R.id.confirm_tv).performClick();
        assertEquals("交付备注不能为空", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted just before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        commit.findViewById(R.id.empty_iv).performClick();
        Activity picker = Screens.next();
        assertTrue(picker instanceof ImageSelectorActivity);
        ListView list = findList(picker);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picks the first two pictures in list order.
        list.performItemClick(list.getChildAt(1), 1, 1);
        clickConfirm(picker);
        Screens.returnResult(picker, commit);
        RecyclerView pics = commit.findViewById(R.id.pic_rcv);
        // With two pictures picked, the grid reports three items.
        assertEquals(3, pics.getAdapter().getItemCount());

        ((EditText) commit.findViewById(R.id.content_et)).setText("已完成，照片见附件");
        // cancel_iv is tapped before confirm. The stored attachments then hold two pictures, the
        // second picture's bytes first and the first picture's after.
        commit.findViewById(R.id.cancel_iv).performClick();
        commit.findViewById(R.id.confirm_tv).performClick();
        Screens.waitUntil(() -> "任务交付成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.task(task);
        assertEquals(1, stored.get("check_status").getAsInt());
        assertEquals("已完成，照片见附件", stored.get("delivery_content").getAsString());
        assertEquals(2, stored.getAsJsonArray("delivery_attachment").size());
        // The first attachment key must resolve to stored bytes before they are compared.
        byte[] uploaded = server.object(stored.getAsJsonArray("delivery_attachment").get(0).getAsString());
        assertNotNull(uploaded);
        assertArrayEquals(Files.readAllBytes(Paths.get(second)), uploaded);
        assertArrayEquals(Files.readAllBytes(Paths.get(first)),
                server.object(stored.getAsJsonArray("delivery_attachment").get(1).getAsString()));
    }

    /**
     * The picker's list and confirm button are found by class through find.
     */
    private static ListView findList(Activity picker) {
        return (ListView) find(picker.getWindow().getDecorView(), ListView.class);
    }

    private static void clickConfirm(Activity picker) {
        ((android.widget.Button) find(picker.getWindow().getDecorView(), android.widget.Button.class)).performClick();
    }

    /**
     * Depth-first search that checks a node before its children, returning the first view of the
     * given class or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void picturesPickedInTheAlbumShowInTheGallery() {
        String first = DeviceMedia.takePicture("album1.png", Color.GREEN);
        String second = DeviceMedia.takePicture("album2.png", Color.YELLOW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A copy-on-write list, so reading it with a stream while the bus adds to it cannot throw
        // ConcurrentModificationException.
        List<EventMsg> events = new CopyOnWriteArrayList<>();
        RxBus.getDefault().toObservable(EventMsg.class).subscribe(e -> events.add((EventMsg) e));

        // Opens the album from a freshly launched main screen, with the argument values passed as
        // they stand.
        GlideUtils.albumPic(Screens.launch(com.belsaren.bang.ui.activity.MainActivity.class), false, 9, 9, 0);
        Activity album = Screens.next();
        assertTrue(album instanceof LocalAlbumActivity);
        RecyclerView grid = album.findViewById(R.id.file_recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Lays the grid out 1000 by 1000 so its first two cells exist as children to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.pic_logo_iv).performClick();
        grid.getChildAt(1).findViewById(R.id.pic_logo_iv).performClick();
        // The done label counts the two picked pictures.
        assertEquals("完成(2)", text(album, R.id.select_num_tv));

        album.findViewById(R.id.preview_tv).performClick();
        Activity gallery = Screens.next();
        assertTrue(gallery instanceof LocalUriPicGalleryActivity);
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.viewPager)).getAdapter().getCount());

        album.findViewById(R.id.confirm_ll).performClick();
        Screens.idle();
        // findFirst().get() fails the test if no pick event was posted. msgObj is the JSON of an
        // AlbumResultInfo whose picList must list the paths in pick order.
        EventMsg picked = events.stream().filter(e -> e.msgCode == RxMsgCode.pick_local_pic).findFirst().get();
        AlbumResultInfo result = JsonUtil.json2Obj((String) picked.msgObj, AlbumResultInfo.class);
        assertEquals(java.util.Arrays.asList(first, second), result.picList);
    }
}
