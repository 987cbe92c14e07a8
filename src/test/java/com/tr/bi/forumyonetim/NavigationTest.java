/*
 * Tests how MainActivity routes navigation: a notification URL at start, the options menu, back
 * and up, links clicked in the WebView, the bottom bar, the drawer and the login item. The helpers
 * build the activity with an optional notificationOpenUrl extra. They read the WebView's last
 * loaded URL and the next started intent from Robolectric shadows. Each call to next consumes one
 * intent, so every menu action or link is checked right after it fires. OurAlertDialog.dialog is
 * read as the last dialog shown.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belvabex.ucdemirwebview.JavaScriptInterface;
import com.belvabex.ucdemirwebview.R;
import com.belvabex.ucdemirwebview.WebviewActivity;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    static MainActivity start(String openUrl) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("notificationOpenUrl", openUrl);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String url(MainActivity a) {
        return shadowOf(a.binding.webView).getLastLoadedUrl();
    }

    static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void notificationUrlLoadsWhenItIsANetworkUrl() {
        assertEquals("https://pay.portal.example/news", url(start("https://pay.portal.example/news")));
        // Only network URLs are honoured; a javascript: URL falls back to the main page.
        assertEquals("https://pay.portal.example/", url(start("javascript:alert(1)")));
    }

    static Menu menu(WebviewActivity a) {
        return ((Toolbar) a.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    static int iconRes(WebviewActivity a) {
        return shadowOf(menu(a).getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void optionsMenuColoursItsIconAndStartsFeedbackShareAndRate() {
        MainActivity a = start(null);
        assertEquals(R.drawable.ic_settings_white, iconRes(a));
        // The static colour choice is switched to BlackText1 just long enough to rebuild the menu,
        // then restored. This way the separately built WebviewActivity and later tests see the
        // original setting.
        WebviewActivity.EnumChosenColor theme = WebviewActivity.enumChosenColor;
        WebviewActivity.enumChosenColor = WebviewActivity.EnumChosenColor.BlackText1;
        a.invalidateOptionsMenu();
        idle();
        WebviewActivity.enumChosenColor = theme;
        assertEquals(R.drawable.ic_settings_black, iconRes(a));
        // WebviewActivity builds its own menu, which keeps the white icon under the restored
        // colour.
        WebviewActivity library = Robolectric.buildActivity(WebviewActivity.class).setup().get(); // its own menu
        idle();
        assertEquals(R.drawable.ic_settings_white, iconRes(library));

        menu(a).performIdentifierAction(R.id.action_feedback, 0);
        // Feedback and share are launched through a chooser, so the real intent is the
        // EXTRA_INTENT nested inside it.
        Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"owner@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Forum Yonetim - FEEDBACK", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu(a).performIdentifierAction(R.id.action_share_our_app, 0);
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.tr.bi.forumyonetim"));

        menu(a).performIdentifierAction(R.id.action_rate_our_app, 0);
        // By default rating opens the market link. Once checkActivities is on, the market intent
        // no longer resolves and only the web listing URL does, so rating falls back to that web
        // URL.
        assertEquals("market://details?id=com.tr.bi.forumyonetim", next(a).getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.tr.bi.forumyonetim";
        shadowOf(a.getApplication()).checkActivities(true);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        menu(a).performIdentifierAction(R.id.action_rate_our_app, 0);
        assertEquals(web, next(a).getDataString());
    }

    static void back(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void press(int button) {
        OurAlertDialog.dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backGoesBackElseAsksToExitAndUpGoesBackOutsideTheWebApp() {
        MainActivity a = start(null);
        WebView w = a.binding.webView;
        // When the WebView has history, the back key goes back. Up does nothing on the main site
        // and only goes back once the loaded page is on another host.
        shadowOf(w).setCanGoBack(true);
        back(a);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        RoboMenuItem up = new RoboMenuItem(android.R.id.home);
        a.onOptionsItemSelected(up);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        w.loadUrl("https://other.example/page");
        a.onOptionsItemSelected(up);
        assertEquals(2, shadowOf(w).getGoBackInvocations());

        // With no history, back opens the exit dialog: negative dismisses it and keeps the
        // activity, while positive finishes it.
        shadowOf(w).setCanGoBack(false);
        back(a);
        assertTrue(OurAlertDialog.dialog.isShowing());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(OurAlertDialog.dialog.isShowing());
        assertFalse(a.isFinishing());
        back(a);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    /**
     * Asserts the client takes over the link, then returns the data of the VIEW intent it started.
     * The app argument says whether FLAG_ACTIVITY_NEW_TASK must be set: the tests expect it for
     * tel: and for links handed to an installed app, not for browser opens.
     */
    static String open(MainActivity a, String link, boolean app) {
        assertTrue(shadowOf(a.binding.webView).getWebViewClient().shouldOverrideUrlLoading(a.binding.webView, link));
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(app, (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return i.getDataString();
    }

    /**
     * Registers a fake installed package so the client's installed-app checks find it.
     */
    static void install(MainActivity a, String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(a.getPackageManager()).installPackage(p);
    }

    @Test
    public void linksStayInTheWebViewOrOpenTheirAppOrTheBrowser() {
        MainActivity a = start(null);
        WebView w = a.binding.webView;
        WebViewClient c = shadowOf(w).getWebViewClient();
        // The main site and the two sign-in pages stay in the WebView.
        for (String u : new String[]{"https://pay.portal.example/p", "https://accounts.google.com/o", "https://x.com/i/flow/login?authenticity_token=1"}) {
            assertFalse(u, c.shouldOverrideUrlLoading(w, u));
        }
        w.loadUrl("https://portal.example/app"); // a bottom bar page: links within its host stay
        assertFalse(c.shouldOverrideUrlLoading(w, "https://portal.example/app/x"));
        assertEquals("https://other.example/", open(a, "https://other.example/", false));
        assertEquals("tel:123", open(a, "tel:123", true));
        assertEquals("market://details?id=x", open(a, "market://details?id=x", false));
        assertEquals("https://play.google.com/store/apps/details?id=x", open(a, "https://play.google.com/store/apps/details?id=x", false));
        // Share links are rewritten before opening: the URL-encoded target is decoded and its
        // scheme dropped, and some share endpoints are swapped for others.
        String shared = "https%3A%2F%2Fpay.portal.example%2Fp";
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=pay.portal.example/p", open(a, "https://www.facebook.com/sharer/sharer.php?u=" + shared, false));
        assertEquals("https://twitter.com/intent/tweet?url=u", open(a, "https://twitter.com/share?url=u", false));
        assertEquals("http://www.linkedin.com/shareArticle?mini=true&url=pay.portal.example/p", open(a, "https://www.linkedin.com/sharing/share-offsite/?url=" + shared, false));
        assertEquals("https://api.whatsapp.com/send?text=t", open(a, "https://web.whatsapp.com/send?text=t", false));
        String maps = "https://www.google.com/maps/@41.0082,28.9784,15z";
        assertEquals(maps, open(a, maps, false));

        String[][] apps = {{"com.facebook.katana", "https://www.facebook.com/page"}, {"com.twitter.android", "https://twitter.com/user"},
                {"com.whatsapp", "https://wa.me/1"}, {"com.instagram.android", "https://www.instagram.com/u"},
                {"com.google.android.youtube", "https://www.youtube.com/watch?v=1"}, {"com.pinterest", "https://www.pinterest.com/u"},
                {"com.zhiliaoapp.musically", "https://www.tiktok.com/@u"}, {"org.telegram.messenger", "https://t.me/u"},
                {"com.linkedin.android", "https://www.linkedin.com/in/u"}};
        for (String[] p : apps) {
            install(a, p[0]);
            assertEquals(p[1].contains("facebook") ? "fb://facewebmodal/f?href=" + p[1] : p[1], open(a, p[1], true));
        }
        // With the maps package installed, an @lat,lng map link becomes a geo: URI that repeats
        // the coordinates as both position and query.
        install(a, "com.google.android.apps.maps");
        assertTrue(c.shouldOverrideUrlLoading(w, maps));
        assertEquals("geo:41.0082,28.9784?q=41.0082,28.9784( Mevki )", next(a).getDataString());
    }

    @Test
    public void bottomBarLoadsItsPagesDrawerItemClosesAndLoginItemFollowsThePage() {
        MainActivity a = start(null);
        // Parallel arrays: each bottom bar item and the path it must load on the bottom bar host;
        // the main page item loads the bare host.
        int[] ids = {R.id.action_apps, R.id.action_dictionary, R.id.action_jieshuo_indir, R.id.action_question_bank, R.id.action_main_page};
        String[] pages = {"/app", "/sozluk/", "/jieshuo", "/soru-cevap-bankasi/", ""};
        for (int i = 0; i < ids.length; i++) {
            a.binding.bottomNavigationView.setSelectedItemId(ids[i]);
            assertEquals("https://portal.example" + pages[i], url(a));
        }

        DrawerLayout d = a.binding.mDrawerLayout;
        d.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(d.isDrawerOpen(GravityCompat.START));
        Menu nav = a.binding.leftNavigationView.getMenu();
        nav.performIdentifierAction(R.id.action_login, 0);
        for (int i = 0; i < 9; i++) { // frames of the closing slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            d.computeScroll();
        }
        idle();
        assertFalse(d.isDrawerOpen(GravityCompat.START));

        WebView w = a.binding.webView;
        // Finishing a main-site page makes the client load the login-check script through loadUrl,
        // recorded as the last loaded URL. The Android interface's isLoggedIn answer then hides or
        // shows the drawer's login item.
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://pay.portal.example/");
        assertEquals(JavaScriptInterface.jsForIsLoggin(), url(a));
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(w).getJavascriptInterface("Android");
        js.isLoggedIn(true);
        idle();
        assertFalse(nav.findItem(R.id.action_login).isVisible());
        js.isLoggedIn(false);
        idle();
        assertTrue(nav.findItem(R.id.action_login).isVisible());
    }

    @Test
    public void facebookLoginLinkUsesTheAppId() {
        MainActivity a = start(null);
        // The login URL embeds the facebook_app_id resource twice, as the client id and inside the
        // fb redirect scheme.
        String id = a.getString(R.string.facebook_app_id);
        assertEquals("https://www.facebook.com/v15.0/dialog/oauth?client_id=" + id + "&redirect_uri=fb" + id
                + "://authorize&scope=email,public_profile&response_type=token", a.loginWithFacebook());
    }
}
