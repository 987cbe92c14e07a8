/*
 * Launches MainActivity as a device would and drains the main looper so that posted work runs. It
 * then prints the WebView's last loaded URL, the action bar title and the action bar menu tree.
 */
package com.tr.bi.forumyonetim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the host (Robolectric) launches MainActivity as a device would and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Page loaded in the WebView: " + shadowOf(activity.binding.webView).getLastLoadedUrl());
        System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
        // The support action bar is a Toolbar found by appcompat's own id, so its menu holds the
        // inflated options.
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        printMenu(actionBar.getMenu(), "Menu: ");
    }

    /**
     * Recurses into submenus and adds two spaces per level, so a first-level submenu item prints
     * as "  Menu: title".
     */
    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle());
            if (item.hasSubMenu()) {
                printMenu(item.getSubMenu(), "  " + indent);
            }
        }
    }
}
