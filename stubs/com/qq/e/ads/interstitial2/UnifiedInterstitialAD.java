// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String codeId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * Video options and duration limits are dropped here, while the real SDK applies them to the
     * video ads it loads.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.answer(codeId, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        }, listener::onNoAD);
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.setContentView(new AdPlaceholder(activity, codeId) {
            @Override
            protected void onCloseClick() {
                close();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            listener.onADClosed();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
