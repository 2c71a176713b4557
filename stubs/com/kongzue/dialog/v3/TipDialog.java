// Small replacement for Kongzue DialogV3 (served by no registry): just what GDTAdManagerHolder calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;

/** A message marked by its type, shown in place of a WaitDialog still showing; it closes itself. */
public class TipDialog {
    /**
     * Only SUCCESS and ERROR are kept here; DialogV3's TYPE also has WARNING.
     */
    public enum TYPE {
        SUCCESS, ERROR
    }

    public static void show(AppCompatActivity activity, String message, TYPE type) {
        TextView mark = new TextView(activity);
        mark.setText(type == TYPE.SUCCESS ? "✓" : "✗");
        mark.setTextColor(type == TYPE.SUCCESS ? Color.rgb(0, 128, 0) : Color.RED);
        Dialog dialog = WaitDialog.show(activity, mark, message);
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, DialogSettings.tipTime);
    }
}
