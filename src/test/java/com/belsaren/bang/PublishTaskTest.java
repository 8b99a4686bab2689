/*
 * Drives task publishing through the app's screens as a signed-in owner. The test fills in the
 * publish form, picks a picture through the selector and publishes. It then checks three things:
 * the chat that opens, the task the server stored, and the push history on the main screen, which
 * stays alive behind the chat. A second test adds one history entry directly, then clears it
 * through the confirmation dialog. Each test gets a fresh owner whose phone number comes from the
 * nanosecond clock, so repeated runs against the same server never reuse a number.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.task.PushTaskActivity;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class PublishTaskTest extends AppTest {

    private long owner;
    private String ownerPhone;

    @Before
    public void user() {
        DeviceMedia.install();
        // The prefix 132 is followed by the last eight decimal digits of System.nanoTime,
        // zero-padded. A clock reading of 123456789012 gives 56789012, so the phone is
        // 13256789012, always eleven digits.
        ownerPhone = "132" + String.format("%08d", System.nanoTime() % 100000000);
        owner = server.createUser(ownerPhone, "secret123");
    }

    /**
     * Depth-first search that returns the first view of the given class, checking a node before
     * its children and the children in index order; returns null when nothing matches. The picker
     * is searched by class because its views are not reached through R.id here.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void publishingStoresTheTaskRecordsItInTheHistoryAndOpensItsChat() throws Exception {
        String picture = DeviceMedia.takePicture("task.png", Color.MAGENTA);
        // Uses the same eight digits as the owner behind prefix 131, so the receiver is a second
        // user unique to this run. His tag is what the chat check below looks for.
        long plumber = server.createUser("131" + ownerPhone.substring(3), "secret123");
        server.addProTag(plumber, "水管维修", "上门修水管");
        // Granted before sign-in, so every screen opened later in the test runs with storage
        // reading allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity main = signIn(ownerPhone, "secret123");
        main.findViewById(R.id.content_ll).performClick();
        Activity publish = Screens.next();
        assertTrue(publish instanceof PushTaskActivity);

        // Tapping publish on an empty form must only show the prompt toast. This is checked before
        // any field is filled.
        publish.findViewById(R.id.right_menu_ll).performClick();
        assertEquals("请输入你的需求说明或想找的人", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.content_et)).setText("厨房水管维修，漏水");
        ((EditText) publish.findViewById(R.id.min_money_et)).setText("50");
        ((EditText) publish.findViewById(R.id.max_money_et)).setText("80");
        publish.findViewById(R.id.select_pic_ll).performClick();
        Activity picker = Screens.next();
        assertTrue(picker instanceof ImageSelectorActivity);
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        // Selects the first listed picture. The first Button found in the picker's tree then
        // confirms the choice.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((Button) find(picker.getWindow().getDecorView(), Button.class)).performClick();
        // Hands the picker's result back to the publish screen. With one picture picked, the
        // picture grid reports two items.
        Screens.returnResult(picker, publish);
        assertEquals(2, ((RecyclerView) publish.findViewById(R.id.pic_rcv)).getAdapter().getItemCount());

        Thread.sleep(1100); // the title buttons ignore a second tap within a second
        publish.findViewById(R.id.right_menu_ll).performClick();
        // Publishing waits for server answers that arrive off the main thread, so awaitNext polls;
        // next alone could find no started activity yet.
        Activity chat = Screens.awaitNext();
        assertTrue(chat instanceof GroupChatActivity);
        // the owner's new chat shows the receivers whose tags match the task
        RecyclerView messages = chat.findViewById(R.id.msg_rcv);
        // Screens.rows lays the list out again on every poll, so message rows that arrive later
        // are bound and counted.
        Screens.waitUntil(() -> messages.getAdapter() != null && Screens.rows(messages).stream()
                .anyMatch(row -> Screens.texts(row).stream().anyMatch(t -> t.contains("水管维修"))));

        // The budget is stored as the two money fields joined by a comma (50 and 80 give "50,80").
        // The first image key must hold exactly the bytes of the picture file.
        List<JsonObject> tasks = server.tasksOf(owner);
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0);
        assertEquals("厨房水管维修，漏水", task.get("desc").getAsString());
        assertEquals("50,80", task.get("budget").getAsString());
        assertArrayEquals(Files.readAllBytes(Paths.get(picture)), server.object(task.getAsJsonArray("image").get(0).getAsString()));

        RecyclerView history = main.findViewById(R.id.push_history_rcv);
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.rows(history).get(0)).contains("厨房水管维修，漏水"));
    }

    @Test
    public void theHistoryIsClearedFromThePushTab() {
        // The task exists on the server with an empty budget. The history entry is added straight
        // through PushTaskHistoryUtil after sign-in, and idle runs the looper so the list picks it
        // up.
        long first = server.createTask(owner, "first", "");
        Activity main = signIn(ownerPhone, "secret123");
        com.belsaren.bang.util.PushTaskHistoryUtil.addHistory(first, "first");
        Screens.idle();
        RecyclerView history = main.findViewById(R.id.push_history_rcv);
        assertEquals(1, history.getAdapter().getItemCount());

        // The clear link only opens a dialog. The history is emptied after the dialog's confirm
        // tap, and the whole history section is then gone.
        main.findViewById(R.id.clear_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_tv).performClick();
        Screens.idle();
        assertEquals(View.GONE, main.findViewById(R.id.push_history_ll).getVisibility());
    }
}
