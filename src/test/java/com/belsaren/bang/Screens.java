/*
 * Test helpers that stand in for the framework's part in moving between screens. Every activity
 * launched is recorded in CREATED, so endProcess can later walk the whole set through pause, stop
 * and destroy. next and awaitNext take intents from the application's started-activity queue and
 * launch the named class with that same intent. idle, idleFor and waitUntil are the only places
 * the main looper runs, so callers must use one of them before they read state that the app
 * posted. texts and rows read the screen as a user sees it: only visible views, and only the rows
 * a layout produces.
 */
package com.belsaren.bang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belsaren.bang.mars.service.MarsServiceNative;

import com.belsaren.bang.observe.PushDataCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's screens as Android would: starts an activity, follows the activities it starts,
 * runs the main looper and reads what a user sees.
 */
public final class Screens {

    /**
     * Holds the controllers in launch order until endProcess clears them, including those whose
     * activity already finished by itself.
     */
    private static final List<ActivityController<?>> CREATED = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        // The default intent names only the class, as an explicit start from inside the app would.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible. idle then runs what
        // it posted, so callers get the screen after its first round of work.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CREATED.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Ends the app's process as far as Robolectric lets a test: every activity is destroyed and
     * the application terminates. Robolectric keeps the app's classes loaded for the next test,
     * so the push receiver PushDataCore registers when its class loads is registered again on the
     * next test's application.
     */
    public static void endProcess() {
        for (ActivityController<?> controller : CREATED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        CREATED.clear();
        // Called only after every recorded activity is destroyed, so no screen outlives the
        // application's termination.
        RuntimeEnvironment.getApplication().onTerminate();
    }

    public static void startProcess() {
        try {
            // Replaces PushDataCore's static inst with a new instance by reflection. A missing
            // field or refused access fails the test with IllegalStateException.
            java.lang.reflect.Field inst = PushDataCore.class.getDeclaredField("inst");
            inst.setAccessible(true);
            inst.set(null, new PushDataCore());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the app asked to start last, now created and shown; null if none was asked for. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // launched once. A later call gives the next intent, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The class is read from the intent's component, so only intents that name a component
            // can be followed.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's part of binding the app's Mars service: Robolectric hands the app's own binder
     * to whoever binds the service.
     */
    public static void provideMarsService() {
        // A new service is created on each call. Its binder is registered under the service's
        // component name, so a bindService call for that component receives it.
        MarsServiceNative service = Robolectric.buildService(MarsServiceNative.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MarsServiceNative.class), service.onBind(new Intent()));
    }

    /** Android hands the result the finished activity set to the activity that started it. */
    public static void returnResult(Activity finished, Activity caller) {
        // Takes the caller's latest for-result start to get the intent receiveResult matches on,
        // and passes the finished activity's result code and data unchanged. The precondition is
        // that the caller started the finished activity with startActivityForResult.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving its clock. Delayed posts need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on other threads);
     * the looper's clock moves on with the real one.
     */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Gives a ten-second real-time budget. Each round moves the looper clock 10 ms, tests the
        // condition, then sleeps 10 real ms so other threads can post. The condition is tested
        // before the deadline, so one that holds on the last round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleFor(10);
            if (holds(condition)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A condition that cannot be read yet (the app's state is not there) does not hold. */
    private static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            // Any RuntimeException counts as not yet, for example a null adapter or an index past
            // the rows laid out so far.
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Waits for the app to start another activity, then creates and shows it. */
    public static Activity awaitNext() {
        // peek leaves the intent in the queue for next to take and launch.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs each task whose time comes, so
        // handlers posted with a delay fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the views that are shown, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Lays a list out on a tall screen and returns the rows it shows. */
    public static List<View> rows(androidx.recyclerview.widget.RecyclerView list) {
        // Measures exactly 1080 by 20000 pixels so a RecyclerView attaches as many rows as fit in
        // that height. Only attached rows are returned, in child order, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so a visible child under a gone
        // parent is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Buttons and EditTexts are TextViews, so their texts are
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String describe(Activity activity) {
        // Gives the screen's class simple name followed by its visible texts.
        return activity.getClass().getSimpleName() + " " + texts(activity);
    }
}
