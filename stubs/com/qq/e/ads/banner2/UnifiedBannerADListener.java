// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADClosed();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onNoAD(AdError adError);
}
