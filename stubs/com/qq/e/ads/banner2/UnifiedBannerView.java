// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedBannerView extends AdPlaceholder {
    private final String codeId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity, codeId);
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(codeId, () -> {
            // Exposure follows receipt at once here, on screen or not, unlike the real SDK.
            if (!destroyed) {
                listener.onADReceive();
                listener.onADExposure();
            }
        }, listener::onNoAD);
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onCloseClick() {
        listener.onADClosed();
    }
}
