/*
 * Drives the activity's WebViewClient.shouldInterceptRequest against a local HTTP server. Image
 * URLs must come back decoded, with an image MIME type, while other or missing files must yield
 * null. A 4x3 bitmap is compressed into PNG, JPEG and WebP bodies that the server looks up by
 * path. Each request runs on a background thread while the test keeps idling the main looper, so
 * main-thread work the call waits on can still run.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageInterceptTest {

    @Test
    public void imagesComeThroughGlideOthersFallThrough() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewClient client = shadowOf(a.binding.webView).getWebViewClient();
        Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Each row holds the file name, the format to encode and the expected MIME type. A null
        // format means the file is never served and the server answers 404; a null MIME type means
        // the client must return null. The .txt row is served with real PNG bytes, so its null
        // result cannot come from a failed download.
        Object[][] cases = {{"i.png", CompressFormat.PNG, "image/png"}, {"i.jpg", CompressFormat.JPEG, "image/jpg"},
                {"i.webp", CompressFormat.WEBP_LOSSY, "image/webp"}, {"i.txt", CompressFormat.PNG, null}, {"gone.png", null, null}};
        Map<String, byte[]> files = new HashMap<>();
        for (Object[] c : cases) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            if (c[1] != null && b.compress((CompressFormat) c[1], 90, o)) files.put("/" + c[0], o.toByteArray());
        }
        // Port 0 lets the OS pick a free port, which is read back through getAddress when each URL
        // is built.
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> {
            byte[] d = files.get(ex.getRequestURI().getPath());
            // A length of -1 sends no body, so 404 replies are empty.
            ex.sendResponseHeaders(d == null ? 404 : 200, d == null ? -1 : d.length);
            if (d != null) ex.getResponseBody().write(d);
            ex.close();
        });
        srv.start();
        ExecutorService bg = Executors.newSingleThreadExecutor();
        try {
            for (Object[] c : cases) {
                Uri u = Uri.parse("http://127.0.0.1:" + srv.getAddress().getPort() + "/" + c[0]);
                WebResourceRequest rq = new WebResourceRequest() {
                    public Uri getUrl() { return u; }
                    public boolean isForMainFrame() { return false; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
                };
                Future<WebResourceResponse> f = bg.submit(() -> client.shouldInterceptRequest(a.binding.webView, rq));
                // Polls for up to ten seconds, idling the main looper every 10 ms so the
                // background call is not starved of main-thread work. If the call still hasn't
                // finished, f.get fails with a timeout after one more second.
                for (long end = System.currentTimeMillis() + 10000; !f.isDone() && System.currentTimeMillis() < end; Thread.sleep(10))
                    shadowOf(Looper.getMainLooper()).idle();
                WebResourceResponse r = f.get(1, TimeUnit.SECONDS);
                if (c[2] == null) { assertNull((String) c[0], r); continue; }
                assertEquals(c[2], r.getMimeType());
                // A width of 4 shows the bytes decode back to the source bitmap's size, not merely
                // that some image arrived.
                assertEquals(4, BitmapFactory.decodeStream(r.getData()).getWidth());
            }
        } finally {
            bg.shutdownNow();
            srv.stop(0);
        }
    }
}
