/*
 * Implementations must handle all three callbacks, even ones a dialog never raises, such as
 * itemPressed for message dialogs.
 */
package com.belvabex.ucdemirwebview.listeners;

/**
 * What an OurAlertDialog reports: its two buttons and the list item that was tapped.
 */
public interface OurAlertDialogListeners {
    void positiveButtonPressed();

    void negativeButtonPressed();

    void itemPressed(int position);
}
