/*
 * Robolectric tests of the download choices, in-app saving and printing on MainActivity. download
 * feeds a URL to the WebView's DownloadListener and taps an item of the choice dialog that
 * OurAlertDialog keeps in its static field. save answers the create-document picker with a cache
 * file and reads back what was written. As the tests use the items, 0 saves in the app, 1 opens
 * the link through a chooser, 2 saves then shares, and 3 starts a view intent with the file's
 * type.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.DownloadListener;
import androidx.appcompat.app.AlertDialog;
import com.belvabex.ucdemirwebview.JavaScriptInterface;
import com.belvabex.ucdemirwebview.WebviewActivity;
import com.belvabex.ucdemirwebview.WebviewApp;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndPrintTest {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The tests expect this data: URL to save as the three bytes abc under the name download.txt.
     */
    static final String ABC = "data:text/plain;base64,YWJj";

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    DownloadListener listener() { return shadowOf(a.binding.webView).getDownloadListener(); }

    void download(String url, String mime, int item) {
        // Advancing the main clock by two seconds first gets each call past the guard that ignores
        // a download started too soon after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The user agent and content disposition are empty, and the content length is 3.
        listener().onDownloadStart(url, "", "", mime, 3);
        idle();
        // Taps by position on the last dialog shown, which is the choice dialog this download
        // opened.
        OurAlertDialog.dialog.getListView().performItemClick(null, item, item);
        idle();
    }

    // Waits for the create-document picker, answers it with a file of ours and gives what was written there
    String save() throws Exception {
        // For network URLs the save runs on a fetch thread, so this polls the main looper every 20
        // ms for up to ten seconds before giving up.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            if (r != null && Intent.ACTION_CREATE_DOCUMENT.equals(r.intent.getAction())) {
                assertEquals("download.txt", r.intent.getStringExtra(Intent.EXTRA_TITLE));
                File f = new File(a.getCacheDir(), "saved");
                // Answers with a file URI in the cache, so the written bytes can be read straight
                // from disk.
                shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
                idle();
                return new String(Files.readAllBytes(f.toPath()));
            }
        }
        throw new AssertionError("no create-document picker");
    }

    @Test
    public void inAppFetchesDecodesOrAsksThePageThenSaves() throws Exception {
        // Storage permissions are granted first; the second test denies them and expects a toast
        // instead.
        shadowOf(a.getApplication()).grantPermissions(WebviewActivity.storagePermissions());
        // Port 0 lets the system pick a free port. The handler returns abc as text/plain with a
        // length of 3.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            x.getResponseHeaders().add("Content-Type", "text/plain");
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write("abc".getBytes());
            x.close();
        });
        s.start();
        try {
            download("http://127.0.0.1:" + s.getAddress().getPort() + "/blob-data.txt", "text/plain", 0);
            // Four choices are offered.
            assertEquals(4, OurAlertDialog.dialog.getListView().getAdapter().getCount());
            assertEquals("abc", save());
        } finally {
            s.stop(0);
        }
        // After saving, a dialog is expected to say the file went where the user chose.
        AlertDialog saved = OurAlertDialog.dialog;
        assertTrue(saved.isShowing());
        assertNotNull(WebviewApp.findTextViewWithText(saved.getWindow().getDecorView(), "The file was saved where you chose"));

        // Item 2 saves the file, then starts a chooser whose wrapped intent shares the saved
        // file's URI.
        download(ABC, "text/plain", 2);
        assertEquals("abc", save());
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(a.getCacheDir(), "saved")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        String blob = "blob:https://pay.portal.example/1";
        download(blob, "text/plain", 0);
        // For a blob: URL the app loads a script that names the blob. Robolectric runs no
        // JavaScript, so the test calls the bridge itself with the data the page would send.
        String js = shadowOf(a.binding.webView).getLastLoadedUrl();
        assertTrue(js.startsWith("javascript:") && js.contains(blob));
        ((JavaScriptInterface) shadowOf(a.binding.webView).getJavascriptInterface("Android")).getBase64FromBlobData(ABC);
        assertEquals("abc", save());
        // dl is static and would otherwise carry into later tests.
        JavaScriptInterface.dl = null;
    }

    @Test
    public void browserPreviewDeniedAndTheTwoSecondGuard() {
        download("blob:https://pay.portal.example/1", "text/plain", 1);
        Intent view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Item 1 on a blob: link opens the https address behind it.
        assertEquals(Uri.parse("https://pay.portal.example/1"), view.getData());
        AlertDialog d = OurAlertDialog.dialog;
        // Started right after the previous download, within two seconds, this one shows no new
        // dialog.
        listener().onDownloadStart("https://pay.portal.example/a.pdf", "", "", "application/pdf", 3);
        idle();
        assertSame(d, OurAlertDialog.dialog);

        download("https://pay.portal.example/a.pdf", "application/pdf", 3);
        view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // With activity checks on, Robolectric finds no app for the view intent, so the activity
        // shows a toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        download("https://pay.portal.example/a.pdf", "application/pdf", 3);
        assertEquals("No app can preview this file; installing Google Drive is recommended", ShadowToast.getTextOfLatestToast());

        shadowOf(a.getApplication()).denyPermissions(WebviewActivity.storagePermissions());
        download(ABC, "text/plain", 0);
        // Denied storage permissions stop an in-app save with a toast.
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Replaces PrintManager.print to record the job name; returning null is enough because the
     * test reads only the name.
     */
    @Implements(PrintManager.class)
    public static class Printed {
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            return null;
        }
    }

    @Test
    @Config(shadows = Printed.class)
    public void pagePrintStartsAPrintJob() {
        ((JavaScriptInterface) shadowOf(a.binding.webView).getJavascriptInterface("Android")).printPage();
        idle();
        // The job name comes from the activity, through the printPage bridge call.
        assertEquals("Forum Yonetim Document", Printed.job);
    }
}
