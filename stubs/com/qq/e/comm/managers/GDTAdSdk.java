// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt here): just what GDTAdManagerHolder calls.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * noFill and adPatternType exist only in this stub, so that tests can steer loads; the real
 * GDTAdSdk has no such fields.
 */
public class GDTAdSdk {
    /** When set, every load answers with no ad. */
    public static boolean noFill = false;
    /** The pattern type of the native ads that loads give; 2 is a video. */
    public static int adPatternType = 1;

    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called with an app id"));
        } else {
            listener.onStartSuccess();
        }
    }

    /** Runs the task later on the main thread, as an answer from the network would. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Answers a load of the slot later: with an ad, or with an error when the slot is empty or noFill is set. */
    public static void answer(String codeId, Runnable onAd, Consumer<AdError> onNoAd) {
        post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                onNoAd.accept(new AdError(4001, "empty slot id"));
            } else if (noFill) {
                onNoAd.accept(new AdError(5004, "no ad for slot " + codeId));
            } else {
                onAd.run();
            }
        });
    }
}
