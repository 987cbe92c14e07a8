/*
 * Configures and launches the inherited web view screen. onCreate sets app identity fields on
 * WebviewActivity and parses a fixed JSON string into ThemeData. It copies the theme's color,
 * spinner, dialog, action bar and owner fields into the superclass, sets pull-to-refresh, applies
 * the color theme, loads the URL and sets the secure, fullscreen and orientation options. When the
 * orientation is RotateOnlyIfAutoEnabled, a ContentObserver tracks the system auto-rotate setting
 * from onCreate until onDestroy. A notificationOpenUrl extra that is a network URL is loaded last
 * and replaces the theme URL.
 */
package com.tr.bi.forumyonetim;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.belvabex.ucdemirwebview.WebviewActivity;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends WebviewActivity {
    public static String notificationOpenUrl;
    /**
     * Starts as Portrait and is overwritten from the theme JSON in onCreate.
     */
    public WebviewActivity.EnumScreenOrientation screenOrientation = WebviewActivity.EnumScreenOrientation.Portrait;
    /**
     * Created only for RotateOnlyIfAutoEnabled and null otherwise, which onDestroy checks before
     * unregistering.
     */
    private ContentObserver  contentObserver;

    private boolean isAutoRotateEnabled() {
        ContentResolver contentResolver = getContentResolver();
        try {
            // The system setting is 1 when auto-rotate is on. A missing setting counts as off.
            return Settings.System.getInt(contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the sensor while auto-rotate is on and otherwise pins the screen to portrait.
     */
    private void setScreenOrientationForAutoEnabled(){
        if (isAutoRotateEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void startObserving(){
        // notifyForDescendants is true, so changes under the setting's URI also trigger the
        // observer.
        getContentResolver().registerContentObserver(android.provider.Settings.System.getUriFor(android.provider.Settings.System.ACCELEROMETER_ROTATION), true, contentObserver);
    }
    private void stopObserving(){
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * Returns the asset's contents decoded as UTF-8, read in one call into a buffer sized by
     * available(). Returns null if opening or reading throws an IOException.
     */
    public String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the app name is already in place when the superclass's
        // onCreate runs.
        appName = getResources().getString(R.string.app_name);
        super.onCreate(savedInstanceState);

        urlOfMainPage = "https://pay.portal.example/";
        url = "https://pay.portal.example/";

        // The content view from the superclass is set before binding.webView is used below.
        setContentView(getViewOfWebviewActivity());
        bundleId = "com.tr.bi.forumyonetim";

        Gson gson = new Gson();
        // The theme is a fixed JSON string with the current url inserted as requestedUrl, so url
        // is reassigned to the same value below. Every Boolean key must be present, because those
        // fields are unboxed into primitives.
        ThemeData themeData = gson.fromJson("{\"customerName\":\"g\",\"ownerEmail\":\"owner@mail.example\",\"requestedColor\":\"Black1\",\"requestedDialogStyle\":\"dialog_selected_color_two\",\"requestedSpinKit\":\"ProggresBar\",\"requestedUrl\":\""+url+"\",\"shouldActionBarSeen\":false,\"shouldBlockScreenRecord\":false,\"requestedOrientation\":Portrait,\"shouldHideStatusBar\":false,\"shouldPullToRefleshAvailable\":false}", ThemeData.class);
        if (themeData!=null){
            url = themeData.requestedUrl;

            enumChosenColor = themeData.requestedColor;
            enumSpinkit = themeData.requestedSpinKit;
            enumChosenDialogStyle = themeData.requestedDialogStyle;
            shouldActionBarSeen = themeData.shouldActionBarSeen;
            ownerEmail = themeData.ownerEmail;
            boolean shouldBlockScreenRecord = themeData.shouldBlockScreenRecord;
            screenOrientation = themeData.requestedOrientation;
            boolean shouldHideStatusBar = themeData.shouldHideStatusBar;
            boolean shouldPullToRefleshAvailable = themeData.shouldPullToRefleshAvailable;

            shouldPullToRefleshAvailable(shouldPullToRefleshAvailable);
            applyColorTheme();
            binding.webView.loadUrl(url);
            final Window window = getWindow();
            if (shouldBlockScreenRecord) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            if (shouldHideStatusBar) {  //hide the title bar
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // requestedOrientation must not be null here, because a switch on a null enum throws.
            switch (screenOrientation) {
                case Portrait:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Landscape:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Both:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                case RotateOnlyIfAutoEnabled:
                    setScreenOrientationForAutoEnabled();
                    // Re-applies the orientation rule whenever the auto-rotate setting changes.
                    // Handler() binds callbacks to the current thread's looper, which is the main
                    // thread in onCreate.
                    contentObserver = new ContentObserver(new Handler()) {
                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            setScreenOrientationForAutoEnabled();
                        }
                    };
                    startObserving();
                    break;
                default:
                    break;
            }

        }
        // Runs after the theme URL has been loaded, so a valid notification URL replaces it. Only
        // http or https URLs pass isNetworkUrl.
        if (getIntent().getExtras() != null) {
            String notificationOpenUrl = getIntent().getStringExtra("notificationOpenUrl");
            if (notificationOpenUrl!=null && URLUtil.isNetworkUrl(notificationOpenUrl)){
                url = notificationOpenUrl;
                binding.webView.loadUrl(url);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        makeTopRightIconColor(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the RotateOnlyIfAutoEnabled path registers an observer, so unregistering happens
        // only when one exists.
        if(contentObserver != null) {
            stopObserving();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
