/*
 * Robolectric tests of joining a team by invite code and of the team lists. Each test seeds the
 * inherited server, signs in, and then drives the screens: teams() opens the list from the main
 * screen, join() opens step 1, enterCode() submits the code, and step2() waits for step 2 to open.
 * Results are checked both on screen and against what the server recorded. The server must be
 * seeded before signIn so that the first list load sees the data, and a repeated tap on the same
 * button needs more than a second of pause.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.mine.team.JoinTeamStep1Activity;
import com.belsaren.bang.ui.activity.mine.team.JoinTeamStep2Activity;
import com.belsaren.bang.ui.activity.mine.team.MyTeamListActivity;
import com.belsaren.bang.ui.activity.mine.team.MyWaitCheckTeamListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TeamTest extends AppTest {

    /**
     * Casting to TextView also covers EditText fields, which extend it. An id that is missing or
     * is not a TextView throws instead of returning a value.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so a message that was shown and then replaced never
     * matches. text.equals keeps a null, when no toast has been shown yet, from throwing.
     */
    private static void waitToast(String text) {
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BaseQuickAdapter<?, ?> list(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.data_rcv)).getAdapter();
    }

    /** Waits until the list has asked for the page after its last row and found it empty. */
    private static void waitLastPage(Activity a) {
        // Waiting for End rather than for a row count means no later page can still arrive and
        // change the rows that are asserted after this.
        Screens.waitUntil(() -> list(a).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    /** Enters the invite code on step 1 and taps "next". */
    private static void enterCode(Activity step1, String code) {
        // The code field must be empty on entry. With text already in it the button is enabled and
        // this check fails, which is why the first test retypes the code itself instead of calling
        // this helper again.
        assertFalse(step1.findViewById(R.id.right_menu_ll).isEnabled());
        ((EditText) step1.findViewById(R.id.code_et)).setText(code);
        assertTrue(step1.findViewById(R.id.right_menu_ll).isEnabled());
        step1.findViewById(R.id.right_menu_ll).performClick();
    }

    /** My teams, from their entry on the main screen. */
    private static Activity teams(Activity main) {
        Activity teams = open(main, R.id.main_team_tv);
        assertTrue(teams instanceof MyTeamListActivity);
        return teams;
    }

    /** Step 1 of joining a team, from the team list's 加入团队. */
    private static Activity join(Activity teams) {
        teams.findViewById(R.id.right_menu_ll).performClick();
        // Step 1 opens on the tap without any wait, so next() is enough here. Step 2 is waited for
        // with awaitNext() after the code is sent.
        Activity step1 = Screens.next();
        assertTrue(step1 instanceof JoinTeamStep1Activity);
        return step1;
    }

    /** Step 2 of joining the team with the code; the click guard drops a second tap within a second. */
    private static Activity step2(Activity teams, String code) throws InterruptedException {
        // Sleeping before both taps puts them more than a second after the taps of a previous
        // call. The 10 ms over 1000 is margin.
        Thread.sleep(1010);
        enterCode(join(teams), code);
        return Screens.awaitNext();
    }

    @Test
    public void joinATeamByCodeTheRequestWaitsAndAnUnknownCodeShowsTheServersMessage() throws InterruptedException {
        long team = server.createTeam("星河装修公司", "XH2024");
        long uid = server.createUser("13800000301", "secret123");
        Activity teams = teams(signIn("13800000301", "secret123"));
        Screens.waitUntil(() -> teams.findViewById(R.id.empty_ll).isShown());
        assertEquals("加入团队", text(teams, R.id.right_tv));

        Activity step1 = join(teams);
        // An unknown code brings the server's message as a toast and leaves step 2 unopened.
        enterCode(step1, "NOSUCH");
        waitToast("邀请码无效");
        assertNull(Screens.next());

        ((EditText) step1.findViewById(R.id.code_et)).setText("XH2024");
        // The first tap on next came less than a second ago, so without this wait the guard would
        // drop this tap.
        Thread.sleep(1010);
        step1.findViewById(R.id.right_menu_ll).performClick();
        Activity step2 = Screens.awaitNext();
        assertTrue(step2 instanceof JoinTeamStep2Activity);
        assertEquals("星河装修公司", text(step2, R.id.name_tv));
        assertEquals("萝卜号：" + team, text(step2, R.id.id_tv));
        ((EditText) step2.findViewById(R.id.desc_et)).setText("我是水电工");
        // The counter shows the length of the description: the five characters of 我是水电工 give 5.
        assertEquals("5", text(step2, R.id.input_count_tv));
        step2.findViewById(R.id.commit_tv).performClick();

        Screens.waitUntil(step2::isFinishing);
        assertTrue(step1.isFinishing());
        // The typed description is what the server stores as the request's message.
        assertEquals("我是水电工", server.joinRequest(team, uid));

        teams.findViewById(R.id.wait_check_team_ll).performClick();
        Activity waiting = Screens.next();
        assertTrue(waiting instanceof MyWaitCheckTeamListActivity);
        waitLastPage(waiting);
        assertEquals(1, list(waiting).getData().size());
        List<String> shown = Screens.texts(waiting);
        assertTrue(shown.toString(), shown.contains("星河装修公司") && shown.contains("等待验证"));
        assertFalse(shown.contains("同意"));
    }

    @Test
    public void theTeamListShowsTheTeamsIBelongTo() {
        long uid = server.createUser("13800000302", "secret123");
        long other = server.createUser("13800000303", "secret123");
        server.addMember(server.createTeam("蓝天保洁", "LT302"), uid);
        server.addMember(server.createTeam("顺达搬家", "SD302"), uid);
        // The third team has only the other user as a member and must stay off this user's list.
        server.addMember(server.createTeam("别人的团队", "BR302"), other);
        Activity teams = teams(signIn("13800000302", "secret123"));
        Screens.waitUntil(() -> list(teams).getData().size() == 2);
        // scrolling to the end asks for the page after the last row: it is empty, rows and count stay
        ((RecyclerView) teams.findViewById(R.id.data_rcv)).scrollToPosition(2);
        waitLastPage(teams);
        List<String> shown = Screens.texts(teams);
        assertTrue(shown.toString(), shown.contains("蓝天保洁") && shown.contains("顺达搬家"));
        assertFalse(shown.contains("别人的团队"));
        assertEquals(2, list(teams).getData().size());
        assertEquals("2", text(teams, R.id.team_count_tv));
        assertFalse(teams.findViewById(R.id.empty_ll).isShown());
    }

    @Test
    public void aMemberOrAWaitingRequestCannotAskAgain() throws InterruptedException {
        long uid = server.createUser("13800000304", "secret123");
        server.addMember(server.createTeam("恒信维修", "HX304"), uid);
        long waiting = server.createTeam("安居家政", "AJ304");
        Activity teams = teams(signIn("13800000304", "secret123"));

        // This user is already a member of HX304, so the server refuses with a toast and step 2
        // stays open for another try.
        Activity step2 = step2(teams, "HX304");
        step2.findViewById(R.id.commit_tv).performClick();
        waitToast("你已是该团队成员");
        assertFalse(step2.isFinishing());

        step2 = step2(teams, "AJ304");
        step2.findViewById(R.id.commit_tv).performClick();
        Screens.waitUntil(step2::isFinishing);
        // The first request to AJ304 goes through with the description left empty, so the server
        // stores an empty message.
        assertEquals("", server.joinRequest(waiting, uid));
        step2 = step2(teams, "AJ304");
        step2.findViewById(R.id.commit_tv).performClick();
        // A second request while the first still waits is refused, just as membership was.
        waitToast("已申请加入该团队，请等待验证");
        assertFalse(step2.isFinishing());
    }
}
