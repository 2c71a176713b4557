// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What an ad shows here: its slot id on an amber ground, and a close button. */
public class AdPlaceholder extends LinearLayout {
    public AdPlaceholder(Context context, String codeId) {
        super(context);
        setBackgroundColor(0xFFFFE082);
        TextView slot = new TextView(context);
        slot.setText(codeId);
        slot.setTextColor(Color.BLACK);
        addView(slot, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> onCloseClick());
        addView(close);
    }

    protected void onCloseClick() {
    }
}
