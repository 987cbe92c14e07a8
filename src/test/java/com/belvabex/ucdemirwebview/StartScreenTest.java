/*
 * Robolectric tests that drive a started MainActivity and check what the shared WebviewActivity
 * code does with it. They cover theme colours on the bars, title, icons and window; the splash and
 * loading views during page progress; scripts and cookies after a page finishes; the up icon for
 * inside and outside links; pull-to-refresh and title taps; full-screen video; and the ThemeData
 * parcel. Several checks read private framework fields through ReflectionHelpers, so they depend
 * on the AndroidX and Robolectric field names.
 */
package com.belvabex.ucdemirwebview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.*;
import android.os.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.*;
import android.webkit.*;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.*;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belvabex.ucdemirwebview.WebviewActivity.*;
import com.belvabex.ucdemirwebview.fragment.FragmentSplash;
import com.tr.bi.forumyonetim.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * WebviewActivity.enumChosenColor is static, so a change made in one test would leak into
     * later ones; restore puts back the value read when this instance was made.
     */
    EnumChosenColor saved = WebviewActivity.enumChosenColor;
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own activity, taken
     * through setup, which creates, starts and resumes it.
     */
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView w = a.binding.webView;
    Window win = a.getWindow();

    @After public void restore() { WebviewActivity.enumChosenColor = saved; }

    /**
     * Runs the tasks already posted to the main looper, such as fragment transactions and menu
     * inflation.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Reports the resource id a drawable was loaded from, which is how the tests compare icons.
     */
    static int res(Drawable d) { return shadowOf(d).getCreatedFromResId(); }
    Toolbar bar() { idle(); return a.findViewById(androidx.appcompat.R.id.action_bar); }
    /**
     * The action bar container keeps its background in the private field mBackground.
     */
    Drawable barBg() { return ReflectionHelpers.getField(a.findViewById(androidx.appcompat.R.id.action_bar_container), "mBackground"); }
    /**
     * The splash is the fragment laid over android.R.id.content; this returns null once it has
     * been removed.
     */
    Fragment splash() { idle(); return a.getSupportFragmentManager().findFragmentById(android.R.id.content); }
    int c(int id) { return a.getColor(id); }
    int title() {
        Spanned t = (Spanned) a.getSupportActionBar().getTitle();
        ForegroundColorSpan[] s = t.getSpans(0, t.length(), ForegroundColorSpan.class);
        // Takes the colour of the last ForegroundColorSpan found across the whole title.
        return s[s.length - 1].getForegroundColor();
    }
    /**
     * True means dark status-bar icons, the setting expected on light theme colours.
     */
    boolean light() { return WindowCompat.getInsetsController(win, win.getDecorView()).isAppearanceLightStatusBars(); }
    /**
     * Resolves colorControlNormal from the activity theme, which is the tint the theme gives to
     * controls.
     */
    int controlColor() {
        TypedValue v = new TypedValue();
        a.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, v, true);
        return v.data;
    }

    @Test public void startAppliesThemeShowsSplashAndLoadsMainPage() {
        // The start-up theme is expected to be Black1: the plain colour on the bar, its Bold twin
        // on the status and navigation bars, and white title, icons and text.
        assertEquals(c(R.color.Black1), ((ColorDrawable) barBg()).getColor());
        assertEquals(c(R.color.Black1Bold), win.getStatusBarColor());
        assertEquals(c(R.color.Black1Bold), win.getNavigationBarColor());
        assertEquals(Color.WHITE, title());
        assertFalse(light());
        assertEquals(Color.WHITE, controlColor());
        assertEquals(R.drawable.ic_settings_white, res(bar().getMenu().getItem(0).getIcon()));
        assertEquals(View.VISIBLE, a.binding.progressBar.getVisibility());
        assertEquals(View.GONE, a.binding.spinKit.getVisibility());
        // The orientation and the drawer lock mode are both expected to be 1, and pull-to-refresh
        // starts disabled.
        assertEquals(1, a.getRequestedOrientation());
        assertFalse(a.binding.swipeRefreshLayout.isEnabled());
        assertTrue(splash() instanceof FragmentSplash && splash().isVisible());
        // The main page is expected to load at start-up.
        assertEquals("https://pay.portal.example/", shadowOf(w).getLastLoadedUrl());
        assertEquals(1, a.binding.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test public void colourRules() {
        // Applying every constant first checks that each one has the resources its name needs,
        // since a missing resource throws.
        for (EnumChosenColor e : EnumChosenColor.values()) {
            WebviewActivity.enumChosenColor = e;
            a.applyColorTheme();
        }
        WebviewActivity.enumChosenColor = EnumChosenColor.Red1;
        a.applyColorTheme();
        assertEquals(c(R.color.Red1), ((ColorDrawable) barBg()).getColor());
        assertEquals(c(R.color.Red1Bold), win.getStatusBarColor());
        assertEquals(c(R.color.Red1Bold), win.getNavigationBarColor());
        WebviewActivity.enumChosenColor = EnumChosenColor.BlackText3;
        a.applyColorTheme();
        assertEquals(Color.BLACK, title());
        assertTrue(light());
        assertEquals(Color.BLACK, controlColor());
        Menu m = bar().getMenu();
        a.makeTopRightIconColor(m);
        assertEquals(R.drawable.ic_settings_black, res(m.getItem(0).getIcon()));
        WebviewActivity.enumChosenColor = EnumChosenColor.gradient_5;
        a.applyColorTheme();
        // For gradient_5, the bar, the window background and the status bar all take the
        // gradient's first stop, while the navigation bar goes transparent.
        assertEquals(0xFFFF5F6D, ((GradientDrawable) barBg()).getColors()[0]);
        assertEquals(0xFFFF5F6D, ((GradientDrawable) win.getDecorView().getBackground()).getColors()[0]);
        assertEquals(0xFFFF5F6D, win.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, win.getNavigationBarColor());
    }

    @Test public void progressDismissesSplashAndHidesLoadingView() {
        WebChromeClient cc = shadowOf(w).getWebChromeClient();
        // 60 does not yet dismiss the splash but 70 does, so the threshold lies above 60 and at
        // most at 70.
        cc.onProgressChanged(w, 60);
        assertEquals(60, a.binding.progressBar.getProgress());
        assertNotNull(splash());
        cc.onProgressChanged(w, 70);
        assertNull(splash());
        // The action bar stays hidden because shouldActionBarSeen has not been set.
        assertFalse(a.getSupportActionBar().isShowing());
        cc.onProgressChanged(w, 80);
        assertEquals(View.VISIBLE, a.binding.progressBar.getVisibility());
        // With a spin-kit style and shouldActionBarSeen set, a low progress shows the spin-kit
        // container and sets the window flag with value 16; progress 90 then clears both and shows
        // the action bar.
        a.enumSpinkit = EnumSpinKit.Wave;
        a.shouldActionBarSeen = true;
        cc.onProgressChanged(w, 10);
        assertEquals(View.VISIBLE, a.binding.containerSpinKit.getVisibility());
        assertNotEquals(0, win.getAttributes().flags & 16);
        cc.onProgressChanged(w, 90);
        idle();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals(View.GONE, a.binding.containerSpinKit.getVisibility());
        assertEquals(0, win.getAttributes().flags & 16);
    }

    @Test public void pageFinishedSetsHooksAndCookiesOnlyWithToken() {
        List<String> js = new ArrayList<>();
        // The subclass records every loadUrl, so the scripts onPageFinished runs on the WebView it
        // is given can be read back.
        WebView v = new WebView(a) { @Override public void loadUrl(String u) { js.add(u); } };
        String u = "https://pay.portal.example/";
        shadowOf(w).getWebViewClient().onPageFinished(v, u);
        // The first script refers to the lg-download class and the second calls Android.printPage;
        // the login check goes to the activity's own WebView instead.
        assertTrue(js.get(0).contains("'lg-download'") && js.get(1).contains("Android.printPage()"));
        assertEquals(JavaScriptInterface.jsForIsLoggin(), shadowOf(w).getLastLoadedUrl());
        // No cookie is set while notificationToken is empty. Once it has a value, the page's
        // cookies carry FCMToken and Platform=Android.
        assertNull(CookieManager.getInstance().getCookie(u));
        ReflectionHelpers.setField(a, "notificationToken", "T");
        shadowOf(w).getWebViewClient().onPageFinished(v, u);
        String k = CookieManager.getInstance().getCookie(u);
        assertTrue(k, k.contains("FCMToken=T") && k.contains("Platform=Android"));
    }

    /**
     * Loads url, reports it as a history update and returns the resource id of the toolbar's
     * navigation icon.
     */
    int up(String url) {
        w.loadUrl(url);
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, url, false);
        return res(bar().getNavigationIcon());
    }

    @Test public void upIconFollowsInsideOutsideAndTheme() {
        String in = "https://pay.portal.example/a", out = "https://other.example/";
        // Links on the main site get the drawer icon and others get the back arrow. After the
        // switch to BlackText3, the black variants appear without applyColorTheme, so the icon
        // colour is chosen at each update.
        assertEquals(R.drawable.ic_nav_white, up(in));
        assertEquals(R.drawable.back_white, up(out));
        WebviewActivity.enumChosenColor = EnumChosenColor.BlackText3;
        assertEquals(R.drawable.back_black, up(out));
        assertEquals(R.drawable.ic_nav_black, up(in));
    }

    @Test public void pullToRefreshReloadsCurrentPage() {
        SwipeRefreshLayout s = a.binding.swipeRefreshLayout;
        a.shouldPullToRefleshAvailable(true);
        assertTrue(s.isEnabled());
        // Sets the page the shadow reports as current, which the refresh is expected to reload.
        ReflectionHelpers.setField(shadowOf(w), "originalUrl", "https://pay.portal.example/p");
        s.setRefreshing(true);
        // setRefreshing does not call the listener, so onRefresh is called directly through the
        // private mListener field.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(s, "mListener").onRefresh();
        assertEquals("https://pay.portal.example/p", shadowOf(w).getLastLoadedUrl());
        // The refresh spinner is expected to stop once the page is reloaded.
        assertFalse(s.isRefreshing());
    }

    @Test public void titleTapLoadsMainPage() {
        w.loadUrl("https://pay.portal.example/a");
        // The title view is a private toolbar field; tapping it loads the main page from elsewhere
        // on the site.
        ReflectionHelpers.<View>getField(bar(), "mTitleTextView").performClick();
        assertEquals("https://pay.portal.example/", shadowOf(w).getLastLoadedUrl());
    }

    @Test public void fullscreenVideoOverlaysThePageWithAPoster() {
        WebChromeClient cc = shadowOf(w).getWebChromeClient();
        View video = new View(a), second = new View(a);
        int[] hidden = new int[1];
        // No poster exists until a custom view has been shown.
        assertNull(cc.getDefaultVideoPoster());
        cc.onShowCustomView(video, () -> hidden[0]++);
        // The video is added to the window's decor view, over the page.
        assertSame(win.getDecorView(), video.getParent());
        assertNotNull(cc.getDefaultVideoPoster());
        // A second show while one is active leaves neither view attached and runs exactly one of
        // the two callbacks, which share the hidden counter.
        cc.onShowCustomView(second, () -> hidden[0]++);
        assertNull(video.getParent());
        assertNull(second.getParent());
        assertEquals(1, hidden[0]);
        cc.onShowCustomView(video, () -> hidden[0]++);
        // Hiding detaches the video and runs a callback, raising the count to 2.
        cc.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(2, hidden[0]);
    }

    @Test public void themeDataParcelRoundTrip() throws Exception {
        ThemeData t = new ThemeData();
        t.requestedUrl = "u";
        t.ownerEmail = "e";
        t.customerName = "c";
        t.requestedColor = EnumChosenColor.gradient_17;
        t.requestedSpinKit = EnumSpinKit.None;
        t.requestedDialogStyle = com.belvabex.ucdemirwebview.dialogs.OurAlertDialog.EnumChosenDialogStyle.dialog_selected_color_three;
        t.shouldActionBarSeen = true;
        t.shouldBlockScreenRecord = false;
        t.requestedOrientation = EnumScreenOrientation.RotateOnlyIfAutoEnabled;
        t.shouldHideStatusBar = true;
        roundTrip(t);
        ThemeData n = new ThemeData();
        // Null strings must also survive the round trip.
        n.requestedUrl = n.ownerEmail = null;
        roundTrip(n);
    }

    static void roundTrip(ThemeData t) throws Exception {
        Parcel p = Parcel.obtain();
        t.writeToParcel(p, 0);
        p.setDataPosition(0);
        // Both the CREATOR and readFromParcel on a fresh ThemeData are checked, and the parcel is
        // rewound before each read.
        ThemeData r = ThemeData.CREATOR.createFromParcel(p), s = new ThemeData();
        p.setDataPosition(0);
        s.readFromParcel(p);
        // Only public fields are compared, using equals, so enums and strings must match by value.
        for (Field f : ThemeData.class.getFields()) {
            assertEquals(f.getName(), f.get(t), f.get(r));
            assertEquals(f.getName(), f.get(t), f.get(s));
        }
    }
}
