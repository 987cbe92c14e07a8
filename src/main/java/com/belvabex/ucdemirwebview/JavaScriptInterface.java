/*
 * Bridges a web page and the activity: scripts built by the static helpers run in the page and
 * call back the @JavascriptInterface methods, which report login state, start printing or hand
 * over a file as a data: URL. Every download ends in convertBase64StringToPdfAndStoreIt, whether
 * its bytes come from a page blob or from a network fetch in convertUrlToBase64. That method
 * decodes the bytes, parks this object in the static dl and launches the create-document picker,
 * and WebviewActivity then writes fileAsBytes to the chosen document. dl is a single static slot,
 * so a later download replaces the bytes of an earlier one that has not been saved yet.
 */
package com.belvabex.ucdemirwebview;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The page's "Android" object, and the steps that turn a download link into bytes the user saves.
 */
public class JavaScriptInterface {

    // The download whose bytes WebviewActivity writes to the document the user picked
    public static JavaScriptInterface dl;
    /**
     * Filled by convertBase64StringToPdfAndStoreIt before the picker is launched, so it is already
     * set when the picker's result comes back.
     */
    public byte[] fileAsBytes;

    private final WebviewActivity activity;
    private final WebView webView;

    public JavaScriptInterface(WebviewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public JavaScriptInterface(WebviewActivity activity) {
        this(activity, null);
    }

    // A script that reads the blob in the page and hands it back to getBase64FromBlobData as a data: URL
    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // readAsDataURL gives reader.result as a full data: URL with a base64 header, which is the
        // form convertBase64StringToPdfAndStoreIt parses. Nothing is called back when the request
        // status is not 200.
        return "javascript:var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function() {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); };"
                + "    reader.readAsDataURL(this.response);"
                + "  }"
                + "};"
                + "xhr.send();";
    }

    // A script that tells isLoggedIn whether the page offers a logout link
    public static String jsForIsLoggin() {
        return "javascript:Android.isLoggedIn(document.querySelector('a[href*=\"logout\"]') != null);";
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) {
        convertBase64StringToPdfAndStoreIt(dataUrl);
    }

    @JavascriptInterface
    public void isLoggedIn(boolean loggedIn) {
        // The login item is asked to show exactly when the page reports no login, as jsForIsLoggin
        // does when it finds no logout link.
        activity.shouldMenuLoginItemSeen(!loggedIn);
    }

    @JavascriptInterface
    public void printPage() {
        activity.createWebPrintJob(webView, activity);
    }

    // Keeps the bytes of a data: URL in dl, then asks the user where to save them
    public void convertBase64StringToPdfAndStoreIt(String dataUrl) {
        // dataUrl must start with data: and contain a comma; without a comma indexOf gives -1 and
        // substring throws. For data:text/plain;base64,... the comma is at index 22, so header is
        // text/plain;base64.
        int comma = dataUrl.indexOf(',');
        String header = dataUrl.substring("data:".length(), comma);
        String payload = dataUrl.substring(comma + 1);
        // Base64 payloads are decoded as base64; any other payload is percent-decoded and encoded
        // as UTF-8, so data:text/plain,a%20b gives the bytes of "a b".
        fileAsBytes = header.endsWith(";base64")
                ? Base64.decode(payload, Base64.DEFAULT)
                : Uri.decode(payload).getBytes(StandardCharsets.UTF_8);
        // dl is set before the picker launches, so the activity's result handler finds these bytes
        // when the user picks a place.
        dl = this;

        String mimeType = header.split(";")[0];
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType.isEmpty() ? "*/*" : mimeType);
        // With text/plain the suggested name is download.txt; when no extension is known it is
        // just download.
        intent.putExtra(Intent.EXTRA_TITLE, extension == null ? "download" : "download." + extension);
        // This method runs on the JavaScript bridge thread or on the fetch thread, so the result
        // launcher is used from the UI thread here.
        activity.runOnUiThread(() -> activity.downloadFileActivityResultLauncher.launch(intent));
    }

    // Fetches a file link off the main thread and hands it on as a data: URL
    public void convertUrlToBase64(String url) {
        // The whole body is held in memory, then encoded to base64 and decoded again by the store
        // step, so a large file is held in memory more than once.
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                // Parameters such as charset are dropped, so text/plain; charset=utf-8 becomes
                // text/plain; a missing Content-Type gives an empty type.
                String mimeType = connection.getContentType() == null ? "" : connection.getContentType().split(";")[0];
                convertBase64StringToPdfAndStoreIt("data:" + mimeType + ";base64,"
                        + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                // A failed connection or read is only logged: no picker opens and dl keeps its
                // previous value.
                Log.e("JavaScriptInterface", "Download failed: " + url, e);
            }
        }).start();
    }
}
