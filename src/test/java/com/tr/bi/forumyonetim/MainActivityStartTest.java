/*
 * Checks that a freshly set-up MainActivity, once the main looper drains, has loaded the main page
 * into its WebView and titles the support action bar with the app name.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startLoadsTheMainPageUnderTheTitledActionBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://pay.portal.example/", shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
    }
}
