/*
 * Robolectric tests of the WebView file upload path. open calls the chrome client's
 * onShowFileChooser with a callback that stores what the page receives in got, then reads the
 * dialog that was shown. pick taps an item and takes the activity-for-result intent it started.
 * answer feeds a result back to it. JUnit creates a new test instance per test, so each test gets
 * a new activity and got.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.belvabex.ucdemirwebview.WebviewActivity;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    Uri[] got;
    Uri u1 = Uri.parse("content://p/1"), u2 = Uri.parse("content://p/2");

    @Before
    public void freshFileProviderRoots() throws Exception { // FileProvider caches the first test's temp dir
        // getDeclaredField throws NoSuchFieldException if FileProvider has no such private static
        // field, so the setup fails loudly.
        Field c = FileProvider.class.getDeclaredField("sCache");
        c.setAccessible(true);
        ((Map<?, ?>) c.get(null)).clear();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    AlertDialog open() {
        got = null;
        // null is passed for FileChooserParams. got is reset first so that each open starts from
        // an unanswered callback.
        shadowOf(a.binding.webView).getWebChromeClient().onShowFileChooser(a.binding.webView, u -> got = u, null);
        idle();
        // The dialog is read from a static field on OurAlertDialog after idling, so it is the one
        // this open just showed.
        return OurAlertDialog.dialog;
    }

    Intent pick(AlertDialog d, int item) {
        d.getListView().performItemClick(null, item, item);
        idle();
        // getNextStartedActivityForResult removes the intent it returns, so each pick sees only
        // its own launch.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    void answer(Intent i, Intent data) {
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void uploadDialogHandsCameraGalleryAndDocumentUrisToThePage() {
        shadowOf(a.getApplication()).grantPermissions(WebviewActivity.storagePermissions());
        AlertDialog d = open();
        ListAdapter l = d.getListView().getAdapter();
        assertEquals(Arrays.asList("Camera", "Gallery", "Documents"), Arrays.asList(l.getItem(0), l.getItem(1), l.getItem(2)));

        // Camera launches a chooser whose first initial intent writes to a provider Uri. Empty
        // result data hands that photo Uri to the page, and data with a Uri hands that Uri
        // instead.
        Intent i = pick(d, 0);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Uri photo = ((Intent) i.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.tr.bi.forumyonetim.provider", photo.getAuthority());
        answer(i, null);
        assertArrayEquals(new Uri[]{photo}, got);
        answer(pick(open(), 0), new Intent().setData(u1));
        assertArrayEquals(new Uri[]{u1}, got);

        // Gallery returns either a single data Uri or ClipData, whose items are handed over in
        // order.
        answer(pick(open(), 1), new Intent().setData(u1));
        assertArrayEquals(new Uri[]{u1}, got);
        Intent clips = new Intent();
        clips.setClipData(ClipData.newRawUri("", u1));
        clips.getClipData().addItem(new ClipData.Item(u2));
        answer(pick(open(), 1), clips);
        assertArrayEquals(new Uri[]{u1, u2}, got);

        // Documents opens a picker whose MIME types include PDF.
        i = pick(open(), 2);
        assertTrue(Arrays.asList(i.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/pdf"));
        answer(i, new Intent().setData(u2));
        assertArrayEquals(new Uri[]{u2}, got);

        for (int item = 0; item < 3; item++) { // a cancelled pick answers the page with null
            i = pick(open(), item);
            // Preset to a non-null value, so assertNull proves that the callback was called with
            // null.
            got = new Uri[0];
            shadowOf(a).receiveResult(i, Activity.RESULT_CANCELED, null);
            idle();
            assertNull(got);
        }

        // The negative button answers with an empty array, unlike a cancelled pick, which answers
        // null.
        open().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertArrayEquals(new Uri[0], got);
    }

    @Test
    public void deniedPermissionHandsAnEmptyArrayAndToasts() {
        // Without storage permission the page gets an empty array and a toast.
        shadowOf(a.getApplication()).denyPermissions(WebviewActivity.storagePermissions());
        open();
        assertArrayEquals(new Uri[0], got);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openDocumentsLaunchesThePickerAtANewFile() {
        // Each pair is a view tag and the expected file extension. The initial Uri points to a new
        // file named Documents_ followed by 8 digits, an underscore and 6 digits.
        for (String[] t : new String[][]{{"pdf", "pdf"}, {"text", "txt"}}) {
            View v = new View(a);
            v.setTag(t[0]);
            a.openDocuments(v);
            idle();
            Uri u = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            assertEquals("com.tr.bi.forumyonetim.provider", u.getAuthority());
            assertTrue(u.getPath(), u.getPath().matches("/external_files/Forum Yonetim/Documents_\\d{8}_\\d{6}\\." + t[1]));
        }
        View v = new View(a);
        v.setTag("zip");
        shadowOf(a.getApplication()).grantPermissions(WebviewActivity.storagePermissions());
        // open registers the page callback and is then dismissed, so the later openDocuments
        // result still reaches got.
        open().dismiss();
        a.openDocuments(v);
        idle();
        answer(shadowOf(a).getNextStartedActivityForResult().intent, new Intent().setData(u2));
        assertArrayEquals(new Uri[]{u2}, got);
    }
}
