/*
 * Builds AlertDialogs for a Context and keeps the last one shown in the static dialog, where tests
 * reach it to tap items and read its text. A message dialog shows as soon as it is built and takes
 * its button colour from the chosen theme, while a list dialog waits for showAlertDialog. Both
 * kinds report taps through one OurAlertDialogListeners.
 */
package com.belvabex.ucdemirwebview.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.belvabex.ucdemirwebview.R;
import com.belvabex.ucdemirwebview.WebviewApp;
import com.belvabex.ucdemirwebview.listeners.OurAlertDialogListeners;

import java.util.ArrayList;

/**
 * The app's dialogs: a message with two buttons in the theme's colour, or a list of choices.
 */
public class OurAlertDialog {

    // How the buttons of a message dialog take the theme's colour: its Bold twin or the colour itself
    public enum EnumChosenDialogStyle {
        dialog_selected_color_two,
        dialog_selected_color_three
    }

    // The dialog shown last
    public static AlertDialog dialog;

    private final Context context;
    private AlertDialog alertDialog;
    private OurAlertDialogListeners listeners;

    public OurAlertDialog(Context context) {
        this.context = context;
    }

    // Shows the dialog at once; its buttons report to the listeners set afterwards
    public OurAlertDialog showCurrentDialogTheme(EnumChosenDialogStyle style, String title, String message,
                                                 String negativeText, String positiveText) {
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (d, which) -> listeners.negativeButtonPressed())
                .setPositiveButton(positiveText, (d, which) -> listeners.positiveButtonPressed())
                .create();
        // AlertDialog creates its buttons when it is first shown, so getButton would return null
        // before this call.
        showAlertDialog();
        int color = buttonColor(style);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        return this;
    }

    private static int buttonColor(EnumChosenDialogStyle style) {
        WebviewApp app = WebviewApp.getInstance();
        // BlackText colours are checked first; a gradient theme then uses its first gradient stop,
        // and only plain colours look at style.
        if (app.isColorBlackText()) {
            return Color.BLACK; // the light colours would not read on the dialog
        } else if (!app.isColor()) {
            return app.getSelectedGradientStartColor();
        }
        return style == EnumChosenDialogStyle.dialog_selected_color_two ? app.getSelectedBoldColor() : app.getSelectedColor();
    }

    public OurAlertDialog setAlertDialogListeners(OurAlertDialogListeners listeners) {
        this.listeners = listeners;
        return this;
    }

    // A list to choose from, shown by showAlertDialog: an item reports its position, Cancel the negative button
    public void listDialogOne(String title, String subtitle, int iconRes, ArrayList<String> items, OurAlertDialogListeners listeners) {
        // Replaces any listeners set earlier. Tapping an item also closes the dialog, as
        // AlertDialog list items do.
        this.listeners = listeners;
        // With a subtitle, the title reads on two lines, title then subtitle; a null subtitle
        // gives the title alone.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(subtitle == null ? title : title + "\n" + subtitle)
                .setIcon(iconRes)
                .setItems(items.toArray(new String[0]), (d, position) -> listeners.itemPressed(position))
                .setNegativeButton(R.string.cancel, (d, which) -> listeners.negativeButtonPressed())
                .create();
    }

    public void isCancelAble(boolean cancelable) {
        // Needs a dialog already built by showCurrentDialogTheme or listDialogOne.
        alertDialog.setCancelable(cancelable);
    }

    public void showAlertDialog() {
        alertDialog.show();
        // Replaced on every show, so it always refers to the instance shown last.
        dialog = alertDialog;
    }

    public void dismissAlertDialog() {
        alertDialog.dismiss();
    }
}
