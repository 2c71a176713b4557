// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Collections;

public class RewardVideoAD {
    private final String codeId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(codeId, () -> {
            loaded = true;
            listener.onADLoad();
        }, listener::onError);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /** Plays the video through to its end at once. */
    public void showAD(Activity activity) {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(Collections.singletonMap("codeId", codeId));
        listener.onVideoComplete();
        listener.onADClose();
    }
}
