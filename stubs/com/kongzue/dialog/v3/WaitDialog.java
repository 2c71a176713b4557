// Small replacement for Kongzue DialogV3 (served by no registry): just what GDTAdManagerHolder calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A message beside a spinner. */
public class WaitDialog {
    private static Dialog showing;

    public static void show(AppCompatActivity activity, String message) {
        show(activity, new ProgressBar(activity), message);
    }

    /** Shows the message beside the mark, in place of the dialog still showing. */
    static Dialog show(AppCompatActivity activity, View mark, String message) {
        if (showing != null) {
            showing.dismiss();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(mark);
        TextView text = new TextView(activity);
        text.setText(message);
        layout.addView(text);
        showing = new Dialog(activity);
        showing.setContentView(layout);
        showing.show();
        return showing;
    }
}
