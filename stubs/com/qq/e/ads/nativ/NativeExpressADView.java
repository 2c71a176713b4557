// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADView extends AdPlaceholder {
    private final int adPatternType = GDTAdSdk.adPatternType;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    public interface AdData {
        int getAdPatternType();
    }

    NativeExpressADView(Context context, String codeId, NativeExpressAD.NativeExpressADListener listener) {
        super(context, codeId);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> adPatternType;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void preloadVideo() {
        GDTAdSdk.post(() -> mediaListener.onVideoCached(this));
    }

    public void render() {
        // Rendering always succeeds here, exposure following at once; the real SDK can fail
        // rendering and reports exposure once shown.
        GDTAdSdk.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    @Override
    protected void onCloseClick() {
        listener.onADClosed(this);
    }
}
