/*
 * Drives Robolectric screens for the tests. start builds and sets up an activity and keeps its
 * controller in STARTED, so end can tear it down later. next and waitForStart idle the main looper
 * and poll the shadow's started-activity list until an intent shows up. rows, click and text
 * flatten ListView adapters and view trees into strings. begin and end reset the static singletons
 * and SimDevices around a test; call begin before any screen starts and end afterwards, because
 * STARTED is static and outlives a single test.
 */
package com.lorlalin.smarthome.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.StandIns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.SimDevices;

/** Starting screens as the program does, waiting for their background work, reading their lists. */
final class Screens {

    /**
     * Static, so controllers from every start call pile up until end clears the list.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible, so its views exist on return.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c;
    }

    /** Starts the screen that the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = waitForStart(from);
        // Compares fully qualified class names; on a mismatch the failure message names the class
        // that was actually started.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return start(type, intent).get();
    }

    /** The stand-ins started and nothing left of an earlier test, as for a new process. */
    static void begin() {
        StandIns.start();
        // Nulling these statics makes the next use rebuild them instead of reusing what an earlier
        // test left behind.
        ServiceLocator.instance = null;
        BaseApplication.familyIdInfo = null;
        SimDevices.clear();
    }

    /** Ends the screens a test started, so their timers stop, and forgets the devices. */
    static void end() {
        for (ActivityController<?> c : STARTED) {
            // Screens the test already destroyed are skipped; live ones are paused, stopped and
            // destroyed in lifecycle order so their timers stop.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        STARTED.clear();
        SimDevices.clear();
        ServiceLocator.instance = null;
        BaseApplication.familyIdInfo = null;
    }

    static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one intent.
        // The one-element array lets the lambda hand that intent out, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent the activity started last for a result (taken off the started list too). */
    static Intent forResult(Activity from) {
        // A for-result start also lands on the plain started list; this first call removes that
        // entry so a later waitForStart does not find it again.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        // 200 rounds with a 50 ms sleep each gives about 10 s. The looper is idled before every
        // check, so posted callbacks run, and a condition that already holds returns without
        // sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The texts of each row of the list (headers and footers left out). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // With headers or footers the adapter counts them too, so data rows run from the header
        // count up to count minus footer count. Example: 1 header, 3 rows and 1 footer give count
        // 5, so i runs 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row view on each call.
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Clicks the row whose text starts with the given one. */
    static void click(ListView list, String row) {
        int index = 0;
        for (String text : rows(list)) {
            if (text.startsWith(row)) {
                // index counts data rows only, so the header count is added back to get the
                // adapter position. Idling afterwards runs whatever the click listener posted.
                list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            index++;
        }
        // Only the first matching row is clicked. When none matches, the failure lists every row.
        throw new AssertionError("no row " + row + " in " + rows(list));
    }

    /**
     * Flattens a view tree into text. A TextView, buttons included, gives its own text. A ListView
     * gives its rows first, then any child views follow. Empty pieces are skipped and the rest are
     * joined by single spaces, so children "A", "" and "B" give "A B".
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder(view instanceof ListView ? String.join(" ", rows((ListView) view)) : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            out.append(out.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return out.toString();
    }
}
