/*
 * Exercises MainActivity's WebChromeClient and WebViewClient: geolocation prompts, page camera and
 * microphone requests, connectivity changes, load errors and a sign-in page reload. Field
 * initialisers build a fresh activity for each test and keep its two clients. The geo field
 * records the last allow answer given to the page's geolocation callback. OurAlertDialog.dialog is
 * static and read as the last dialog shown, so reset clears it after each test to keep one test's
 * dialog out of the next.
 */
package com.tr.bi.forumyonetim;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.belvabex.ucdemirwebview.NetworkChangeReceiver;
import com.belvabex.ucdemirwebview.R;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationNetworkTest {
    static final String MAIN = "https://pay.portal.example/";
    /**
     * setup runs the activity through create, start and resume, and this happens once per test
     * instance.
     */
    ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity a = ctl.get();
    ShadowApplication app = shadowOf(a.getApplication());
    WebView wv = a.binding.webView;
    WebChromeClient cc = shadowOf(wv).getWebChromeClient();
    WebViewClient vc = shadowOf(wv).getWebViewClient();
    /**
     * A one-element array so the lambda in prompt can store the answer; null means the callback
     * has not been called yet.
     */
    Boolean[] geo = new Boolean[1];

    @After
    public void reset() {
        OurAlertDialog.dialog = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    void prompt() {
        // The callback's allow flag lands in geo[0]. Idling lets any posted dialog or permission
        // request take place before the caller checks.
        cc.onGeolocationPermissionsShowPrompt(MAIN, (o, allow, keep) -> geo[0] = allow);
        idle();
    }

    /**
     * A minimal PermissionRequest that records what the client grants or whether it denies, so
     * outcomes can be checked without a real page.
     */
    static class Req extends PermissionRequest {
        String[] granted;
        boolean denied;
        final Uri origin;
        Req(String o) { origin = Uri.parse(o); }
        public Uri getOrigin() { return origin; }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
        public void grant(String[] r) { granted = r; }
        public void deny() { denied = true; }
    }

    @Test
    public void geolocationPromptAsksAndAnswersThePage() {
        idle();
        // With both location permissions denied, the prompt must ask for fine then coarse.
        // Answering -1 (denied) for both must answer the page false and show the not-granted
        // toast. Once the permissions are granted, a second prompt answers true at once.
        app.denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        prompt();
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, p.requestedPermissions);
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals(false, geo[0]);
        assertEquals(a.getString(R.string.permission_not_granted), toast());
        app.grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        prompt();
        assertEquals(true, geo[0]);
    }

    @Test
    public void locationOffOpensSettingsAndRestartsWhenOn() {
        idle();
        LocationManager lm = a.getSystemService(LocationManager.class);
        // With location switched off the page gets no answer yet (geo stays null); instead a
        // dialog whose positive button opens the location settings.
        shadowOf(lm).setLocationEnabled(false);
        prompt();
        assertNull(geo[0]);
        OurAlertDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Resuming while location is still off must not schedule anything. Only after a second
        // trip to settings, with location turned on, does resume schedule an alarm whose intent
        // relaunches MainActivity.
        ctl.pause().resume();
        AlarmManager am = a.getSystemService(AlarmManager.class);
        assertNull(shadowOf(am).getNextScheduledAlarm());
        prompt();
        OurAlertDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(lm).setLocationEnabled(true);
        ctl.pause().resume();
        Intent restart = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void pageCameraAndMicOnlyForTheMainOrigin() {
        // A request from any origin other than the main one is denied outright, before any runtime
        // permission state is consulted.
        Req other = new Req("https://other.example");
        cc.onPermissionRequest(other);
        assertTrue(other.denied);
        app.grantPermissions(CAMERA, RECORD_AUDIO);
        Req held = new Req("https://pay.portal.example");
        cc.onPermissionRequest(held);
        assertArrayEquals(held.getResources(), held.granted);
        app.denyPermissions(CAMERA, RECORD_AUDIO);
        Req asked = new Req("https://pay.portal.example");
        cc.onPermissionRequest(asked);
        PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, p.requestedPermissions);
        // Results 0 and -1 mean camera granted and microphone denied, and one denial is enough to
        // leave the page ungranted with the denial toast. The later 0,0 answer grants the page
        // exactly the resources it asked for.
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{0, -1});
        assertNull(asked.granted);
        assertEquals("\u0130zinler reddedildi.", toast());
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{0, 0});
        assertArrayEquals(asked.getResources(), asked.granted);
        assertEquals("\u0130zinler verildi.", toast());
    }

    /**
     * True while a NetworkChangeReceiver is registered; this shows the receiver is registered on
     * resume and removed on pause.
     */
    boolean registered() {
        return app.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof NetworkChangeReceiver);
    }

    /**
     * Sets the active network, where null means none, and sends the connectivity broadcast, then
     * idles so the resulting toast and dialog work runs.
     */
    void net(NetworkInfo n) {
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(n);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void connectivityAndHostLookupShowTheNoInternetDialog() {
        idle();
        assertTrue(registered());
        ctl.pause();
        assertFalse(registered());
        ctl.resume();
        NetworkInfo on = a.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A timeout leaves no dialog; only a host lookup failure blanks the page and shows the
        // no-internet dialog.
        vc.onReceivedError(wv, WebViewClient.ERROR_TIMEOUT, "", MAIN);
        assertNull(OurAlertDialog.dialog);
        vc.onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "", MAIN);
        assertEquals("about:blank", shadowOf(wv).getLastLoadedUrl());
        AlertDialog d = OurAlertDialog.dialog;
        // Losing the network twice must keep the dialog already shown rather than replace it.
        net(null);
        net(null);
        assertEquals(a.getString(R.string.internet_lost), toast());
        assertSame(d, OurAlertDialog.dialog);
        // The positive button reloads the main page.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MAIN, shadowOf(wv).getLastLoadedUrl());
        // Coming back online before any page has finished still shows the lost toast; after
        // onPageFinished, the same broadcast shows the connected toast.
        net(on);
        assertEquals(a.getString(R.string.internet_lost), toast());
        vc.onPageFinished(wv, MAIN);
        net(on);
        assertEquals(a.getString(R.string.internet_connected), toast());
        // A later loss opens a new dialog, whose negative button finishes the activity.
        net(null);
        assertNotSame(d, OurAlertDialog.dialog);
        OurAlertDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sslErrorCancelsTheLoad() {
        boolean[] cancelled = new boolean[1];
        // Only cancel is overridden, so the flag is set only if the client cancels the load.
        vc.onReceivedSslError(wv, new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void signInNotFoundReloadsTheCurrentPage() {
        String signIn = "https://x.com/i/oauth2/authorize";
        // Sets the shadow's originalUrl directly so the WebView reports the sign-in URL as its
        // current page.
        ReflectionHelpers.setField(shadowOf(wv), "originalUrl", signIn);
        // A 500 response evaluates no script, so no callback is recorded.
        vc.onReceivedHttpError(wv, null, new WebResourceResponse("text/html", "utf-8", 500, "Error", null, null));
        assertNull(shadowOf(wv).getLastEvaluatedJavascriptCallback());
        vc.onReceivedHttpError(wv, null, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        // On a 404 the client evaluates script and acts on the text it gets back. A plain
        // not-found text loads the main page; the sign-in failure message reloads the sign-in URL
        // and shows the refreshed toast.
        shadowOf(wv).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Page not found\"");
        assertEquals(MAIN, shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Sorry, we ran into an issue! "
                + "Signed API request to https://api.twitter.com/oauth/request_token failed\"");
        assertEquals(signIn, shadowOf(wv).getLastLoadedUrl());
        assertEquals(a.getString(R.string.page_has_been_refreshed), toast());
    }
}
