/*
 * Runs one WebView for a single site and passes what the page asks for to Android. Outside links
 * go to installed apps or the browser, and file inputs open camera, gallery or document pickers.
 * Downloads go through a choice dialog to JavaScriptInterface and a save-location picker, and
 * geolocation, camera and microphone requests pass through runtime permissions. onCreate wires the
 * WebView settings, both client classes, the download listener, pull-to-refresh, the navigation
 * bars and the activity-result launchers; page progress from MyWebChromeClient then dismisses the
 * splash fragment and drives the loading indicator. Uploads share one pending callback:
 * onShowFileChooser stores filePathCallback, a picker launch moves it to mUploadMessage, and each
 * result path answers it and clears it.
 */
package com.belvabex.ucdemirwebview;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belvabex.ucdemirwebview.databinding.ActivityWebviewBinding;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;
import com.belvabex.ucdemirwebview.fragment.FragmentSplash;
import com.belvabex.ucdemirwebview.listeners.OurAlertDialogListeners;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;

/**
 * Main screen of the app; rxPermissions and getOurApplication used below come from
 * WebviewSuperActivity, and colours, theme style and toasts come from the WebviewApp singleton.
 */
public class WebviewActivity extends WebviewSuperActivity {

    private static final int REQUEST_CODE_APP_UPDATE = 1071;
    /**
     * Static, so every instance shares one name. setupActinBar finds the title view by this exact
     * text, and it also names the external files subfolder and the print job, so it should hold
     * the title before onCreate runs.
     */
    protected static String appName = "";
    /**
     * Permission set asked for before API 33; storagePermissions() picks between this and the set
     * below, and both include CAMERA, so a file upload prompt also asks for the camera.
     */
    public static String[] storage_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * From API 33 on, media access is split into image, audio and video permissions, so those
     * replace the two storage permissions there.
     */
    public static String[] storage_permissions_33 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA};
    /**
     * Static, so one colour choice is shared by every instance; the grouping comments in
     * EnumChosenColor mark which entries go with black or white text.
     */
    public static WebviewActivity.EnumChosenColor enumChosenColor = WebviewActivity.EnumChosenColor.BlackText3;//Varsayılan renk

    /**
     * Request code for the camera plus microphone request made in onPermissionRequest;
     * onRequestPermissionsResult matches on it to finish the waiting web request.
     */
    private static final int REQUEST_CODE_WEB_VIDEO_STREAM = 1071;
    /**
     * Web permission request waiting on the runtime dialog; set in onPermissionRequest, then
     * granted and cleared in onRequestPermissionsResult when both permissions come back granted.
     */
    private PermissionRequest pendingRequest;

    //App View
    public ActivityWebviewBinding binding;
    /**
     * Sole recipient put into the feedback email by sendFeedback.
     */
    protected String ownerEmail = "";
    /**
     * FileProvider authority prefix: URIs are built with bundleId + ".provider", so the text must
     * match the provider authority declared for the app or getUriForFile throws.
     */
    protected String bundleId = "";

    //Firebase(Notification )
    private String notificationToken = null;
    /**
     * When true, onCreate asks for the notification permission; the token itself is fetched by
     * firebaseSetup regardless of this flag.
     */
    protected Boolean isFirebaseNotificationUsed = true;

    //Cal.back
    private String origin;
    /**
     * Geolocation prompt state: onGeolocationPermissionsShowPrompt stores origin and this
     * callback, and getLocation answers the callback once the runtime permission result arrives.
     */
    private GeolocationPermissions.Callback callback;

    //SplashFragment
    private FragmentSplash fragmentSplash;

    //ActionBar
    protected Boolean shouldActionBarSeen;

    protected Menu menuRightTopMenu;


    //SSL
    private String ssl = "";
    /**
     * Filled by initTrustStore from the certificate text in ssl; stays null until that method
     * runs.
     */
    private TrustManagerFactory trustManagerFactory = null;


    /**
     * Dismissed at the end of openDocuments when non-null.
     */
    private AlertDialog optionDialog = null;
    /**
     * Callback the WebView handed to onShowFileChooser. A picker launch moves it into
     * mUploadMessage; the cancel button or a permission denial answers it with an empty array and
     * clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    //download button related
    protected ActivityResultLauncher<Intent> downloadFileActivityResultLauncher;

    // These are necessary for getting files from galery or camera
    private Uri imageUri;
    /**
     * Callback a launched picker will answer. Each result launcher answers it and sets it to null,
     * and onResume's setUpGaleryForWork answers any still pending one with an empty array.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    /**
     * This and the launchers below are registered in setupActivityResultLauncher during onCreate;
     * registerForActivityResult must run before the activity is started, so moving that call later
     * makes launch fail.
     */
    private ActivityResultLauncher<Intent> galeryActivityResultLauncher;
    /**
     * Receives both the camera-or-file chooser and the document picker from openDocuments; its
     * callback prefers a returned data URI over imageUri.
     */
    private ActivityResultLauncher<Intent> cameraActivityResultLauncher;
    /**
     * Receives the multi-select document picker started from the upload dialog's third entry.
     */
    private ActivityResultLauncher<Intent> documentsActivityResultLauncher;


    //Loading view style
    public EnumSpinKit enumSpinkit = EnumSpinKit.ThreeBounce;

    //Custom dialog style
    public OurAlertDialog.EnumChosenDialogStyle enumChosenDialogStyle = OurAlertDialog.EnumChosenDialogStyle.dialog_selected_color_three;

    /**
     * Keeps the "internet connected" toast from showing until a page has finished: onResume sets
     * it true and onPageFinished clears it.
     */
    private boolean isFreshstart = true;
    /**
     * Set just before the location settings screen opens; onResume checks it once, restarts the
     * app if a location provider is now on, and clears it either way.
     */
    private boolean isComeFromSettings = false;


    //check internet
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Debounce flag for onDownloadStart: cleared when a download dialog opens and set back two
     * seconds later, so further download events in that window are dropped.
     */
    private Boolean shouldCallDownloadFunction = true;
    /**
     * Each of the dialog's buttons sets it back to false, which allows the next dialog.
     */
    private Boolean isNoInternetDialogActive = false;//sürekli açılmaması için false hale getiriyoruz

    // url
    private Boolean isFacebookLoginStart = false;
    private String initialFacebookLink = "";

    /**
     * Base address: the no-internet dialog's retry button reloads it, and isInsideOfWebApp takes
     * the site name from it.
     */
    protected String url = "";
    /**
     * The title tap loads it. Links that start with it stay inside the WebView, and its host and
     * scheme decide which pages may get camera and microphone access.
     */
    protected String urlOfMainPage = "";

    // intertstial seting
    public static boolean shouldShowInterstial = true;

    // Allows the interstitial again after 120 seconds
    public static Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // Posts to the main looper, so the flag is written on the main thread whichever
                // thread runs this Runnable.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("YHY", "120 second pass");
                        shouldShowInterstial = true;
                    }
                }, 120000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    //In App Update
    AppUpdateManager appUpdateManager;
    /**
     * Static hand-off between startDownloadFileOverUrl, which sets it, and the download result
     * launcher, which reads it later to choose between sharing the saved file and showing the
     * saved-location dialog.
     */
    private static Boolean shouldShareOverFile = false;

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as not installed. From
     * Android 11 on, this only finds packages the app is allowed to see, so an app can look absent
     * even when it is installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    private void checkIsThereUpdate() {
        // Asynchronous query; the result arrives in the listeners below on the main thread, after
        // onCreate has returned.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Only UPDATE_AVAILABLE starts a flow; an update already in progress or not available
            // is left alone.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    // The IMMEDIATE type shows the blocking full-screen update flow; its outcome
                    // is not observed here, and an exception from starting it is only printed.
                    appUpdateManager.startUpdateFlow(appUpdateInfo, this, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> {
            // A failed check only logs; the app continues without updating.
            logUpdateCheckFailure(e);
        });
    }

    private static void logUpdateCheckFailure(Exception e) {
        Log.e("AppUpdate", "Failed to check for updates." + e.getMessage(), e);
    }

    // Drops a trailing slash when the url has exactly four slashes
    private String checkLastCharIsSlashIfItIsRemoveWhereSlashCountIsFour(String link) {
        // Both conditions are needed. A link is "scheme//host/segment/" with two scheme slashes,
        // one after the host and the trailing one; that totals four, so the trailing slash is
        // dropped. With two path segments the count is five, and the link is returned unchanged.
        if (link.endsWith("/") && slashCount(link) == 4) {
            return link.substring(0, link.length() - 1);
        }
        return link;
    }

    private int slashCount(String link) {
        // Deletes every character except '/', so the remaining length is the slash count; for
        // "a/b/c/" it leaves "///" and returns 3.
        return link.replaceAll("[^/]", "").length();
    }

    private ContentValues contentValues() {
        // Builds MediaStore-style column values for a PNG image.
        ContentValues values = new ContentValues();
        values.put("mime_type", "image/png");
        // date_added is stored in seconds, hence the division by 1000.
        values.put("date_added", System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // datetaken is stored in milliseconds and is only added from API 29 on.
            values.put("datetaken", System.currentTimeMillis());
        }
        return values;
    }

    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        // A null stream is skipped silently, so the bitmap is not written.
        if (outputStream != null) {
            try {
                // PNG is lossless, so the quality argument 100 has no effect; the stream is closed
                // here, and the caller must not write to it afterwards.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        // Called by shouldInterceptRequest to turn a decoded Bitmap back into bytes the WebView
        // can read; the whole encoded image is held in memory.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 80 applies to lossy formats (JPEG, WEBP_LOSSY); for PNG it is ignored.
        bitmap.compress(compressFormat, 80, byteArrayOutputStream);
        byte[] bitmapData = byteArrayOutputStream.toByteArray();
        return new ByteArrayInputStream(bitmapData);
    }

    private String setMediaFileName() {
        // Day, abbreviated month in the default locale, year, then unpadded 12-hour h:m:s with no
        // AM/PM marker.
        return new SimpleDateFormat("dd-MMM-yyyy-h:m:s").format(new Date());
    }

    // Builds a trust manager from the certificate held in ssl
    private void initTrustStore() {
        try {
            // The store is built in memory only.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input creates an empty store; without this call
            // setCertificateEntry throws because the store is not initialised.
            keyStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // The certificate text in ssl is read with the platform default charset and parsed as
            // a single X.509 certificate, PEM or DER.
            ByteArrayInputStream certificateStream = new ByteArrayInputStream(ssl.getBytes());
            // The alias "ca" holds the one certificate; the trust manager built from this store
            // accepts only chains that end at it.
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(new BufferedInputStream(certificateStream)));
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
        } catch (Exception e) {
        }
    }

    private void netIsAvailable() {
        // Runs on AsyncTask's shared background executor, so the blocking connect stays off the
        // main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL("https://www.google.com").openConnection();
                    // Opening the connection and reading the response stream counts as online; any
                    // IOException counts as offline and calls showNoInternetDialog.
                    connection.connect();
                    connection.getInputStream().close();
                } catch (MalformedURLException e) {
                    showNoInternetDialog();
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    showNoInternetDialog();
                }
            }
        });
    }

    private void showSoftKeyBoard(View view) {
        // Focus is requested first so that the forced keyboard targets the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    public boolean canGetLocation() {
        // Uses the application context, so the check does not depend on this activity's state.
        return isLocationEnabled(getApplicationContext());
    }

    public void checkRateUsDialog() {

        // Stored day of the last review check, or null on the very first run.
        String date = getOurApplication().getStringFromSP("AUTO_REVIEW_DATE_CHECK", null);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = dateFormat.format(new Date());

        // The first run only records today and returns, so no review is asked for on first launch.
        if (date == null) {
            getOurApplication().makeStringOnSP("AUTO_REVIEW_DATE_CHECK", currentDate);
        } else {
            try {
                // Passing -7 to subtractDate adds seven days: a stored day D gives D+7.
                String reviewDate = subtractDate(date, -7);
                // The date parses to midnight at the start of D+7, so the review is asked for any
                // time from that midnight on.
                if (shouldShowRateUsDialog(reviewDate)) {
                    requestInAppReview();
                    // The stored day resets right after requestInAppReview returns, before the
                    // asynchronous review result arrives, so the next chance comes seven days
                    // later whether or not a review was shown.
                    getOurApplication().makeStringOnSP("AUTO_REVIEW_DATE_CHECK", currentDate);
                }
            } catch (ParseException e) {
                // An unparseable stored date is printed and left in place, so every later call
                // fails the same way.
                e.printStackTrace();
            }
        }
    }

    public String subtractDate(String input, int numberOfDaysToSubtract) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Throws ParseException on text not in yyyy-MM-dd form; the caller handles it.
        Date parsedDate = dateFormat.parse(input);
        calendar.setTime(parsedDate);
        // The argument is negated before adding, so a positive value moves back and a negative one
        // moves forward: subtractDate(date, 3) gives three days earlier, and subtractDate(date,
        // -7) gives seven days later.
        calendar.add(Calendar.DATE, -numberOfDaysToSubtract);
        return dateFormat.format(calendar.getTime());
    }

    public boolean shouldShowRateUsDialog(String input) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The parsed value is midnight at the start of that day in the default time zone.
        Date parsedDate = dateFormat.parse(input);
        Date currentDate = new Date();
        // True once the current time is past that midnight, so a date of today already counts.
        return parsedDate.before(currentDate);
    }


    private void requestInAppReview() {

        ReviewManager reviewManager = ReviewManagerFactory.create(this);

        // First of the two review calls: requestReviewFlow fetches the ReviewInfo that
        // launchReviewFlow needs.
        Task<ReviewInfo> managerInfoTask = reviewManager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener(task -> handleInAppReviewResult(reviewManager, task));
    }

    private void handleInAppReviewResult(ReviewManager reviewManager, Task<ReviewInfo> task) {
        // A failed request is dropped without any message; nothing retries until the next
        // seven-day window.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();

            // Uses this activity as host, so it must still be alive when the task completes.
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            // The result of the review flow is not used
            flow.addOnCompleteListener(flowTask -> flowTask.isSuccessful());
        }
    }


    /**
     * Colour choices; the names match the colour and drawable resources listed in
     * resourceFilesToKeepIt, where each solid colour also has a Bold variant.
     */
    public enum EnumChosenColor {
        BlackTextWhite,
        Black,
        //Lights -Write BlackText
        BlackTextRedLight1,
        BlackTextPinkLight1,
        BlackTextPurpleLight1,
        BlackTextBlueLight1,
        BlackTextGreenLight1,
        BlackTextYellowLight1,
        BlackTextOrangeLight1,
        BlackTextGrayLight1,

        //Write BlackText
        BlackText1,
        BlackText2,
        BlackText3,
        BlackText4,
        BlackText5,
        BlackText6,
        BlackText7,
        BlackText8,


        //Blacks- Write WhiteText
        Black1,
        Black2,
        Black3,

        Orange1,
        Orange2,
        Orange3,
        Orange4,

        Blue1,
        Blue2,
        Blue3,
        Blue4,
        Blue5,
        Blue6,

        Purple1,
        Purple2,
        Purple3,
        Purple4,
        Purple5,

        Yellow1,
        Yellow2,
        Yellow3,
        Yellow4,
        Yellow5,
        Yellow6,

        Green1,
        Green2,
        Green3,
        Green4,
        Green5,
        Green6,
        Green7,
        Green8,

        Red1,
        Red2,
        Red3,
        Red4,
        Red5,

        Gray1,
        Gray2,
        Gray3,
        Gray4,

        Pink1,
        Pink2,
        Pink3,
        Pink4,
        Pink5,


        //Gradient colors
        gradient_1,
        gradient_2,
        gradient_3,
        gradient_4,
        gradient_5,
        gradient_6,
        gradient_7,
        gradient_8,
        gradient_9,
        gradient_10,
        gradient_11,
        gradient_12,
        gradient_13,
        gradient_14,
        gradient_15,
        gradient_16,
        gradient_17,

    }


    /**
     * Loading indicator styles for showLoadingView and hideLoadingView.
     */
    public enum EnumSpinKit {
        RotatingPlane,
        DoubleBounce,
        Wave,
        WanderingCubes,
        Pulse,
        ChasingDots,
        ThreeBounce,
        Circle,
        CubeGrid,
        FadingCircle,
        FoldingCube,
        RotatingCircle,
        /**
         * Those methods and isProgressBar compare enum names as text, so renaming this entry or
         * None changes their behaviour.
         */
        ProggresBar,
        /**
         * Chosen when no indicator should appear and the window should never be made untouchable.
         */
        None
    }

    public static String[] storagePermissions() {
        // API 33 (TIRAMISU) splits media access into separate permissions, so the older storage
        // pair is not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return storage_permissions_33;
        } else {
            return storage_permissions;
        }
    }


    /**
     * Screen orientation choices.
     */
    public enum EnumScreenOrientation {
        Portrait,
        Landscape,

        Both,

        RotateOnlyIfAutoEnabled
    }

    private String facebookSplitString(String webUrl) {
        // The link is URL-decoded first so that an encoded target such as "https%3A%2F%2F..."
        // becomes splittable text.
        String decodedLink = decodeUrl(webUrl);
        String[] url = decodedLink.split("https://");
        return "https://www.facebook.com/sharer/sharer.php?u=" + url[url.length - 1];
    }

    private String linkedinSplitString(String webUrl) {
        String decodedLink = decodeUrl(webUrl);
        String[] url = decodedLink.split("https://");
        return "http://www.linkedin.com/shareArticle?mini=true&url=" + url[url.length - 1];
    }

    private String decodeUrl(String full) {
        String value;
        try {
            // URLDecoder turns '+' into a space and %XX sequences into UTF-8 characters.
            value = URLDecoder.decode(full, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            // A malformed % sequence makes the decoder throw IllegalArgumentException, and the
            // link is then used as given.
            value = full; //Failed to decode
        }
        return value;
    }

    // Opens the app if installed, else the default browser
    private void directionDetermine(String link, String packageName, String urlForCheckType) {
        // urlForCheckType only matters inside openApp, where urlForSocialMedia may rewrite the
        // link; the action bar is hidden on both branches.
        if (appInstalledOrNot(packageName)) {
            openApp(urlForCheckType, link);
        } else {
            openDefaultBrowser(link);
        }
        hideActionBar();
    }

    private void directionGoogle(String link, String packageName, String urlForCheckType) {
        // With the maps app installed, the coordinates are pulled out of the link into a geo: URI;
        // otherwise the whole link goes to the browser.
        if (appInstalledOrNot(packageName)) {
            openGoogleMapWithCordinate(link);
        } else {
            openDefaultBrowser(link);
        }
        hideActionBar();
    }

    private void openApp(String urlForCheckType, String urlForShare) {
        try {
            // ACTION_VIEW lets the system choose the handler; the rewritten link decides which app
            // that is.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlForSocialMedia(urlForCheckType, urlForShare)));
            // NEW_TASK starts the target as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no handler for the URI, is turned into a toast.
            Toast.makeText(this, getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public String urlForSocialMedia(String urlForCheckType, String urlForShare) {
        // Only "twitter" and "facebook" rewrite the link. Every other type, including the empty
        // string passed for tel: links, returns it unchanged.
        switch (urlForCheckType) {
            case "twitter":
                // Share links are turned into tweet intent links
                if (urlForShare.contains("share?url")) {
                    // Example: "…/share?url=X" becomes "…/intent/tweet?text=X", so the shared link
                    // arrives as the text of the tweet.
                    return urlForShare.replace("share?url", "intent/tweet?text");
                } else {
                    return urlForShare;
                }
            case "facebook":
                return "fb://facewebmodal/f?href=" + urlForShare;
            default:
                return urlForShare;
        }
    }

    private void openOtherAppOnPlayStoreFromLink(String urlForShare) {
        // Opens store links through ACTION_VIEW, so the store app handles them when it is present.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlForShare));
        startActivity(intent);
    }

    private void openDefaultBrowser(String link) {
        try {
            // Any web link goes to whichever app the system picks for ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    private void openGoogleMapWithCordinate(String webUrl) {
        // Matches runs of digits or '%' followed by a dot and optional digits; a minus sign is not
        // part of the pattern.
        String pattern = "((\\d|%)+\\.\\d*)";
        // Example: "…/@41.01,28.97,15z" matches "41.01", then "28.97"; "15z" has no dot and does
        // not match.
        Matcher matcher = Pattern.compile(pattern).matcher(webUrl);

        String firstValue = "";
        String secondValue = "";

        // count only separates the first match from the rest; after the first match it stays at 1.
        int count = 0; // to keep track of the number of matches found

        while (matcher.find()) {
            // The first match becomes the first geo coordinate.
            if (count == 0) {
                firstValue = matcher.group(1);
                count++;
            } else {
                // Every later match overwrites secondValue, so the last decimal in the link
                // becomes the second coordinate.
                secondValue = matcher.group(1);
            }
            Log.d("YHY", "Found value: " + matcher.group(1));
        }
        // geo:lat,lng sets the map centre; the q= part drops a pin at the same point with the text
        // in parentheses as its label.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + firstValue + "," + secondValue + "?q=" + firstValue + "," + secondValue + "( Mevki )"));
        startActivity(mapIntent);
    }

    public void sendFeedback() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // setData on the next line clears the type set here, so matching rests on the mailto:
        // scheme alone.
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        // EXTRA_EMAIL takes an array; ownerEmail is the only recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ownerEmail});
        // The subject is the app label from the manifest plus a fixed suffix from resources.
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationInfo().loadLabel(getPackageManager()) + " - " + getString(R.string.feedback_with_caps));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (android.content.ActivityNotFoundException ex) {
            WebviewApp.getInstance().showToastMsg(getString(R.string.activity_not_found));
        }
    }

    public void shareOurApp() {

        String packageName = getPackageName();

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain"); //Plain text
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            // The share text resource is formatted with the package name as its argument.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_for_sharing_our_app, packageName));
            startActivity(Intent.createChooser(intent, getString(R.string.choose_application_for_sharing)));
        } catch (ActivityNotFoundException e) {
            WebviewApp.getInstance().showToastMsg(getString(R.string.activity_not_found));
        }
    }

    public void applyColorTheme() {
        // Status bar icons start dark; setStatusBarColor later overrides this to match the chosen
        // text colour.
        View decor = getWindow().getDecorView();
        WindowCompat.getInsetsController(getWindow(), decor).setAppearanceLightStatusBars(true);// make true to show black icons on top of status bar
        // True for a solid colour and false for a gradient; every step below branches on it.
        Boolean isColor = WebviewApp.getInstance().isColor();

        makeActionBarColor(isColor);
        makeNavigationBarColor(isColor);
        setStatusBarColor(isColor);
        setActionbarTitleColor();


        // Solid themes colour the indicator with their bold variant; gradients use the gradient
        // start colour.
        int progressColor = (isColor) ? WebviewApp.getInstance().getSelectedBoldColor() : WebviewApp.getInstance().getSelectedGradientStartColor();
        // Both the spin kit and the progress bar get the colour, so switching enumSpinkit later
        // needs no new colouring.
        WebviewApp.getInstance().setSpinKit(enumSpinkit, progressColor, binding.spinKit, binding.progressBar);

    }

    //Makes actionbar transparent if gradient have
    private void makeActionBarColor(boolean isColor) {
        // A solid theme fills the action bar with the plain colour; a gradient theme draws the
        // gradient drawable behind it.
        if (isColor) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(WebviewApp.getInstance().getSelectedColor()));
        } else {
            getSupportActionBar().setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());
        }
    }

    private void makeNavigationBarColor(boolean isColor) {

        // Only the solid case touches the navigation bar here; for gradients, setStatusBarColor
        // makes it transparent.
        if (isColor) {
            getWindow().setNavigationBarColor(WebviewApp.getInstance().getSelectedBoldColor());
        } else {
            // Sets the action bar background again, the same as makeActionBarColor's gradient
            // branch.
            getSupportActionBar().setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());
        }
    }

    private void setStatusBarColor(boolean isColor) {
        if (isColor) {
            // The solid case uses the bold variant for the status bar, a shade apart from the
            // action bar's plain colour.
            getWindow().setStatusBarColor(WebviewApp.getInstance().getSelectedBoldColor());
        } else {
            final Window window = getWindow();
            // With a gradient, the status bar takes the gradient's start colour so it continues
            // into the action bar.
            getWindow().setStatusBarColor(WebviewApp.getInstance().getSelectedGradientStartColor());
            // A transparent navigation bar lets the window's gradient background, set next, show
            // through.
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            // The whole window background becomes the gradient.
            window.setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());
        }
        // Runs last so the final icon shade follows the theme's text colour rather than the fixed
        // value in applyColorTheme.
        setStatusBarTextColor();
    }

    /**
     * il colori della barra di stato in scuro e icon chiaro o viceversa
     */
    private void setStatusBarTextColor() {
        // Black-text themes get dark status bar icons, and white-text themes get light ones.
        if (WebviewApp.getInstance().isColorBlackText()) {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        } else {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        }
    }

    //Set actionbar title color
    private void setActionbarTitleColor() {
        // Create a SpannableString object with the text of the action bar title
        SpannableString spannableString = new SpannableString(getSupportActionBar().getTitle());

        // Add the color to the spannable string
        if (WebviewApp.getInstance().isColorBlackText()) {
            // The span covers the whole title, and INCLUSIVE_INCLUSIVE extends it to text inserted
            // at either end.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Set the spannable string as the title of the action bar
        getSupportActionBar().setTitle(spannableString);
    }

    /**
     * The framework can ask for the theme many times; each call layers the black or white base
     * style on again with force set to true, so its values replace earlier ones.
     */
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        if (WebviewApp.getInstance().isColorBlackText()) {
            theme.applyStyle(R.style.BaseBlack, true);
        } else {
            theme.applyStyle(R.style.BaseWhite, true);
        }
        return theme;
    }

    /**
     * Exposes the bound root view to callers outside this class; binding must already be set by
     * onCreate.
     */
    public View getViewOfWebviewActivity() {
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The superclass call comes first, so any handling further up still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // cevabı alınan response ile biz permission istediğimiz değeri karşılaştırıyorüz bu ikisi eşleşiyor mu?
        if (requestCode == REQUEST_CODE_WEB_VIDEO_STREAM) {
            // Both permissions must come back granted, camera first and record audio second, in
            // the order onPermissionRequest asks for them.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // İzin verildi, pendingRequest'ı işleyebilirsiniz.
                if (pendingRequest != null) {
                    // Grants every resource the page asked for, not only camera and audio.
                    pendingRequest.grant(pendingRequest.getResources()); // Tüm izinleri ver
                    // Clearing it means a later result with the same code has no pending request
                    // to grant.
                    pendingRequest = null; // İzin talebini temizle
                }
                Toast.makeText(this, "İzinler verildi.", Toast.LENGTH_SHORT).show();
            } else {
                // İzin reddedildi, kullanıcıya bilgi verin veya başka bir işlem yapın.
                Toast.makeText(this, "İzinler reddedildi.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so what it sets up is ready for the steps below.
        super.onCreate(savedInstanceState);

        // binding must be set before anything below touches a view, and before the title lookup in
        // setupActinBar, which searches the window's views.
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Needs the support action bar, which exists once the content view is set.
        setupActinBar();

        // Starts from a cleared state, so the window is touchable until the first progress
        // callback.
        hideLoadingView();

        // No page is loaded yet, so getUrl() is null; isInsideOfWebApp catches the resulting
        // exception and logs false.
        Log.d("ABC", "is inside of web" + isInsideOfWebApp().toString());

        // firebaseSetup can throw at once when messaging is not set up; this catch keeps onCreate
        // going, with notificationToken left null.
        try {
            firebaseSetup();
        } catch (Exception e) {
            //Firebase may not be configured
        }

        // Locked closed, so the left drawer cannot be swiped open.
        binding.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The reference is kept so onProgressChanged can dismiss the splash once loading passes 64
        // percent.
        fragmentSplash = new FragmentSplash();
        startFragmentWithAnimation(fragmentSplash);

        // Settings are applied before the clients are attached and before any page loads.
        setupWebViewSettings();
        // Progress, file chooser, geolocation, camera permission and full-screen video callbacks
        // all come from this client.
        binding.webView.setWebChromeClient(new MyWebChromeClient());
        // Navigation filtering, cookies, injected scripts, image interception and error handling
        // come from this client.
        binding.webView.setWebViewClient(new MyWebViewClient());

        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // İndirme işlemi veya başka bir işlem gerçekleştirilebilir.
                if (shouldCallDownloadFunction) {
                    // Cleared at once, so a second event in the next two seconds is ignored and
                    // one tap opens one dialog.
                    shouldCallDownloadFunction = false;
                    // mimetype is passed on for the preview choice.
                    dialogForDownloadFromWhere(url, mimetype);//Activity Specific
                    // The reset is posted to the main looper, so the flag is restored on the main
                    // thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shouldCallDownloadFunction = true;
                        }
                    }, 2000);
                }
            }
        };
        // All downloads, including blob: and data: links, reach the dialog through this listener.
        binding.webView.setDownloadListener(downloadListener);
        setupSwipeRefleshLayout();
        listenerBottomBar();
        listenerLeftNavBar();
        setupActivityResultLauncher();
        // Runs on every onCreate; the stored date makes it ask for a review at most once per seven
        // days.
        checkRateUsDialog();

        // Boolean is unboxed here, so the field must not be null.
        if (isFirebaseNotificationUsed) {
            requestNotificationPermission();
        }

        // Must be created before checkIsThereUpdate, which uses it at once.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        checkIsThereUpdate();


    }
    private void getLocation() {
        // Asks for both fine and coarse location; the subscriber gets true only when every
        // requested permission is granted.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).subscribe(granted -> {
                    // callback and origin were stored by onGeolocationPermissionsShowPrompt just
                    // before this runs.
                    if (granted) {
                        //CallBack
                        callback.invoke(origin, true, false);
                    } else {
                        // retain=false in both branches, so the page is asked again on the next
                        // prompt.
                        callback.invoke(origin, false, false);
                        // Oops permission denied
                        WebviewApp.getInstance().showToastMsg(getResources().getString(R.string.permission_not_granted));
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("YHY26", "onPause");
        // Paired with registerReceiver in onResume; each resume registers a new receiver, and each
        // pause removes it.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Set by the settings dialog's positive button, so this runs only on the first resume
        // after the location settings screen.
        if (isComeFromSettings) {
            // Either provider being on counts as location available.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsProviderEnabled || isNetworkProviderEnabled) {
                // A full process restart follows, since restartApp ends the process and schedules
                // a new launch.
                restartApp();
            }
            // Cleared whether or not the app restarts, so returning from settings with location
            // still off does not loop.
            isComeFromSettings = false;
        }

        // A picker result that never arrived still answers the page, so its file input is not left
        // waiting.
        setUpGaleryForWork();
        // Mutes the "connected" toast until the next page finishes, so resuming does not announce
        // a connection that was already there.
        isFreshstart = true;
        // A new receiver every resume; onPause removes the previous one.
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkAvailable() {
                // Only after a page has finished since the last resume; see isFreshstart.
                if (!isFreshstart) {
                    Toast.makeText(WebviewActivity.this, getString(R.string.internet_connected), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkLost() {
                // A lost connection shows a toast and the no-internet dialog; the dialog's own
                // flag prevents duplicates.
                Toast.makeText(WebviewActivity.this, getString(R.string.internet_lost), Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }

        });
        // Listens for the platform's connectivity broadcast until onPause unregisters it.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void setupSwipeRefleshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the address shown now, not the base url.
                        binding.webView.loadUrl(binding.webView.getUrl());
                        // The spinner is stopped at once rather than after the reload finishes.
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        // Pull to refresh only from the top of the page
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Position in pixels relative to the WebView's top edge.
                float touchY = event.getY();
                // Only the initial press decides; moves and releases keep that choice.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press lower than 800 pixels or a page not scrolled to the top turns
                    // pull-to-refresh off, so in-page scrolling is not taken as a refresh.
                    if ((touchY > 800) || binding.webView.getScrollY() != 0) {
                        binding.swipeRefreshLayout.setEnabled(false);
                    } else {
                        binding.swipeRefreshLayout.setEnabled(true);
                    }
                }
                // Returning false lets the WebView still handle the touch.
                return false;
            }
        });
    }

    // webview
    private void setupWebViewSettings() {
        // Scripts and DOM storage are on, which the injected onPageFinished scripts and the
        // Android bridge need.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setGeolocationEnabled(true);
        // Enable zoom controls
        binding.webView.getSettings().setBuiltInZoomControls(true);
        // Optionally remove zoom controls
        binding.webView.getSettings().setDisplayZoomControls(false);
        // Replaces WebView's default user agent with a fixed mobile browser string, so sites see
        // that string instead.
        binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36" +
                " (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36");
        // Together with the next setting, the page uses its viewport meta width and starts zoomed
        // out to fit the screen.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        // Enable Geolocation
        binding.webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Exposes a JavaScriptInterface to page scripts as window.Android; onPageFinished wires
        // the print button to Android.printPage() through this name.
        binding.webView.addJavascriptInterface(new JavaScriptInterface(this, binding.webView), "Android");
        // allow the WebView to access to the file system of the Android device
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.setSoundEffectsEnabled(true);

        // Every load goes to the network rather than the HTTP cache.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * Expects the settings icon to be item 0 of the given menu; the icon shade follows the theme's
     * text colour.
     */
    public void makeTopRightIconColor(Menu menu) {
        if (!WebviewApp.getInstance().isColorBlackText()) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings_white));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings_black));
        }
    }

    public void hideActionBar() {
        // Hides the action bar, then sets system UI visibility flags on the drawer layout.
        getSupportActionBar().hide();
        binding.mDrawerLayout.setSystemUiVisibility(8);
    }

    /**
     * shouldActionBarSeen decides between this and hideActionBar once loading passes 64 percent.
     */
    public void showActionBar() {
        getSupportActionBar().show();
    }


    private void setupActinBar() {
        // Support action bar from the theme; it must exist or the calls below throw.
        ActionBar actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The home button is later given the nav or back icon by setActionBarHomeButton.
        actionBar.setHomeButtonEnabled(true);

        // Tapping the title loads the main page
        View titleTextView = WebviewApp.findTextViewWithText(getWindow().getDecorView(), appName);
        // With no view whose text equals appName, the title stays inert.
        if (titleTextView != null) {
            titleTextView.setOnClickListener(view -> {
                // Loads the main page without going through shouldOverrideUrlLoading.
                binding.webView.loadUrl(urlOfMainPage);
            });
        }
    }


    private Boolean isInsideOfWebApp() {
        // Null before the first page loads; the contains call below then throws, and the catch
        // returns false.
        String currentUrl = binding.webView.getUrl();
        try {
            // The site name is cut out of the base url in one of two ways.
            if (url.contains("www")) {
                Matcher matcher = Pattern.compile("\\.(.*)\\.").matcher(url);

                if (matcher.find()) {

                    // A plain substring test: any current address containing that name counts as
                    // inside, even in its query.
                    if (currentUrl.contains(matcher.group(1))) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            } else {
                Matcher matcher = Pattern.compile("//(.*)\\.").matcher(url);

                if (matcher.find()) {

                    if (currentUrl.contains(matcher.group(1))) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            }
        } catch (Exception e) {
            // Any exception, including a null current address, counts as outside.
            return false;
        }
    }

    /**
     * Called on each history change: inside the site the home button shows the nav icon, outside
     * it shows a back arrow, both in the theme's text shade.
     */
    private void setActionBarHomeButton(boolean isInsideApp) {
        WebviewApp app = WebviewApp.getInstance();
        if (isInsideApp) {
            if (app.isColorBlackText()) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_black);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_white);

            }
        } else {
            if (app.isColorBlackText()) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes through, so results from other activity-result paths still reach the superclass
        // and fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the top-right menu; its first item is the settings icon coloured below.
        getMenuInflater().inflate(R.menu.menu_right_top_settings, menu);

        // Same shade rule as makeTopRightIconColor.
        if (!WebviewApp.getInstance().isColorBlackText()) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings_white));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings_black));
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // UPPER LEFT BUTTON
        int id = item.getItemId();

        // The up/home button only steps back when the page is outside the site; inside it does
        // nothing, since the drawer is locked.
        if (id == android.R.id.home) {

            if (!isInsideOfWebApp()) {
                // Without back history the press is still consumed.
                if (binding.webView.canGoBack())
                    binding.webView.goBack();
            }

            return true;
        }

        // UPPER RIGHT BUTTON
        if (id == R.id.action_feedback) {
            // The other ids send feedback, share the app or open its store page.
            sendFeedback();
        } else if (id == R.id.action_share_our_app) {
            shareOurApp();
        } else if (id == R.id.action_rate_our_app) {
            openAppStorePage();
        }
        // Every item counts as handled, even unknown ids.
        return true;
    }

    public void openAppStorePage() {
        String appPackageName = getPackageName();

        try {
            // The market: scheme opens the store app directly.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(marketIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            // ActivityNotFoundException means no store app; the same page opens over https in a
            // browser.
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(viewIntent);//if google play is not installed on the device
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Only key-down events are handled; key-up falls through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back is always consumed: after closing any open drawer, it steps back in page
                // history, and with no history it asks whether to exit.
                case KeyEvent.KEYCODE_BACK:
                    // hide navigation drawer first if it is opened and then exit app
                    binding.mDrawerLayout.closeDrawers();

                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack();
                    } else {
                        showWannaExitsApp();
                    }
                    return true;
            }

        }
        // Every other key keeps its default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    //Left nav Drawer
    private void listenerLeftNavBar() {
        binding.leftNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Any item just closes the drawer; returning true marks it selected.
                binding.mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    //Bottom BAR click functions are defined in here
    private void listenerBottomBar() {
        // Each bottom item loads a fixed page of the site into the WebView; loadUrl calls do not
        // pass through shouldOverrideUrlLoading.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Ids not listed below load nothing but still count as selected.
                        int id = menuItem.getItemId();

                        if (id == R.id.action_main_page) {
                            Log.d("YHY", "1");

                            binding.webView.loadUrl("https://portal.example");
                        } else if (id == R.id.action_apps) {
                            binding.webView.loadUrl("https://portal.example/app");
                            Log.d("YHY", "2");
                        } else if (id == R.id.action_dictionary) {
                            binding.webView.loadUrl("https://portal.example/sozluk/");
                            Log.d("YHY", "2");
                        } else if (id == R.id.action_jieshuo_indir) {
                            binding.webView.loadUrl("https://portal.example/jieshuo");
                            Log.d("YHY", "2");
                        }else if (id == R.id.action_question_bank) {
                            binding.webView.loadUrl("https://portal.example/soru-cevap-bankasi/");
                            Log.d("YHY", "2");
                        }
                        return true;
                    }
                }
        );
    }

    public void shouldMenuLoginItemSeen(Boolean shouldNavigationItemSeen) {

        // Posting to the root view's queue runs the change on the main thread, so callers on other
        // threads can use this method.
        binding.leftNavigationView.getRootView().post(new Runnable() {
            public void run() {
                if (shouldNavigationItemSeen) {
                    // Showing the item is posted once more, so it lands a frame later than hiding.
                    binding.leftNavigationView.getRootView().post(new Runnable() {
                        public void run() {
                            binding.leftNavigationView.getMenu().findItem(R.id.action_login).setVisible(true);
                        }
                    });
                } else {
                    // Needs an action_login item in the left menu, or findItem returns null.
                    binding.leftNavigationView.getMenu().findItem(R.id.action_login).setVisible(false);
                }
                // Rebuilds the top options menu after the change.
                invalidateOptionsMenu();
            }
        });
    }

    public void reDrawLeftBar() {
        // Forces a redraw and relayout of the whole window's view tree, not only the drawer.
        binding.leftNavigationView.getRootView().invalidate();
        binding.leftNavigationView.getRootView().requestLayout();
    }

    public void shouldPullToRefleshAvailable(Boolean shouldPullToRefleshable) {
        // Turns pull-to-refresh on or off from outside this class.
        if (shouldPullToRefleshable) {
            binding.swipeRefreshLayout.setEnabled(true);
            // A listener returning false lets the layout handle touches normally.
            binding.swipeRefreshLayout.setOnTouchListener((v, event) -> false);
            Log.d("YHY44", "1111");
        } else {
            binding.swipeRefreshLayout.setEnabled(false);
            // Returning true consumes touches that reach the layout's own listener.
            binding.swipeRefreshLayout.setOnTouchListener((v, event) -> true);
            Log.d("YHY44", "2222");
        }

    }

    /**
     * Firebase Settings
     */

    private void firebaseSetup() {
        // Asynchronous; the token arrives after onCreate returns, and pages finishing before that
        // get no token cookie.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the token stays null, so onPageFinished skips the cookies.
                        if (!task.isSuccessful()) {
                            // Failed to get the token
                            return;
                        }

                        // Get the token from the task
                        notificationToken = task.getResult();
                    }
                });
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33 on.
     */
    private void requestNotificationPermission() {
        // The result is not acted on; notifications then follow whatever the user chose.
        rxPermissions.request(Manifest.permission.POST_NOTIFICATIONS).subscribe(granted -> {
            if (!granted) {
                //Do nothing for now
            }
        });
    }

    /**
     * camera-gallery request
     */

    private void setupActivityResultLauncher() {

        // Gallery result: multi-select answers arrive as ClipData, a single pick as the intent's
        // data URI.
        galeryActivityResultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The result code is not checked; a cancelled pick normally returns null
                        // data and takes the else branch.
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();


                        // Without a pending callback the result is dropped.
                        if (mUploadMessage != null) {
                            if (data != null) {
                                // ClipData holds every selected item when the picker allowed
                                // multiple selection.
                                if (data.getClipData() != null) {
                                    // Items are copied in order into an array of the same size.
                                    int count = data.getClipData().getItemCount();
                                    int currentItem = 0;
                                    Uri[] results = new Uri[count];
                                    while (currentItem < count) {
                                        Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
                                        results[currentItem] = fileUri;
                                        currentItem = currentItem + 1;
                                    }
                                    // Set the value for the file paths
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                } else if (data.getData() != null) {
                                    // A single pick arrives as the data URI; its text form is
                                    // parsed back into a Uri.
                                    String dataString = data.getDataString();
                                    Uri[] results = null;
                                    if (dataString != null) {
                                        // A null data string leaves results null, which the page
                                        // reads as no files.
                                        results = new Uri[]{Uri.parse(dataString)};
                                    }
                                    // Set the value for the file paths
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                }
                            } else {
                                // A cancelled pick still answers the page, so its file input works again
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }
                }
        );
        // Receives the chooser that offers the camera alongside a file picker, and also
        // openDocuments' picker.
        cameraActivityResultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        // Anything but RESULT_OK answers null, so the page's input is released.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // Nothing pending means nothing to answer.
                            if (mUploadMessage == null) {
                                return;
                            }
                            // A picked file comes back as data; a photo taken is written to imageUri
                            Uri picked = result.getData() == null ? null : result.getData().getData();
                            // A camera capture returns no data URI and writes to imageUri,
                            // prepared before launch; a picked file returns its own URI, which
                            // takes precedence.
                            Uri[] results = new Uri[]{picked != null ? picked : imageUri};

                            // Set the value for the file paths
                            mUploadMessage.onReceiveValue(results);
                            mUploadMessage = null;
                        } else if (mUploadMessage != null) {
                            // A cancelled pick still answers the page, so its file input works again
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }

                    }
                }
        );


        // Save-location result; the picker itself is started outside this class through
        // downloadFileActivityResultLauncher.
        downloadFileActivityResultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelling the picker skips saving, leaving nothing on screen.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Shown while the bytes are written.
                        showLoadingView();
                        // Save your returned data
                        Uri uri = result.getData().getData();
                        // A failure to open or write hides the indicator and shows a "not saved"
                        // toast.
                        try {
                            // Opens the URI the user chose, through the content resolver.
                            OutputStream outputStream = getContentResolver().openOutputStream(uri);
                            // Writes the bytes held by JavaScriptInterface.dl.fileAsBytes to the
                            // chosen file.
                            outputStream.write(JavaScriptInterface.dl.fileAsBytes);

                            outputStream.close();
                            hideLoadingView();
                            // The choice made in the download dialog decides this: share through
                            // other apps, or only confirm the save.
                            if(shouldShareOverFile){
                                shareFileOverApps(uri); //This will share over apps
                            }else{
                                showFileSavedLocation();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            hideLoadingView();
                            WebviewApp.getInstance().showToastMsg(getString(R.string.file_not_saved));
                        }
                    }
                }
        );

        // Same handling as the gallery launcher, for the upload dialog's document entry.
        documentsActivityResultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();

                        // A pending callback is needed; each branch answers it once and clears it.
                        if (mUploadMessage != null) {
                            if (data != null) {
                                if (data.getClipData() != null) {
                                    int count = data.getClipData().getItemCount();
                                    int currentItem = 0;
                                    Uri[] results = new Uri[count];
                                    while (currentItem < count) {
                                        Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
                                        results[currentItem] = fileUri;
                                        currentItem = currentItem + 1;
                                    }
                                    // Set the value for the file paths
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                } else if (data.getData() != null) {
                                    String dataString = data.getDataString();
                                    Uri[] results = null;
                                    if (dataString != null) {
                                        results = new Uri[]{Uri.parse(dataString)};
                                    }
                                    // Set the value for the file paths
                                    mUploadMessage.onReceiveValue(results);
                                    mUploadMessage = null;
                                }
                            } else {
                                // A cancelled pick still answers the page, so its file input works again
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }
                }
        );
    }


    /**
     * Runs after the storage and camera permission request. When granted, it offers camera,
     * gallery and documents as positions 0, 1 and 2; when denied, it answers the page with no
     * files.
     */
    private void handleCameraOrGalleryPermission(Boolean granted) {

        // The three labels below are listed in the same order as the switch cases.
        if (granted) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(getString(R.string.camera));
            arrayList.add(getString(R.string.galery));
            arrayList.add(getString(R.string.documents));

            // A new dialog each time; it is not kept on the activity.
            OurAlertDialog ourDialog = new OurAlertDialog(this);
            OurAlertDialogListeners listeners = new OurAlertDialogListeners() {
                @Override
                public void negativeButtonPressed() {
                    // With nothing pending, cancel does nothing.
                    if (filePathCallback == null) {
                        return;
                    }
                    // An empty array means no files, and clearing the field means it is answered
                    // only once.
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }

                @Override
                public void positiveButtonPressed() {
                    //Just for closing
                }

                @Override
                public void itemPressed(int position) {

                    // The position is the index into arrayList above.
                    switch (position) {
                        case 0:
                            // Replaces the process VM policy with one that detects nothing.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());

                            // The WebView callback moves to mUploadMessage, which
                            // cameraActivityResultLauncher answers.
                            mUploadMessage = filePathCallback;
                            // Create file to save the imageUri
                            File imagePath = getOutputMediaFile();
                            // Content URI the camera app can write into, under the authority built
                            // from bundleId.
                            imageUri = FileProvider.getUriForFile(WebviewActivity.this,
                                    bundleId + ".provider", imagePath);
                            // Create and start camera Intent
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to imageUri
                            // instead of returning a thumbnail.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // Lets the receiving app read the URI.
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // The chooser's main intent is a single image file picker; the camera
                            // is added as an extra choice below.
                            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            contentSelectionIntent.setType("image/*");

                            // The chooser title is a fixed English text.
                            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                            // EXTRA_INITIAL_INTENTS places the camera intent in the same chooser.
                            Parcelable[] intentArray = {takePictureIntent};
                            // Either way, the result comes back to the camera launcher, which
                            // tells a picked file from a capture by whether data is present.
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);


                            // The launcher was registered in onCreate, as launch requires.
                            cameraActivityResultLauncher.launch(chooserIntent);
                            break;
                        // Gallery: multiple images allowed; the result goes to
                        // galeryActivityResultLauncher.
                        case 1:
                            // Set up the intent to get an existing image
                            if (mUploadMessage != null) {
                                // Answers any earlier pending callback with null before replacing
                                // it, so that chooser is not left waiting.
                                mUploadMessage.onReceiveValue(null);
                            }
                            // From here the gallery launcher owns the callback.
                            mUploadMessage = filePathCallback;
                            //open galery
                            Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            // Multi-select results come back as ClipData.
                            pictureIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            // Only items that can be opened as streams are offered.
                            pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pictureIntent.setType("image/*");
                            // Result handled by the gallery callback registered in
                            // setupActivityResultLauncher.
                            galeryActivityResultLauncher.launch(pictureIntent);
                            break;

                        // Documents: the same hand-off, then a multi-select picker limited to the
                        // MIME types below.
                        case 2:

                            if (mUploadMessage != null) {
                                // Answers a previous pending callback before taking over the new
                                // one.
                                mUploadMessage.onReceiveValue(null);
                            }
                            // The documents launcher now owns the callback.
                            mUploadMessage = filePathCallback;

                            // Office, text, PDF, archive, package, JSON, web, CSV, WebP and XML
                            // types; the picker shows only these.
                            String[] mimeTypes = {"application/msword",
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "application/vnd.ms-powerpoint",
                                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                    "application/vnd.ms-excel",
                                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//xlsx
                                    "text/plain",
                                    "application/pdf",
                                    "application/zip",
                                    "application/vnd.android.package-archive",
                                    "application/json",
                                    "image/svg+xml",
                                    "text/html",
                                    "application/xhtml+xml",
                                    "text/csv",
                                    "image/webp",
                                    "text/xml",
                                    "text/comma-separated-values"
                            };

                            // GET_CONTENT returns a chosen document, not a new one.
                            Intent documentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            // The type must be the wildcard for EXTRA_MIME_TYPES to narrow the
                            // list.
                            documentSelectionIntent.setType("*/*");
                            // The array replaces the wildcard as the actual filter.
                            documentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                            // Limits the list to items that can be opened as a stream.
                            documentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            // Only files on the device; remote-only items are hidden.
                            documentSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            // Multi-select answers arrive as ClipData in the documents callback.
                            documentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                            // Result handled by documentsActivityResultLauncher's callback.
                            documentsActivityResultLauncher.launch(documentSelectionIntent);

                            break;
                    }
                    // Logged for every position, including ones no case handles.
                    Log.d("YHY", "position :" + Integer.toString(position));
                    // The instance dialog and the static OurAlertDialog.dialog are both dismissed
                    // after any item.
                    ourDialog.dismissAlertDialog();
                    OurAlertDialog.dialog.dismiss();

                }

            };
            // Builds the list dialog from arrayList with listeners.
            ourDialog.listDialogOne(getString(R.string.upload_files), null, R.drawable.upload_icon, arrayList, listeners);
            // Not cancelable, so it closes only through its buttons or an item.
            ourDialog.isCancelAble(false);
            // Shown only after the listeners and items are set.
            ourDialog.showAlertDialog();
        } else {
            //CallBack
            filePathCallback.onReceiveValue(new Uri[]{});
            // The denial path answers the page with no files and clears the field, like the cancel
            // button.
            filePathCallback = null;
            // Oops permission denied
            WebviewApp.getInstance().showToastMsg(getResources().getString(R.string.permission_not_granted));
        }

    }

    public void restartApp() {
        // Relaunches this same activity class.
        Intent intent = new Intent(this, getClass());
        // FLAG_CANCEL_CURRENT replaces any earlier restart intent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The alarm is held by the system, so it still fires after this process is gone.
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Fires four seconds from now; RTC does not wake a sleeping device, so the relaunch may
        // wait until it wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 4000, pendingIntent);
        // The process ends after 1.5 seconds, before the alarm fires at four, so the relaunch
        // starts a fresh process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the whole process, not only this activity; unsaved state is lost.
                System.exit(0);
            }
        }, 1500);
    }

    private void enableLocationService() {
        // Shown when the page wants location while location services are off; the geolocation
        // callback is not answered here.
        new OurAlertDialog(this)
                .showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.location_service),
                getString(R.string.you_need_to_enable_location_service),
                getString(R.string.cancel),
                getString(R.string.enable_it))
                .setAlertDialogListeners(new OurAlertDialogListeners() {
                    @Override
                    public void positiveButtonPressed() {
                        // Set before the settings screen opens, so onResume knows to check the
                        // providers on return.
                        isComeFromSettings = true;
                        // Opens the system location settings screen.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void negativeButtonPressed() {

                    }

                    @Override
                    public void itemPressed(int position) {

                    }
                }).isCancelAble(false);
    }

    public void showWannaExitsApp() {
        // Shown when back has no history left; not cancelable, so it needs an answer.
        new OurAlertDialog(this)
                .showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.exit),
                getString(R.string.do_you_want_to_close_application),
                getString(R.string.no),
                getString(R.string.yes))
                .setAlertDialogListeners(new OurAlertDialogListeners() {
                    @Override
                    public void positiveButtonPressed() {
                        // Closes this activity only.
                        finish();
                    }

                    @Override
                    public void negativeButtonPressed() {
                    }

                    @Override
                    public void itemPressed(int position) {

                    }
                }).isCancelAble(false);
    }

    /**
     * Confirms the download was saved; both buttons only close it.
     */
    private void showFileSavedLocation() {
        new OurAlertDialog(this)
                .showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.file),
                getString(R.string.file_saved_on_your_selected_path),
                getString(R.string.cancel),
                getString(R.string.okey))
                .setAlertDialogListeners(new OurAlertDialogListeners() {
                    @Override
                    public void positiveButtonPressed() {
                    }

                    @Override
                    public void negativeButtonPressed() {
                    }

                    @Override
                    public void itemPressed(int position) {

                    }
                }).isCancelAble(false);
    }

    private void showNoInternetDialog() {
        // Only one dialog at a time; each button sets the flag back.
        if (!isNoInternetDialogActive) {
            // Set before the dialog is built, so a second call in the meantime sees it.
            isNoInternetDialogActive = true;
            // Not cancelable, so one of the buttons must clear the flag.
            new OurAlertDialog(this)
                    .showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.internet),
                            getString(R.string.no_connection),
                            getString(R.string.close),
                            getString(R.string.try_again))
                    .setAlertDialogListeners(new OurAlertDialogListeners() {
                        @Override
                        public void positiveButtonPressed() {
                            // Retry loads the base url, not the failed page, since handleError
                            // blanked the WebView with about:blank.
                            binding.webView.loadUrl(url);
                            // Cleared after the reload starts; a new failure can then open a fresh
                            // dialog.
                            isNoInternetDialogActive = false;
                        }

                        @Override
                        public void negativeButtonPressed() {
                            // Cleared before finishing, though the activity then closes.
                            isNoInternetDialogActive = false;
                            // Close ends this activity.
                            finish();
                        }

                        @Override
                        public void itemPressed(int position) {
                            // Listed items are not expected in this dialog; the flag is still
                            // cleared.
                            isNoInternetDialogActive = false;
                        }
                    }).isCancelAble(false);
        }
    }

    public boolean isLocationEnabled(Context context) {
        // Stays 0 when the setting is missing; LOCATION_MODE_OFF is also 0, so that case reads as
        // disabled.
        int locationMode = 0;
        try {
            // LOCATION_MODE is a secure setting readable without permission.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Any mode other than off counts as enabled.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public String loginWithFacebook() {
        // Resource id of the app id string; getString turns it into text twice below.
        int facebookAppId = R.string.facebook_app_id;
        // The redirect goes to the fb<app id>://authorize scheme, and response_type=token puts the
        // access token straight into that redirect.
        return "https://www.facebook.com/v15.0/dialog/oauth?client_id=" + getString(facebookAppId)
                + "&redirect_uri=fb" + getString(facebookAppId)
                + "://authorize&scope=email,public_profile&response_type=token";
    }

    /**
     * Callers pass the activity as context; the cast makes anything else throw ClassCastException.
     */
    public void createWebPrintJob(WebView webView, Context context) {
        ((WebviewActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through runOnUiThread, so callers on the JavaScript
                // bridge thread can start a print.
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                // Job name is appName followed by " Document".
                String jobName = appName + " Document";
                // The WebView builds the print adapter from the page it shows now; default print
                // attributes leave choices to the print dialog.
                printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
            }
        });
    }

    private void shareFileOverApps(Uri uri){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts a stream appear in the chooser.
        shareIntent.setType("*/*");
        // The URI is the file the user just saved through the download result launcher.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share File"));
    }

    //File Operations for taking a directory or creating a file

    private File getOutputMediaFile() {
        // The app-specific external folder named appName; no storage permission is needed there.
        File mediaStorageDir = getExternalFilesDir(appName);
        // Creates the folder if needed; failure returns null.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Second-resolution timestamp, so two captures in the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Name pattern "IMG_<yyyyMMdd_HHmmss>.jpg" inside that folder.
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    private File getOutputDocumentsFile(String type) {
        // Same folder rule as getOutputMediaFile.
        File mediaStorageDir = getExternalFilesDir(appName);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // "text" maps to the .txt extension.
        if (type.equals("text")) {
            return new File(mediaStorageDir.getPath() + File.separator + "Documents_" + timeStamp + ".txt");
        } else {
            // Other types are used as the extension: "pdf" gives "Documents_<stamp>.pdf".
            return new File(mediaStorageDir.getPath() + File.separator + "Documents_" + timeStamp + "." + type);

        }
    }

    public void openDocuments(View v) {
        // The view's tag picks the document kind; a view without a tag throws here.
        String id = v.getTag().toString();

        // Stays null for any tag not listed below, which leaves imageUri null too.
        File file = null;

        // Create file to save the imageUri
        switch (id) {

            // Each listed tag creates an empty target file with that extension.
            case "pdf":
                Log.d("YHY", "id:" + id);

                file = getOutputDocumentsFile(id);
                break;
            case "docx":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;
            case "doc":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;

            case "pptx":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;
            case "ppt":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;

            case "text":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;

            case "xlsx":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;
            case "xls":
                Log.d("YHY", "id:" + id);
                file = getOutputDocumentsFile(id);
                break;
        }
        // The camera launcher answers this callback when the picker returns.
        mUploadMessage = filePathCallback;
        // The URI is only a starting location hint for the picker below.
        imageUri = file == null ? null : FileProvider.getUriForFile(WebviewActivity.this,
                bundleId + ".provider", file);

        // A shorter list than the upload dialog's documents entry: office, text, PDF, archive and
        // package types only.
        String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//xlsx
                "text/plain",
                "application/pdf",
                "application/zip", "application/vnd.android.package-archive"};

        // GET_CONTENT with the MIME filter picks an existing file.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard type lets EXTRA_MIME_TYPES do the filtering.
        contentSelectionIntent.setType("*/*");
        // Narrows the picker to the types above.
        contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // Only items that can be opened as a stream.
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Device-local files only.
        contentSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // üst kısımda daha sonra ınitıal uı özelliği aktarımını yapabılmek için uri enjekte ediyoruz
        contentSelectionIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, imageUri);

        // Sent to the camera launcher, which takes the returned data URI over imageUri.
        cameraActivityResultLauncher.launch(contentSelectionIntent);

        // Closes any open option dialog after launching.
        if (optionDialog != null) {
            optionDialog.dismiss();
        }
    }

    private void setUpGaleryForWork() {

        // Nothing pending means nothing to release.
        if (mUploadMessage == null) {
            return;
        }
        // An empty array tells the page no files were chosen, so its file input can be used again.
        mUploadMessage.onReceiveValue(new Uri[]{});
        mUploadMessage = null;
    }


    private void dialogForDownloadFromWhere(String urlForDownload, String mimetype) {
        // Item order sets the positions handled below: in-app save, browser, save and share,
        // preview.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.from_within_the_app));
        arrayList.add(getString(R.string.from_default_browser));
        arrayList.add(getString(R.string.download_and_share_over_apps));
        arrayList.add(getString(R.string.preview_file));

        // A new dialog per download event.
        OurAlertDialog ourDialog = new OurAlertDialog(this);
        OurAlertDialogListeners listeners = new OurAlertDialogListeners() {
            @Override
            public void negativeButtonPressed() {
            }

            @Override
            public void positiveButtonPressed() {
                //Just for closing
            }

            @Override
            public void itemPressed(int position) {

                // Position is the index into arrayList.
                switch (position) {
                    // In-app save; false means confirm the save rather than share.
                    case 0:
                        // Permission and source handling happen in startDownloadFileOverUrl.
                        startDownloadFileOverUrl(urlForDownload, false);
                        break;
                    // Hands the link to an external browser.
                    case 1:
                        // ACTION_VIEW with a chooser lets the user pick the app.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        // Dropping "blob:" leaves the underlying http(s) address, since outside
                        // apps cannot read blob: links.
                        String url = urlForDownload.replace("blob:", "");
                        // The stripped link is the data of the view intent.
                        browserIntent.setData(Uri.parse(url));
                        // No matching app shows a toast instead of crashing.
                        try {
                            startActivity(Intent.createChooser(browserIntent, getString(R.string.select_browser)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WebviewActivity.this, getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Same save path; true makes the download result launcher share the file
                    // afterwards.
                    case 2:
                        // Goes through the same permission request as position 0.
                        startDownloadFileOverUrl(urlForDownload, true);
                        break;
                    // Preview: the original link is opened with the server's MIME type, so an app
                    // registered for that type can show it.
                    case 3:
                        // Define the file type of the document
                        Intent previewIntent = new Intent(Intent.ACTION_VIEW);
                        // Setting data and type together keeps both; setting them one after the
                        // other would clear the first.
                        previewIntent.setDataAndType(Uri.parse(urlForDownload), mimetype);
                        // Lets the viewer read the link when it is a content URI.
                        previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            // No viewer for the type shows the toast below instead.
                            startActivity(previewIntent);
                        } catch (Exception e) {
                            Toast.makeText(WebviewActivity.this, getString(R.string.recommended_to_install_googledrive), Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
                Log.d("YHY", "position :" + Integer.toString(position));
                // Closes the list dialog after any choice.
                ourDialog.dismissAlertDialog();
            }

        };
        // The list dialog gets the download title, icon and the four choices.
        ourDialog.listDialogOne(getString(R.string.download_files), null, R.drawable.download_icon, arrayList, listeners);
        // Not cancelable, so a choice or a button must close it.
        ourDialog.isCancelAble(false);
        // Shown after items and listeners are in place.
        ourDialog.showAlertDialog();
    }

    private void startDownloadFileOverUrl(String urlForDownload, Boolean shareOverFile) {
        // Static, because the save result arrives later in the download result launcher, which
        // reads it.
        shouldShareOverFile = shareOverFile;
        // Asks for the storage permissions for this API level, which include CAMERA; true only
        // when all are granted.
        rxPermissions
                .request(storagePermissions())
                .subscribe(granted -> {
                    // Denial only shows a toast, and nothing is saved.
                    if (granted) {
                        // A blob: link only exists inside the page, so a script built by
                        // JavaScriptInterface is loaded into the page to read it.
                        if (urlForDownload.startsWith("blob:")) {
                            // The script runs in the current page through loadUrl with the
                            // javascript: scheme.
                            binding.webView.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(urlForDownload));
                        } else if (urlForDownload.startsWith("data:")) {
                            //Data url content
                            new JavaScriptInterface(this, binding.webView).convertBase64StringToPdfAndStoreIt(urlForDownload);
                        } else {
                            //If the url is a direct file link:
                            new JavaScriptInterface(this).convertUrlToBase64(urlForDownload);
                        }
                    } else {
                        // Oops permission denied
                        WebviewApp.getInstance().showToastMsg(getResources().getString(R.string.permission_not_granted));
                    }
                });

    }

    /**
     * Loading progress bar settings
     */

    public void showLoadingView() {
        // The thin progress bar shows alone, and touches stay allowed.
        if (enumSpinkit.toString().equals("ProggresBar")) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.containerSpinKit.setVisibility(View.GONE);
            binding.spinKit.setVisibility(View.GONE);
            // Transparent container, so no dimming behind the bar.
            binding.containerSpinKit.setBackground(new ColorDrawable(Color.TRANSPARENT));//make transparent background spin kit container layout
        } else if (!enumSpinkit.toString().equals("None")) {
            //Make window unclickable while loading
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Other styles except None: the window stops taking touches and a dimmed overlay shows
            // the spin kit.
            binding.progressBar.setVisibility(View.GONE);
            // The container is the full overlay holding the spin kit.
            binding.containerSpinKit.setVisibility(View.VISIBLE);
            // The spin kit animation shows inside the overlay.
            binding.spinKit.setVisibility(View.VISIBLE);
            // A translucent black background; the first byte of #86000000 is the alpha.
            binding.containerSpinKit.setBackgroundColor(Color.parseColor("#86000000"));//make dark background spin kit container layout
        }
    }

    public void hideLoadingView() {
        // Only the overlay styles change here; for ProggresBar and None nothing is changed.
        if (!enumSpinkit.toString().equals("ProggresBar") && !enumSpinkit.toString().equals("None")) {
            //Make window clickable again after loading finished
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Hides the bar and the overlay, then clears the dimmed background.
            binding.progressBar.setVisibility(View.GONE);
            binding.containerSpinKit.setVisibility(View.GONE);
            binding.containerSpinKit.setBackground(new ColorDrawable(Color.TRANSPARENT)); //make transparent background spin kit container layout
        }
    }

    /**
     * True only for the ProggresBar style, by the same name comparison as showLoadingView.
     */
    public boolean isProgressBar(){
        if(enumSpinkit.toString().equals("ProggresBar")){
            return true;
        }
        return false;
    }

    /**
     * Page callbacks: progress, console messages, full-screen video, geolocation, file choosing
     * and camera or microphone requests.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Full-screen video view added to the decor view; null when none is shown.
         */
        private View mCustomView;
        /**
         * Must be called when the full-screen view is removed, so the WebView returns to inline
         * playback.
         */
        private CustomViewCallback mCustomViewCallback;
        /**
         * Declared for a full-screen container.
         */
        protected FrameLayout mFullscreenContainer;
        /**
         * Orientation to restore after full-screen video.
         */
        private int mOriginalOrientation;
        /**
         * System UI flags to restore after full-screen video.
         */
        private int mOriginalSystemUiVisibility;

        /**
         * Private, so only WebviewActivity creates it, in onCreate.
         */
        private MyWebChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Null outside full screen leaves the WebView's own poster in place.
            if (mCustomView == null) {
                return null;
            }
            // During full screen the poster is the app's raw image resource.
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.raw.default_video_poster);
        }

        /**
         * Progress runs 0 to 100. At 70 with the splash visible, the indicator shows, the splash
         * is dismissed and the action bar follows shouldActionBarSeen; at 80 the indicator hides
         * again.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            Log.d("YHY26", "On onProgressChanged");

            Log.d("YHY", Integer.toString(progress));

            // The thin bar always tracks progress, even when another style is chosen.
            binding.progressBar.setProgress(progress);

            // While the splash shows, the indicator waits until progress passes 64, so it does not
            // cover the splash.
            if (fragmentSplash != null && fragmentSplash.isVisible()) {
                // Above 64 the splash is dismissed further below in this call.
                if (progress > 64) {
                    showLoadingView();
                }

            } else {
                // Without the splash, every progress step shows the indicator until the 74 mark
                // below.
                showLoadingView();
            }

            // Runs on every callback above 64, so the splash dismissal and action bar update
            // repeat on each step.
            if (progress > 64) {
                // fragmentSplash must be set before the first page passes 64 percent; onCreate
                // sets it.
                fragmentSplash.dismissFragmentSplash();
                // Boolean unboxed here, so shouldActionBarSeen must be set before loading passes
                // 64 percent.
                if (shouldActionBarSeen) {
                    showActionBar();

                } else {
                    hideActionBar();
                }
            }
            // Above 74 the indicator hides, and with the overlay styles the window takes touches
            // again.
            if (progress > 74) {
                hideLoadingView();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Page console output goes to logcat with its source line and file.
            Log.d("CONSOLE", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
            // The superclass result keeps WebView's default console behaviour.
            return super.onConsoleMessage(cm);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one

            if (mCustomView != null) {
                // A second full-screen request while one is shown closes the current one and
                // ignores the new one.
                onHideCustomView();
                return;
            }

            // Stored so onHideCustomView and getDefaultVideoPoster know a full-screen view is up.
            mCustomView = view;
            // Saved before changing flags below, so onHideCustomView can restore them.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            // Saved so the orientation can be put back on exit.
            mOriginalOrientation = getRequestedOrientation();


            // Kept for onHideCustomView to tell the WebView when full screen ends.
            this.mCustomViewCallback = callback;

            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Hides status and navigation bars; IMMERSIVE keeps them hidden until the user swipes
            // from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        @Override
        public void onHideCustomView() {
            // hide the custom view.
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            // Cleared so a later full-screen request is accepted.
            this.mCustomView = null;
            // Restores the system bars saved in onShowCustomView.
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // Restores the orientation saved in onShowCustomView.
            setRequestedOrientation(this.mOriginalOrientation);

            // Call the custom view callback to notify the WebView that the custom view is being hidden
            this.mCustomViewCallback.onCustomViewHidden();
            // Cleared after notifying, so the same callback is not called twice.
            this.mCustomViewCallback = null;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            // Stored on the activity, since getLocation answers the prompt after the runtime
            // request completes.
            WebviewActivity.this.origin = origin;
            // The same callback serves whichever page asked last; an older prompt is replaced.
            WebviewActivity.this.callback = callback;

            // Location services on: go straight to the runtime permission request.
            if (canGetLocation()) {
                // Runtime permission request; the prompt is answered from its result.
                getLocation();
            } else {
                // Location services off: a dialog sends the user to settings, and onResume
                // restarts the app when they come back with location on.
                enableLocationService();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before the dialog, which hands it to mUploadMessage or answers it directly.
            WebviewActivity.this.filePathCallback = filePathCallback;

            // Permission request first; the upload dialog only appears when granted.
            showCameraOrGaleryDialog();

            // Returning true tells the WebView this app will call the callback, so every path must
            // answer it or the file input stays blocked.
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // WebView üzerinde istenen izinleri yönet
            if (!isMainPageOrigin(request.getOrigin())) {
                // Pages whose origin differs from the main page's host or scheme are always
                // denied.
                request.deny();
                // Nothing is stored for a denied request.
                return;
            }
            // Kept for onRequestPermissionsResult in case a runtime request is needed.
            pendingRequest = request;
            // Both camera and record audio must already be granted to grant at once.
            if (ContextCompat.checkSelfPermission(WebviewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(WebviewActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // Grants every resource the page asked for.
                request.grant(request.getResources()); // İzin verildiğinde grant
            } else {
                // The runtime dialog asks for camera then record audio; the result arrives in
                // onRequestPermissionsResult under REQUEST_CODE_WEB_VIDEO_STREAM.
                ActivityCompat.requestPermissions(WebviewActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_WEB_VIDEO_STREAM);
            }
        }
    }


    private boolean isMainPageOrigin(Uri origin) {
        // An empty or unparseable base address gives a null host, and the check below fails.
        Uri mainPage = Uri.parse(urlOfMainPage);
        // Host and scheme are compared without case; port and path are ignored, so any page on the
        // same host and scheme passes.
        return origin != null
                && mainPage.getHost() != null
                && mainPage.getHost().equalsIgnoreCase(origin.getHost())
                && mainPage.getScheme() != null
                && mainPage.getScheme().equalsIgnoreCase(origin.getScheme());
    }

    private void showCameraOrGaleryDialog() {

        // The result goes to handleCameraOrGalleryPermission, which shows the upload dialog or
        // answers the page with no files.
        rxPermissions.request(storagePermissions()).subscribe(granted -> {

            // Runs once the permission result arrives.
            handleCameraOrGalleryPermission(granted);

        });
    }

    public void executeJS(String js){
        // evaluateJavascript must be called on the main thread; the script's result is discarded.
        binding.webView.evaluateJavascript(js,null);
    }

    /**
     * Navigation filtering, page-finished work, image interception and error handling for the
     * WebView.
     */
    public class MyWebViewClient extends WebViewClient {

        /**
         * Private, so only WebviewActivity creates it, in onCreate.
         */
        private MyWebViewClient() {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Runs on every history entry, including in-page navigations.
            super.doUpdateVisitedHistory(view, url, isReload);
            Log.d("YHY26", "On doUpdateVisitedHistory");

            Log.d("ABC", "current url " + url);

            Log.d("ABC", "is inside of web" + isInsideOfWebApp().toString());

            // Reads the WebView's current address rather than the url argument to pick nav icon or
            // back arrow.
            if (isInsideOfWebApp()) {
                setActionBarHomeButton(true);
            } else {
                setActionBarHomeButton(false);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("YHY26", "On onPageFinished");

            // The first finished page after a resume lets later "connected" toasts appear.
            if (isFreshstart) {
                isFreshstart = false;
            }

            // Cookies are set only once the asynchronous token has arrived.
            if (notificationToken != null) {
                // Cookies must be accepted for the values below to be stored.
                CookieManager.getInstance().setAcceptCookie(true);
                // The token goes to the site as the FCMToken cookie on the finished page's
                // address.
                String cookie = "FCMToken=" + notificationToken + ";";
                CookieManager.getInstance().setCookie(url, cookie);
                // A second cookie marks the platform as Android.
                cookie = "Platform=Android;";
                CookieManager.getInstance().setCookie(url, cookie);
                // Logs the full cookie string for that address.
                Log.d("YHY", "All the cookies in a string:" + CookieManager.getInstance().getCookie(url));
            }

            //When download button clicked, its link is shown in an alert
            view.loadUrl(
                    "javascript:var x = document.getElementById('lg-download');" +
                            "x.onclick = function(){" +
                            "alert(x.getAttribute('href'));" +
                            "}");
            // The same cookie string is logged again, whether or not the token was set.
            Log.d("YHY", "All the cookies in a string:" + CookieManager.getInstance().getCookie(url));
            // The first element with class buttons-print gets a click handler that calls the
            // Android bridge's printPage.
            view.loadUrl("javascript:document.getElementsByClassName('buttons-print')[0].onclick = function showAndroidToast(toast) {Android.printPage();}");

            // Writes cookies to persistent storage now rather than waiting for the next automatic
            // flush.
            CookieManager.getInstance().flush();

            // Loads the login-check script supplied by JavaScriptInterface.jsForIsLoggin.
            binding.webView.loadUrl(JavaScriptInterface.jsForIsLoggin());
        }


        /**
         * Returning true keeps the link out of the WebView; false lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            Log.d("YHY26", "On shouldOverrideUrlLoading");

            // Links starting with the main page or one of the listed sign-in addresses always stay
            // in the WebView, so sign-in redirects finish inside the app.
            if (!request.startsWith(urlOfMainPage)
                    &&
                    !request.startsWith("https://accounts.google.com")
                    && !request.startsWith("https://accounts.youtube.com/")
                    && !request.contains("api.twitter.com")
                    && !request.startsWith("https://twitter.com/x/migrate")

                    && !request.startsWith("https://x.com/i/flow/login?authenticity_token")
                    && !request.contains("https://api.x.com/oauth/authenticate")

            ) {
                //Open Phone Number
                if (request.startsWith("tel:")) {
                    // Dial links go to the phone app through openApp with an empty type, so no
                    // rewrite happens.
                    openApp("", request);
                    hideActionBar();
                    return true;
                } else if (request.contains("play.google.com")) {
                    // Store links open in the store app.
                    openOtherAppOnPlayStoreFromLink(request);
                    return true;
                } else if ((request.contains("https://wa.me/") || request.contains("whatsapp")) && !request.contains("platform=whatsapp")) {
                    // Every "web." becomes "api.", so web chat links take the api form that the
                    // installed app can open.
                    String replaceRequest = request.replace("web.", "api.");
                    // The type "watsapp" matches no case in urlForSocialMedia, so the link passes
                    // through unchanged.
                    directionDetermine(replaceRequest, "com.whatsapp", "watsapp");
                    return true;
                } else if ((request.contains("facebook") && (!request.contains("platform=facebook")))) {
                    // Substring match; any link mentioning facebook lands here unless it carries
                    // platform=facebook.
                    String replaceRequest;
                    // Share links are rebuilt around their decoded target by facebookSplitString.
                    if (request.contains("sharer")) {
                        replaceRequest = facebookSplitString(request);
                    } else {
                        replaceRequest = request;
                    }
                    directionDetermine(replaceRequest, "com.facebook.katana", "facebook");
                    return true;
                } else if ((request.contains("twitter") && (!request.contains("platform=twitter")))) {

                    // Share links are turned into tweet intent links

                    String replaceRequest = request.replace("https://twitter.com/share?",
                            "https://twitter.com/intent/tweet?");

                    // Drops the trailing slash from single-segment links, so profile links open
                    // cleanly.
                    String correctRequest = checkLastCharIsSlashIfItIsRemoveWhereSlashCountIsFour
                            (replaceRequest);
                    // urlForSocialMedia turns any remaining "share?url" into "intent/tweet?text".
                    directionDetermine(correctRequest, "com.twitter.android", "twitter");
                    return true;
                } else if (request.contains("instagram")) {
                    // Branch order decides the app: a link containing both twitter and instagram
                    // goes to the twitter branch above.
                    directionDetermine(request, "com.instagram.android", "instagram");
                    return true;
                } else if (request.contains("youtube")) {
                    // Any link with "youtube" anywhere, even in its query, goes to that app or the
                    // browser.
                    directionDetermine(request, "com.google.android.youtube", "youtube");
                    return true;
                } else if (request.contains("pinterest") && !request.contains("platform=pinterest")) {
                    // Links with platform=pinterest are excluded and fall through.
                    directionDetermine(request, "com.pinterest", "pinterest");
                    return true;
                } else if (request.contains("https://www.tiktok.com/@")) {
                    // Only links to a user page, containing "/@", are sent to that app.
                    directionDetermine(request, "com.zhiliaoapp.musically", "tiktok");
                    return true;
                } else if ((request.contains("telegram") || request.contains("t.me")) && !request.contains("platform=telegram")) {
                    // Also matches any link containing "t.me".
                    directionDetermine(request, "org.telegram.messenger", "telegram");
                    return true;
                } else if ((request.contains("linkedin") && !request.contains("platform=linkedin"))) {
                    String replaceRequest;
                    // "shar" matches both share and sharing links.
                    if (request.contains("shar")) {
                        // Rebuilt around the decoded target by linkedinSplitString.
                        replaceRequest = linkedinSplitString(request);
                    } else {
                        replaceRequest = request;
                    }
                    // The type "linkedin" has no rewrite in urlForSocialMedia.
                    directionDetermine(replaceRequest, "com.linkedin.android", "linkedin");
                    return true;
                } else if (request.contains("maps.google") || (request.contains("google") && request.contains("maps"))) {
                    // Any link containing both google and maps goes here; coordinates are pulled
                    // from the link when the maps app is installed.
                    directionGoogle(request, "com.google.android.apps.maps", "maps.google");
                    return true;
                }
                // Other http/https pages open in the browser, away from the page's Android bridge;
                // links within the shown page's own host (such as the bottom bar's pages) stay
                if (request.startsWith("http://") || request.startsWith("https://")) {
                    // Host of the page shown now; null before the first load, which sends every
                    // link to the browser.
                    String shownHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                    // Same host, ignoring case, stays in the WebView, even if the link does not
                    // start with the main page address.
                    if (shownHost != null && shownHost.equalsIgnoreCase(Uri.parse(request).getHost())) {
                        return false;
                    }
                    // Every other web link leaves the app for the browser.
                    openDefaultBrowser(request);
                    return true;
                }

                // For other custom apps
                try {
                    // OPEN OTHER APP IF HAS
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request));
                    // Other schemes such as mailto: or market: go to whichever app handles them.
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) {

                }
                // The link is consumed even when no app could open it, so the WebView never tries
                // to load an unknown scheme.
                return true;

            } else {
                // Listed addresses load normally in the WebView.
                return false;
            }


        }

        // Images are loaded through Glide and served to the WebView
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Called on a WebView background thread for every resource, which is why the blocking
            // Glide get() calls below are allowed.
            Log.d("YHY26", "On shouldInterceptRequest");

            // getUrl() is never null here, so the null check below never fires.
            String url = request.getUrl().toString();
            Log.d("YHY", "url :" + url);
            // Any failure below falls back to the WebView's own network load.
            try {
                if (url == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                // Substring match anywhere in the address, so ".jpg" in a query also takes this
                // path.
                if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg")) {

                    // Glide fetches and decodes the image, caching both the original and decoded
                    // data on disk; get() blocks until done.
                    Bitmap bitmap =
                            Glide.with(binding.webView)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .load(url)
                                    .submit()
                                    .get();
                    // The decoded bitmap is re-encoded as JPEG at quality 80, so the page receives
                    // a recompressed copy.
                    return new WebResourceResponse(
                            "image/jpg",
                            "UTF-8",
                            getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG)
                    );
                } else if (url.toLowerCase().contains(".png")) {

                    // PNG path: fetched the same way and re-encoded losslessly.
                    Bitmap bitmap =
                            Glide.with(binding.webView)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .load(url)
                                    .submit()
                                    .get();
                    // Served as image/png; the UTF-8 encoding value does not affect image bytes.
                    return new WebResourceResponse(
                            "image/png",
                            "UTF-8",
                            getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG)
                    );
                } else if (url.toLowerCase().contains(".webp")) {
                    // WebP is fetched and decoded before the API check below.
                    Bitmap bitmap =
                            Glide.with(binding.webView)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .load(url)
                                    .submit()
                                    .get();
                    // WEBP_LOSSY exists only from API 30 (R) on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Re-encoded as lossy WebP at quality 80.
                        return new WebResourceResponse(
                                "image/webp",
                                "UTF-8",
                                getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP_LOSSY)
                        );
                    } else {
                        // Before API 30 the decoded bitmap is discarded and the WebView loads the
                        // original itself.
                        return super.shouldInterceptRequest(view, request);
                    }

                } else {
                    // Anything that is not a recognised image loads normally.
                    return super.shouldInterceptRequest(view, request);
                }
        } catch (Exception e) {
            // Glide or encoding failures are printed, then the request falls through.
            e.printStackTrace();
        }
        // Return the original WebResourceResponse if there's an error
        return super.shouldInterceptRequest(view, request);
    }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            // Called for the main page and subresources alike.
            super.onReceivedHttpError(view, request, errorResponse);
            // Only 404 responses are examined.
            if (errorResponse.getStatusCode() == 404) {
                // WebView içeriğini kontrol etmek için
                binding.webView.evaluateJavascript(
                        "(function() { return document.body.innerText; })();",
                        value -> {
                            // Buradaki 'value' JavaScript'ten dönen metni içerir
                            // Tırnaklarla çevrelenmiş metni temizlemek için
                            String cleanedValue = value.replaceAll("^\"|\"$", "");
                            // evaluateJavascript returns the text as a JSON string, so surrounding
                            // quotes were stripped; escapes inside remain.
                            Log.d("YHY26", cleanedValue);
                            // x.com sorunu için sayfa yeniden yükleniyor
                            if (cleanedValue.contains("we ran into an issue! Signed API request to https://api.twitter.com/oauth/request_token")) {
                                // The address is read before blanking, so the same page is
                                // reloaded.
                                String currentUrl = binding.webView.getUrl();
                                // Loading a blank page first forces a full reload of the same
                                // address.
                                binding.webView.loadUrl("about:blank");
                                // Reloads the page that showed the sign-in error text.
                                binding.webView.loadUrl(currentUrl);

                                // Tells the user the page was reloaded.
                                WebviewApp.getInstance().showToastMsg(getString(R.string.page_has_been_refreshed));
                            }
                        }
                );
            }
        }

        /**
         * The older error callback; since API 23 the WebView calls it for main-page failures only.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("YHY26", "On onReceivedError");

            // Only host lookup errors get any handling; see handleError.
            handleError(errorCode, view);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load, as the WebView does by default
            handler.cancel();
        }
    }

    /**
     * Shared with the WebView client; the view parameter is not used.
     */
    public void handleError(int errorCode, WebView view) {
        // Logged for every error code.
        Log.d("YHY26", "On first  HandleError");

        // We do not handle errors other than host lookup failures
        if (errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
            // Other codes leave the page as it is.
            return;
        }

        Log.d("YHY26", "On HandleError");

        // Hide browser and dialog for error will be shown
        binding.webView.loadUrl("about:blank");
        // The retry button loads url, so recovery returns to the base page.
        showNoInternetDialog();

    }

    // Loads every theme resource so that the resource shrinker keeps them
    private void resourceFilesToKeepIt() {
        // Every gradient drawable named by EnumChosenColor is touched here.
        getDrawable(R.drawable.gradient_1);
        getDrawable(R.drawable.gradient_2);
        getDrawable(R.drawable.gradient_3);
        getDrawable(R.drawable.gradient_4);
        getDrawable(R.drawable.gradient_5);
        getDrawable(R.drawable.gradient_6);
        getDrawable(R.drawable.gradient_7);
        getDrawable(R.drawable.gradient_8);
        getDrawable(R.drawable.gradient_9);
        getDrawable(R.drawable.gradient_10);
        getDrawable(R.drawable.gradient_11);
        getDrawable(R.drawable.gradient_12);
        getDrawable(R.drawable.gradient_13);
        getDrawable(R.drawable.gradient_14);
        getDrawable(R.drawable.gradient_15);
        getDrawable(R.drawable.gradient_16);
        getDrawable(R.drawable.gradient_17);
        // Solid colours come in pairs, plain and Bold, matching the EnumChosenColor names; a new
        // colour needs both lines here.
        getResources().getColor(R.color.black);
        getResources().getColor(R.color.white);
        getResources().getColor(R.color.Black1);
        getResources().getColor(R.color.Black1Bold);
        getResources().getColor(R.color.Black2);
        getResources().getColor(R.color.Black2Bold);
        getResources().getColor(R.color.Black3);
        getResources().getColor(R.color.Black3Bold);
        getResources().getColor(R.color.Red1);
        getResources().getColor(R.color.Red1Bold);
        getResources().getColor(R.color.Red2);
        getResources().getColor(R.color.Red2Bold);
        getResources().getColor(R.color.Red3);
        getResources().getColor(R.color.Red3Bold);
        getResources().getColor(R.color.Red4);
        getResources().getColor(R.color.Red4Bold);
        getResources().getColor(R.color.Red5);
        getResources().getColor(R.color.Red5Bold);
        getResources().getColor(R.color.Pink1);
        getResources().getColor(R.color.Pink1Bold);
        getResources().getColor(R.color.Pink2);
        getResources().getColor(R.color.Pink2Bold);
        getResources().getColor(R.color.Pink3);
        getResources().getColor(R.color.Pink3Bold);
        getResources().getColor(R.color.Pink4);
        getResources().getColor(R.color.Pink4Bold);
        getResources().getColor(R.color.Pink5);
        getResources().getColor(R.color.Pink5Bold);
        getResources().getColor(R.color.Purple1);
        getResources().getColor(R.color.Purple1Bold);
        getResources().getColor(R.color.Purple2);
        getResources().getColor(R.color.Purple2Bold);
        getResources().getColor(R.color.Purple3);
        getResources().getColor(R.color.Purple3Bold);
        getResources().getColor(R.color.Purple4);
        getResources().getColor(R.color.Purple4Bold);
        getResources().getColor(R.color.Purple5);
        getResources().getColor(R.color.Purple5Bold);
        getResources().getColor(R.color.Blue1);
        getResources().getColor(R.color.Blue1Bold);
        getResources().getColor(R.color.Blue2);
        getResources().getColor(R.color.Blue2Bold);
        getResources().getColor(R.color.Blue3);
        getResources().getColor(R.color.Blue3Bold);
        getResources().getColor(R.color.Blue4);
        getResources().getColor(R.color.Blue4Bold);
        getResources().getColor(R.color.Blue5);
        getResources().getColor(R.color.Blue5Bold);
        getResources().getColor(R.color.Blue6);
        getResources().getColor(R.color.Blue6Bold);
        getResources().getColor(R.color.Green1);
        getResources().getColor(R.color.Green1Bold);
        getResources().getColor(R.color.Green2);
        getResources().getColor(R.color.Green2Bold);
        getResources().getColor(R.color.Green3);
        getResources().getColor(R.color.Green3Bold);
        getResources().getColor(R.color.Green4);
        getResources().getColor(R.color.Green4Bold);
        getResources().getColor(R.color.Green5);
        getResources().getColor(R.color.Green5Bold);
        getResources().getColor(R.color.Green6);
        getResources().getColor(R.color.Green6Bold);
        getResources().getColor(R.color.Green7);
        getResources().getColor(R.color.Green7Bold);
        getResources().getColor(R.color.Green8);
        getResources().getColor(R.color.Green8Bold);
        getResources().getColor(R.color.Yellow1);
        getResources().getColor(R.color.Yellow1Bold);
        getResources().getColor(R.color.Yellow2);
        getResources().getColor(R.color.Yellow2Bold);
        getResources().getColor(R.color.Yellow3);
        getResources().getColor(R.color.Yellow3Bold);
        getResources().getColor(R.color.Yellow4);
        getResources().getColor(R.color.Yellow4Bold);
        getResources().getColor(R.color.Yellow5);
        getResources().getColor(R.color.Yellow5Bold);
        getResources().getColor(R.color.Yellow6);
        getResources().getColor(R.color.Yellow6Bold);
        getResources().getColor(R.color.Orange1);
        getResources().getColor(R.color.Orange1Bold);
        getResources().getColor(R.color.Orange2);
        getResources().getColor(R.color.Orange2Bold);
        getResources().getColor(R.color.Orange3);
        getResources().getColor(R.color.Orange3Bold);
        getResources().getColor(R.color.Orange4);
        getResources().getColor(R.color.Orange4Bold);
        getResources().getColor(R.color.Gray1);
        getResources().getColor(R.color.Gray1Bold);
        getResources().getColor(R.color.Gray2);
        getResources().getColor(R.color.Gray2Bold);
        getResources().getColor(R.color.Gray3);
        getResources().getColor(R.color.Gray3Bold);
        getResources().getColor(R.color.Gray4);
        getResources().getColor(R.color.Gray4Bold);
        getResources().getColor(R.color.BlackTextRedLight1);
        getResources().getColor(R.color.BlackTextRedLight1Bold);
        getResources().getColor(R.color.BlackTextPinkLight1);
        getResources().getColor(R.color.BlackTextPinkLight1Bold);
        getResources().getColor(R.color.BlackTextPurpleLight1);
        getResources().getColor(R.color.BlackTextPurpleLight1Bold);
        getResources().getColor(R.color.BlackTextBlueLight1);
        getResources().getColor(R.color.BlackTextBlueLight1Bold);
        getResources().getColor(R.color.BlackTextGreenLight1);
        getResources().getColor(R.color.BlackTextGreenLight1Bold);
        getResources().getColor(R.color.BlackTextYellowLight1);
        getResources().getColor(R.color.BlackTextYellowLight1Bold);
        getResources().getColor(R.color.BlackTextOrangeLight1);
        getResources().getColor(R.color.BlackTextOrangeLight1Bold);
        getResources().getColor(R.color.BlackTextGrayLight1);
        getResources().getColor(R.color.BlackTextGrayLight1Bold);
        getResources().getColor(R.color.BlackText1);
        getResources().getColor(R.color.BlackText1Bold);
        getResources().getColor(R.color.BlackText2);
        getResources().getColor(R.color.BlackText2Bold);
        getResources().getColor(R.color.BlackText3);
        getResources().getColor(R.color.BlackText3Bold);
        getResources().getColor(R.color.BlackText4);
        getResources().getColor(R.color.BlackText4Bold);
        getResources().getColor(R.color.BlackText5);
        getResources().getColor(R.color.BlackText5Bold);
        getResources().getColor(R.color.BlackText6);
        getResources().getColor(R.color.BlackText6Bold);
        getResources().getColor(R.color.BlackText7);
        getResources().getColor(R.color.BlackText7Bold);
        getResources().getColor(R.color.BlackText8);
        getResources().getColor(R.color.BlackText8Bold);
    }


}
