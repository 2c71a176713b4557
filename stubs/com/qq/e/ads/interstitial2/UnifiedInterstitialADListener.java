// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onVideoCached();

    void onRenderSuccess();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onRenderFail();

    void onADLeftApplication();

    void onADOpened();
}
