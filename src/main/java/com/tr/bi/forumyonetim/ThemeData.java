/*
 * Holds the app's look-and-feel settings. Gson fills it from JSON in MainActivity, and it can also
 * travel through a Parcel. The Parcel constructor, readFromParcel and writeToParcel must handle
 * the fields in the same order: url, color, spinner, dialog style, action bar flag, owner email,
 * customer name, screen-record flag, orientation, status-bar flag and pull-to-refresh flag. Enums
 * travel as ordinals with -1 for null, and Booleans go through writeValue so that null survives.
 */
package com.tr.bi.forumyonetim;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvabex.ucdemirwebview.WebviewActivity;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;

public class ThemeData implements Parcelable {
    /**
     * These empty-string defaults remain when Gson, using the no-arg constructor, finds no
     * matching key.
     */
    public String requestedUrl = "";
    public String ownerEmail = "";
    public WebviewActivity.EnumChosenColor requestedColor;
    public WebviewActivity.EnumSpinKit requestedSpinKit;
    public OurAlertDialog.EnumChosenDialogStyle requestedDialogStyle;
    /**
     * Boxed Booleans stay null when they are absent from the JSON or were written as null to the
     * Parcel.
     */
    public Boolean shouldActionBarSeen;
    public String customerName;
    public Boolean shouldBlockScreenRecord;
    public WebviewActivity.EnumScreenOrientation requestedOrientation;
    public Boolean shouldHideStatusBar;
    public Boolean shouldPullToRefleshAvailable;

    public ThemeData() {

    }

    public ThemeData(Parcel in) {
        requestedUrl = in.readString();
        int tmpRequestedColor = in.readInt();
        // An ordinal indexes values(), so reordering or removing enum constants changes what
        // parceled data decodes to. For example, a written 2 reads back as whichever constant is
        // third.
        requestedColor = tmpRequestedColor == -1 ? null : WebviewActivity.EnumChosenColor.values()[tmpRequestedColor];
        int tmpRequestedSpinKit = in.readInt();
        requestedSpinKit = tmpRequestedSpinKit == -1 ? null : WebviewActivity.EnumSpinKit.values()[tmpRequestedSpinKit];
        int tmpRequestedDialogStyle = in.readInt();
        requestedDialogStyle = tmpRequestedDialogStyle == -1 ? null : OurAlertDialog.EnumChosenDialogStyle.values()[tmpRequestedDialogStyle];
        shouldActionBarSeen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ownerEmail = in.readString();
        customerName = in.readString();
        shouldBlockScreenRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpRequestedOrientation = in.readInt();
        // Uses the same ordinal scheme with the test reversed: -1 gives null, and any other value
        // indexes values().
        requestedOrientation =  tmpRequestedOrientation != -1 ? WebviewActivity.EnumScreenOrientation.values()[tmpRequestedOrientation] : null;
        shouldHideStatusBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shouldPullToRefleshAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }



    /**
     * Android's Parcelable machinery uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ThemeData> CREATOR = new Creator<ThemeData>() {
        @Override
        public ThemeData createFromParcel(Parcel in) {
            return new ThemeData(in);
        }

        @Override
        public ThemeData[] newArray(int size) {
            return new ThemeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        requestedUrl = in.readString();
        int tmpRequestedColor = in.readInt();
        requestedColor = tmpRequestedColor == -1 ? null : WebviewActivity.EnumChosenColor.values()[tmpRequestedColor];
        int tmpRequestedSpinKit = in.readInt();
        requestedSpinKit = tmpRequestedSpinKit == -1 ? null : WebviewActivity.EnumSpinKit.values()[tmpRequestedSpinKit];
        int tmpRequestedDialogStyle = in.readInt();
        requestedDialogStyle = tmpRequestedDialogStyle == -1 ? null : OurAlertDialog.EnumChosenDialogStyle.values()[tmpRequestedDialogStyle];
        shouldActionBarSeen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ownerEmail = in.readString();
        customerName = in.readString();
        shouldBlockScreenRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpRequestedOrientation = in.readInt();
        requestedOrientation =  tmpRequestedOrientation != -1 ? WebviewActivity.EnumScreenOrientation.values()[tmpRequestedOrientation] : null;
        shouldHideStatusBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shouldPullToRefleshAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestedUrl);
        // A null enum is written as -1, which the readers turn back into null.
        dest.writeInt(requestedColor == null ? -1 : requestedColor.ordinal());
        dest.writeInt(requestedSpinKit == null ? -1 : requestedSpinKit.ordinal());
        dest.writeInt(requestedDialogStyle == null ? -1 : requestedDialogStyle.ordinal());
        // writeValue stores a type tag with the value, so a null Boolean reads back as null
        // through readValue.
        dest.writeValue(shouldActionBarSeen);
        dest.writeString(ownerEmail);
        dest.writeString(customerName);
        dest.writeValue(shouldBlockScreenRecord);
        dest.writeInt(requestedOrientation == null ? -1 : requestedOrientation.ordinal());
        dest.writeValue(shouldHideStatusBar);
        dest.writeValue(shouldPullToRefleshAvailable);
    }
}
