/*
 * Robolectric tests that drive GDTAdManagerHolder's loaders against the stub ad SDK. The stub
 * delivers its answers by posting to the main looper, so each test calls a loader, then idles the
 * looper to deliver the answer, then checks the container's children, view visibility, the latest
 * dialog or toast, and the RewardTime preference. The holder's flags and the stub's switches are
 * static, so setUp resets them before every test. The helper methods walk view trees for their
 * texts, which lets the tests find dialog messages and press an ad's close button.
 */
package com.renvonix.sdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTAdManagerHolderTest {
    /**
     * The toast the tests expect after a load made with clearAd; that same load also stores
     * RewardTime.
     */
    private static final String NO_AD_TOAST = "即可享受无广告福利！";

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // These fields are static, so each test resets them; otherwise a noFill or video pattern
        // set in one test would leak into the next.
        GDTAdManagerHolder.GDTAdSDKIsInit = false;
        GDTAdManagerHolder.bv = null;
        GDTAdSdk.noFill = false;
        GDTAdSdk.adPatternType = 1;
        // setup() takes the activity through create, start and resume before any loader is called.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs every task now due on the paused main looper, including ones that those tasks post, so
     * chained stub answers all arrive; delayed tasks such as a tip dialog's dismissal are not yet
     * due and stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        // This is the preferences file named after the package, which is where the tests expect
        // RewardTime.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The texts of the views under root, depth first. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Button is a TextView, so an ad placeholder's close label is collected as well as its
        // slot text.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the newest dialog, if it is showing. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog was shown or the newest one was dismissed, so a
        // contains check then fails instead of throwing.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /**
     * The index of "关闭" among the texts equals the child index only because each direct child of
     * the placeholder is a TextView giving one text: the slot text at 0 and the close button at 1.
     */
    private static void clickClose(View ad) {
        ((ViewGroup) ad).getChildAt(texts(ad).indexOf("关闭")).performClick();
    }

    @Test
    public void initStartsTheSdkThenRunsTheListenerAtOnce() {
        List<String> calls = new ArrayList<>();
        GDTAdSdk.OnStartListener listener = new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                calls.add("success");
            }

            @Override
            public void onStartFailed(Exception e) {
                calls.add("failed");
            }
        };
        // With GDTAdSDKIsInit false, the holder starts the SDK, and the stub calls onStartSuccess
        // before init returns, so no idle is needed.
        GDTAdManagerHolder.init(activity, listener);
        assertEquals(List.of("success"), calls);
        // Even when the flag is already set, the listener must run at once, which gives a second
        // success.
        GDTAdManagerHolder.GDTAdSDKIsInit = true;
        GDTAdManagerHolder.init(activity, listener);
        assertEquals(List.of("success", "success"), calls);
    }

    @Test
    public void nativeExpressAdShowsOneAdAndHidesTheBackMessageUntilClosed() {
        FrameLayout container = new FrameLayout(activity);
        // The container starts hidden, so the test can show that a loaded ad makes it visible.
        container.setVisibility(View.GONE);
        TextView backMsg = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, backMsg.getVisibility());

        // A second load must replace the first ad, not add a second one beside it, so the count
        // stays at one.
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertEquals(1, container.getChildCount());
        // Closing the ad is what makes the back message visible again.
        clickClose(container.getChildAt(0));
        assertEquals(View.VISIBLE, backMsg.getVisibility());
    }

    @Test
    public void nativeExpressVideoAdIsAddedOnlyOnceCached() {
        // Pattern type 2 marks the loaded native ads as video, which the holder adds only once the
        // video is cached.
        GDTAdSdk.adPatternType = 2;
        FrameLayout container = new FrameLayout(activity);
        TextView backMsg = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        // Runs only the load answer; the tasks posted for caching and rendering are still queued,
        // so nothing may be shown yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, backMsg.getVisibility());
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, backMsg.getVisibility());
    }

    @Test
    public void nativeExpressWithNoFillAddsNothing() {
        // Every load now answers with error 5004, so no ad view is made.
        GDTAdSdk.noFill = true;
        FrameLayout container = new FrameLayout(activity);
        TextView backMsg = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, backMsg.getVisibility());
    }

    @Test
    public void interstitialShowsAndClearAdStoresTheRewardTime() {
        // Taken before the load, so any time the holder stores during the load is at least this
        // value.
        long before = System.currentTimeMillis();
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity, true);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertTrue(prefs().getLong("RewardTime", 0) >= before);
        assertEquals(NO_AD_TOAST, ShadowToast.getTextOfLatestToast());

        // Loading again closes the showing ad at once, before the new answer arrives, even without
        // clearAd.
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity, false);
        assertFalse(first.isShowing());
        idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialWithoutClearAdStoresNothing() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity, false);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs().contains("RewardTime"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void interstitialNoFillShowsTheErrorTipOnlyWithClearAd() {
        GDTAdSdk.noFill = true;
        // Without clearAd, a failed load shows nothing at all, not even a dialog.
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity, false);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity, true);
        idle();
        assertTrue(dialogTexts().contains("未拉取到合适的广告，请稍后再试"));
    }

    @Test
    public void rewardVideoWaitsThenPlaysAndRewards() {
        long before = System.currentTimeMillis();
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        // The wait dialog is shown synchronously, before any answer is delivered.
        assertTrue(dialogTexts().contains("请稍候..."));
        idle();
        // The success tip has replaced the wait dialog and is still showing, because idle does not
        // run its delayed dismissal (tipTime, 1500 ms).
        assertTrue(dialogTexts().contains("加载成功，即将显示"));
        assertTrue(prefs().getLong("RewardTime", 0) >= before);
        assertEquals(NO_AD_TOAST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoNoFillShowsTheErrorTipAndToast() {
        GDTAdSdk.noFill = true;
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        idle();
        assertTrue(dialogTexts().contains("请稍后再试..."));
        // The code 5004 and its message come from the stub's noFill answer for the reward slot id
        // that the holder loads.
        assertEquals("奖励拉取失败, error code: 5004, error msg: no ad for slot YOUR_REWARD_VIDEO_CODE_ID",
                ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("RewardTime"));
    }

    @Test
    public void bannerFillsTheDisplayWidthAtOneToSixPointFour() {
        FrameLayout container = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        idle();
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The width is the display width in pixels and the height is that width divided by 6.4 and
        // rounded: a 320-pixel display gives 50.
        assertEquals(size.x, first.getLayoutParams().width);
        assertEquals(Math.round(size.x / 6.4f), first.getLayoutParams().height);

        // A second load removes the old banner before idle, then adds a new view when the answer
        // arrives.
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        assertEquals(0, container.getChildCount());
        idle();
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
        // Closing the banner removes it from the container.
        clickClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerWithAnEmptySlotIdLeavesTheContainerEmpty() {
        FrameLayout container = new FrameLayout(activity);
        // An empty slot id makes the stub answer with error 4001, so nothing is added.
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "");
        idle();
        assertEquals(0, container.getChildCount());
    }
}
