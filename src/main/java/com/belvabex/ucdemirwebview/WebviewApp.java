/*
 * Holds app-wide helpers reached through the static instance: a private preferences file named
 * after the package, toasts, and the theme lookups. The theme methods turn the name of
 * WebviewActivity.enumChosenColor into resource names, so every constant needs matching colour or
 * drawable resources. Nothing is cached: OurAlertDialog.buttonColor reads the current constant for
 * each dialog, so changing the enum changes the next lookup.
 */
package com.belvabex.ucdemirwebview;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The application: the theme colours chosen by WebviewActivity.enumChosenColor, toasts, and the preferences store.
 */
public class WebviewApp extends Application {

    private static WebviewApp instance;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the platform has created the application and run this
        // method.
        instance = this;
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public static WebviewApp getInstance() {
        return instance;
    }

    public void showToastMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public String getStringFromSP(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void makeStringOnSP(String key, String value) {
        // apply writes to disk in the background, but a read right after this already sees the new
        // value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    // The gradient_* constants name gradient drawables; every other constant names a colour and its Bold twin
    public boolean isColor() {
        return !WebviewActivity.enumChosenColor.name().startsWith("gradient_");
    }

    // The BlackText* colours are light: black title, icons and status-bar text go on them
    public boolean isColorBlackText() {
        return WebviewActivity.enumChosenColor.name().startsWith("BlackText");
    }

    public int getSelectedColor() {
        return getColor(resourceOfChosenColor("", "color"));
    }

    public int getSelectedBoldColor() {
        return getColor(resourceOfChosenColor("Bold", "color"));
    }

    public Drawable getSelectedGradientFromDrawable() {
        return getDrawable(resourceOfChosenColor("", "drawable"));
    }

    public int getSelectedGradientStartColor() {
        // Meant for gradient constants; the cast expects the drawable to be a GradientDrawable,
        // and index 0 is its first colour stop.
        return ((GradientDrawable) getSelectedGradientFromDrawable()).getColors()[0];
    }

    /**
     * getIdentifier gives 0 when no resource has the name, and getColor or getDrawable then
     * throws. With Red1 and the suffix Bold, the lookup is color/Red1Bold.
     */
    private int resourceOfChosenColor(String suffix, String type) {
        return getResources().getIdentifier(WebviewActivity.enumChosenColor.name() + suffix, type, getPackageName());
    }

    // The spin-kit styles show the spinKit view, ProggresBar the horizontal bar, None neither; both take the colour
    public void setSpinKit(WebviewActivity.EnumSpinKit enumSpinKit, int color, ProgressBar spinKit, ProgressBar progressBar) {
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
        spinKit.setIndeterminateTintList(ColorStateList.valueOf(color));
        // Both tints are set whatever the style, so a view that is hidden now keeps the colour if
        // it is shown later.
        boolean isProgressBar = enumSpinKit == WebviewActivity.EnumSpinKit.ProggresBar;
        progressBar.setVisibility(isProgressBar ? View.VISIBLE : View.GONE);
        spinKit.setVisibility(isProgressBar || enumSpinKit == WebviewActivity.EnumSpinKit.None ? View.GONE : View.VISIBLE);
    }

    // The first TextView in the tree under view that shows exactly text, or null
    public static TextView findTextViewWithText(View view, String text) {
        // The search is depth-first in child order and checks a view before its children. The text
        // must match in full, so a TextView reading "Saved" does not match "Save".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
