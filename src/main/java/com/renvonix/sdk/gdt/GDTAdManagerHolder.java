/*
 * Wraps the GDT ad SDK for an Android app. Each public load method first goes through init, which
 * starts the SDK on the first call and afterwards calls the start listener straight away, and the
 * ad itself is built and loaded inside that listener. Native express ads go into a caller-supplied
 * FrameLayout and hide a caller's text view while shown. Interstitial and banner ads keep the last
 * instance in a static field and tear it down before creating the next. Reward videos, and
 * interstitials requested with isClearAd, store the current time under "RewardTime" in the app's
 * private preferences, and failures are logged or reported with Kongzue TipDialog popups and
 * Toasts.
 */
package com.renvonix.sdk.gdt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class GDTAdManagerHolder {
    /**
     * App id passed to GDTAdSdk.initWithoutStart in doInit; the slot ids below decide which
     * placement each load method requests.
     */
    private static final String APP_ID = "YOUR_GDT_APP_ID";

    public static final String SPLASH_mCodeId = "YOUR_SPLASH_CODE_ID";

    /**
     * Two native express slots; loadNativeExpressAD picks one of them with equal chance on every
     * load.
     */
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_CODE_ID";
    private static final String NativeExpressAd_mCodeId1 = "YOUR_NATIVE_EXPRESS_CODE_ID_1";
    private static final String Interstitial_mCodeId = "YOUR_INTERSTITIAL_CODE_ID";

    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_CODE_ID";

    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    //开屏广告加载超时时间（毫秒）
    public static final int AD_TIME_OUT = 5000;

    /**
     * Holds the most recent reward video. The listener reads this field rather than a local, so a
     * later call that replaces it changes which ad onADLoad checks and shows.
     */
    private static RewardVideoAD rewardVideoAD;

    /**
     * Last interstitial. loadUnifiedInterstitialAD closes and destroys it before assigning a new
     * one, so this field refers to at most one ad.
     */
    private static UnifiedInterstitialAD iad = null;

    /**
     * Last banner view, shared by every container. loadUnifiedBannerView removes it from the
     * container given to that call and destroys it before replacing it.
     */
    public static UnifiedBannerView bv;

    /**
     * Set true only inside the onStartSuccess callbacks of the load methods, not in doInit. It
     * stays false until the SDK has reported a successful start, and calls made before then run
     * the full start again.
     */
    public static boolean GDTAdSDKIsInit=false; //标志广点通广告只初始化一次

    /**
     * Entry point used by every load method; each ad is created in the listener's onStartSuccess,
     * so ad work only runs once the SDK has started.
     */
    public static void init(final Context context, GDTAdSdk.OnStartListener onStartListener){
        doInit(context,onStartListener);
    }

    /**
     * On a first start, initialises with the app id and starts asynchronously, with the result
     * delivered to the listener. Once the flag is set, the listener's onStartSuccess runs
     * synchronously on the calling thread without touching the SDK.
     */
    private static void doInit(final Context context, GDTAdSdk.OnStartListener onStartListener) {
        if(!GDTAdSDKIsInit){ //广点通广告只初始化一次
            GDTAdSdk.initWithoutStart(context, APP_ID);
            GDTAdSdk.start(onStartListener);
        }else{
            onStartListener.onStartSuccess();
        }
    }

    /**
     * Loads one native express ad, full container width with wrapped height, and shows it in
     * express_container. mTvBackMsg is hidden while an ad is displayed and shown again when the ad
     * is closed; nothing happens if the SDK fails to start.
     */
    public static void loadNativeExpressAD(final AppCompatActivity appCompatActivity , final FrameLayout express_container ,final TextView mTvBackMsg) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                //随机选用两个信息流广告位之一
                NativeExpressAD adManager = new NativeExpressAD(appCompatActivity,new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT), new Random().nextBoolean() ? NativeExpressAd_mCodeId:NativeExpressAd_mCodeId1, new NativeExpressAD.NativeExpressADListener() {

                    // Only logs; the container and the back message keep their current visibility
                    // when no ad comes back.
                    @Override
                    public void onNoAD(final AdError adError) {
                        Log.e("xxxxxxx"+"AD", "xxxxxxx"+"onNoAD, code = "+adError.getErrorCode() +  "+msg = "+adError.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {

                        // Makes the container visible and empties it so the new ad is its only
                        // child, whatever a previous load left behind.
                        if (express_container.getVisibility() != View.VISIBLE) {
                            express_container.setVisibility(View.VISIBLE);
                        }
                        if (express_container.getChildCount() > 0) {
                            express_container.removeAllViews();
                        }
                        // loadAD(1) below requests a single ad, so only the first element is used.
                        NativeExpressADView nativeExpressADView = list.get(0);
                        //2 为视频类广告：等视频缓存完成后再添加并渲染
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            // Video ads are not added yet; the media listener adds and renders the
                            // view once preloadVideo has cached it.
                            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                    // Playback errors are only logged, in the same message format
                                    // as onNoAD.
                                    Log.e("xxxxxxx" + "AD", "xxxxxxx" + "onNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                    // Reinitialises the Kongzue dialog settings when the video
                                    // detail page opens.
                                    DialogSettings.init();
                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                    // Clears the container again so this view is its only child,
                                    // even if something was added while the video was caching.
                                    if (nativeExpressADView != null) {
                                        if (express_container.getChildCount() > 0) {
                                            express_container.removeAllViews();
                                        }
                                        //广告显示时隐藏返回提示
                                        mTvBackMsg.setVisibility(View.GONE);
                                        express_container.addView(nativeExpressADView);
                                        nativeExpressADView.render();
                                    }
                                }

                            });
                            // Starts caching; onVideoCached above performs the add and the render.
                            nativeExpressADView.preloadVideo();
                        } else {
                            //广告显示时隐藏返回提示
                            mTvBackMsg.setVisibility(View.GONE);
                            // Non-video ads are added and rendered as soon as they load.
                            express_container.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                    }

                    // Restores the back message that was hidden when the ad was added.
                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        //广告关闭后重新显示返回提示
                        mTvBackMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                });

                // Muted autoplay with sound on the detail page; the interstitial uses the same
                // settings.
                VideoOption.Builder builder = new VideoOption.Builder();
                //1 表示总是自动播放，不判断是否是wifi
                builder.setAutoPlayPolicy(1);

                builder.setAutoPlayMuted(true);

                builder.setDetailPageMuted(false); // 详情页面不静音
                VideoOption videoOption = builder.build();
                if (videoOption != null) {
                    adManager.setVideoOption(videoOption);
                }

                //只加载时长在此范围内的视频广告
                adManager.setMinVideoDuration(0);
                adManager.setMaxVideoDuration(61);

                // Requests exactly one ad, matching list.get(0) in onADLoaded.
                adManager.loadAD(1);

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });

    }

    /**
     * Loads and shows an interstitial. isClearAd marks a request made for the ad-free reward; only
     * then are failures shown as error tips and the reward time recorded before the ad is shown.
     */
    public static void loadUnifiedInterstitialAD(final AppCompatActivity appCompatActivity, final boolean isClearAd) {

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                // Closes and destroys the previous interstitial before replacing it, so only the
                // newest one can be shown through iad.
                if(iad!=null) {
                    iad.close();
                    iad.destroy();
                    iad=null;
                }
                // 传入Activity
                iad = new UnifiedInterstitialAD(appCompatActivity, Interstitial_mCodeId, new UnifiedInterstitialADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        if(isClearAd)
                            TipDialog.show(appCompatActivity,"未拉取到合适的广告，请稍后再试", TipDialog.TYPE.ERROR);
                        Log.e("xxxxxxx" + "AD", "xxxxxxx" + "onNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onRenderSuccess() {
                        // Reads the static iad, so the ad checked and shown is the one created
                        // last. It is shown only when the SDK reports it as valid; otherwise
                        // nothing is shown and no tip is given.
                        if(iad!=null && iad.isValid()) {
                            if(isClearAd) {
                                //记录奖励时间
                                SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();//获取编辑器
                                edit.putLong("RewardTime", System.currentTimeMillis()).commit();
                                Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                            }
                            // Shown only after a successful render, and for isClearAd only after
                            // the reward time is stored.
                            iad.show();
                        }
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderFail() {
                        // Render failure is reported only for isClearAd requests, as in onNoAD.
                        if(isClearAd)
                            TipDialog.show(appCompatActivity,"未拉取到合适的广告，请稍后再试", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpened() {

                    }

                });

                // Same muted-autoplay settings as the native ad, built with chained setters.
                VideoOption.Builder builder = new VideoOption.Builder();
                VideoOption videoOption = builder.
                        setAutoPlayMuted(true).
                        setAutoPlayPolicy(1).
                        setDetailPageMuted(false).build();
                iad.setVideoOption(videoOption);

                // Same 0 to 61 duration window as the native ad.
                iad.setMinVideoDuration(0);
                iad.setMaxVideoDuration(61);

                iad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {
                // Start failure is shown only for isClearAd requests; otherwise it is silent.
                if(isClearAd)
                    TipDialog.show(appCompatActivity,"未拉取到合适的广告，请稍后再试", TipDialog.TYPE.ERROR);
            }
        });

    }

    /**
     * Loads a reward video and shows it as soon as it loads; an earned reward records RewardTime.
     * A WaitDialog appears while loading, and the listener later shows a success or error tip.
     */
    public static void loadRewardVideoAD(final AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                // Shown before the ad is created; the listener's TipDialog calls report the
                // outcome.
                WaitDialog.show(appCompatActivity,"请稍候...");
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {

                    @Override
                    public void onADLoad() {
                        //广告加载成功，可在此回调后进行广告展示
                        TipDialog.show(appCompatActivity,"加载成功，即将显示",TipDialog.TYPE.SUCCESS);
                        // 广告是否有效
                        if(rewardVideoAD != null) {
                            // Shows right after loading when valid; an invalid ad only produces a
                            // toast asking for a new request.
                            if (rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD(appCompatActivity);
                            } else {
                                Toast.makeText(appCompatActivity, "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {
                    }

                    @Override
                    public void onReward(Map<String, Object> info) {
                        //发放奖励：记录奖励时间
                        SharedPreferences sharedPreferences=appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit=sharedPreferences.edit();//获取编辑器
                        // Same record as the interstitial path: current epoch milliseconds under
                        // RewardTime, committed synchronously.
                        edit.putLong("RewardTime",System.currentTimeMillis()).commit();
                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        //广告加载失败或播放失败等错误回调
                        TipDialog.show(appCompatActivity,"请稍后再试...",TipDialog.TYPE.ERROR);
                        // Puts the SDK error code and message into a short toast, formatted with
                        // the device locale.
                        String msg = String.format(Locale.getDefault(), "奖励拉取失败, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
                        Toast.makeText(appCompatActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                rewardVideoAD.loadAD();

            }


            @Override
            public void onStartFailed(Exception e) {
                // A start failure shows the same generic error tip as a load error.
                TipDialog.show(appCompatActivity,"请稍后再试...",TipDialog.TYPE.ERROR);
            }
        });


    }

    /**
     * Loads a banner for the given slot id into bannerContainer, replacing any banner made by an
     * earlier call.
     */
    public static void loadUnifiedBannerView(final AppCompatActivity appCompatActivity, final FrameLayout bannerContainer, final String Banner_CodeID) {

        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                // Removes and destroys the previous banner. removeView takes it out only if it is
                // a child of this call's container.
                if(bv!=null){
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv=null;
                }
                // 传入Activity
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
                        //按屏幕宽度以 6.4:1 的比例添加横幅
                        bannerContainer.removeAllViews();
                        // Width is the display width in pixels, and height is that width divided
                        // by 6.4 and rounded. For example, 1080 px wide gives round(168.75) = 169
                        // px tall.
                        Point point=new Point();
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(point);
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(point.x, Math.round(point.x/6.4f)));
                    }

                    @Override
                    public void onADClosed() {
                        // Removes only the banner and leaves the container in place; bv is read
                        // from the static field when the close happens.
                        if(bannerContainer!=null)
                            bannerContainer.removeView(bv);
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    // No fallback: when no banner comes back, the container is left as it is.
                    @Override
                    public void onNoAD(AdError adError) {
                    }
                });

                // The view is added to the container only when onADReceive fires.
                bv.loadAD();

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });

    }
}
