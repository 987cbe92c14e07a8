/*
 * Robolectric tests of MainActivity's start-up side work: the rate-us check, which is keyed on a
 * date stored under KEY, and the update check, whose failure must only be logged. The helpers work
 * together. start builds the activity and drains the main looper. until keeps draining the looper
 * while it polls. day renders dates in the same yyyy-MM-dd form that the app stores. reviewAsked
 * looks in the PlayCore log for a review request.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import com.belvabex.ucdemirwebview.WebviewApp;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReviewAndUpdateTest {
    static final String KEY = "AUTO_REVIEW_DATE_CHECK";

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Polls every 20 ms for up to 5 seconds and idles the main looper between polls. It returns
     * the condition's last value, so a timeout gives false instead of throwing.
     */
    static boolean until(BooleanSupplier c) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !c.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        return c.getAsBoolean();
    }

    /**
     * Today shifted by offset days, for example day(-7) is the date a week ago, in the format that
     * the stored value is compared in.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static boolean reviewAsked() {
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview"));
    }

    @Test
    public void reviewIsAskedSevenDaysAfterTheStoredDate() throws Exception {
        WebviewApp sp = WebviewApp.getInstance();
        MainActivity a = start();
        // The first start stores today's date under KEY and asks for no review.
        assertEquals(day(0), sp.getStringFromSP(KEY, null));
        assertFalse(reviewAsked());

        // Consumes any activity started during setup, so the later assertNull sees only what
        // checkRateUsDialog started.
        shadowOf(a).getNextStartedActivity();
        sp.makeStringOnSP(KEY, day(-7));
        a.checkRateUsDialog();
        // The check runs asynchronously, so the test waits for PlayCore's "not installed" log
        // before it looks for the request.
        assertTrue(until(() -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("not installed"))));
        assertTrue(reviewAsked());
        assertEquals(day(0), sp.getStringFromSP(KEY, null));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Cleared so that reviewAsked sees only the logs of the six-day check.
        ShadowLog.clear();
        // Six days is below the threshold: no review is asked and the stored date stays unchanged.
        sp.makeStringOnSP(KEY, day(-6));
        a.checkRateUsDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reviewAsked());
        assertEquals(day(-6), sp.getStringFromSP(KEY, null));
    }

    @Test
    public void failedUpdateCheckIsLoggedAndTheAppGoesOn() throws Exception {
        MainActivity a = start();
        // The update check fails under Robolectric. It must log at ERROR under AppUpdate with a
        // throwable, and the activity must not finish.
        assertTrue(until(() -> !ShadowLog.getLogsForTag("AppUpdate").isEmpty()));
        ShadowLog.LogItem l = ShadowLog.getLogsForTag("AppUpdate").get(0);
        assertEquals(Log.ERROR, l.type);
        assertTrue(l.msg.startsWith("Failed to check for updates."));
        assertNotNull(l.throwable);
        assertFalse(a.isFinishing());
        assertEquals("https://pay.portal.example/", shadowOf(a.binding.webView).getLastLoadedUrl());
    }
}
