/*
 * Checks the reward chain behind IURewardManager. A reward video that plays through gives
 * onSuccess once it is closed, and a skipped video falls back to an interstitial. When both the
 * video and the interstitial fail, a feed appears in a centred window, and a feed error ends the
 * chain with no callback. Each test counts callback calls to see how often onSuccess ran.
 */
package iu.tools.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import iu.tools.sdk.ads.ADCallback;
import iu.tools.sdk.ads.IUFeed;
import iu.tools.sdk.ads.IURewardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardChainTest {

    private Activity game;
    private int successes;
    private int errors;
    /**
     * Counts calls so a test can tell an outcome that never came from one that came twice.
     */
    private final ADCallback callback = new ADCallback() {
        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onError() {
            errors++;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View feedWindow() {
        // Finds the feed as the attached window centred over the game, or null.
        return TestSupport.window(game, Gravity.CENTER);
    }

    @Test
    public void rewardVideoPlayedThenClosedCallsOnSuccess() {
        IURewardManager.showVideo(game, callback);
        Dialog video = ShadowDialog.getLatestDialog();
        TestSupport.idle(MMRewardVideoAd.PLAY_TIME_MS);
        // Playing through is not enough: onSuccess waits for the close.
        assertEquals(0, successes);
        video.dismiss();
        TestSupport.idle(0);
        assertEquals(1, successes);
        // Closing a played video must not open a further dialog.
        assertSame(video, ShadowDialog.getLatestDialog());
    }

    @Test
    public void skippedRewardVideoFallsBackToTheInterstitial() {
        IURewardManager.showVideo(game, callback);
        Dialog video = ShadowDialog.getLatestDialog();
        // The video is closed before PLAY_TIME_MS has passed, so it counts as skipped.
        video.dismiss();
        TestSupport.idle(0);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotSame(video, interstitial);
        assertTrue(interstitial.isShowing());
        assertEquals(0, successes);
        interstitial.dismiss();
        TestSupport.idle(0);
        assertEquals(1, successes);
    }

    @Test
    public void interstitialShownThenClosedCallsOnSuccess() {
        IURewardManager.showIntersitial(game, callback);
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.idle(0);
        assertEquals(1, successes);
        assertNull(feedWindow());
    }

    @Test
    public void failedRewardAndInterstitialFallBackToTheFeed() {
        // Empty positions make both loads fail, so no dialog is ever shown and the feed takes
        // over.
        TestSupport.setMeta("pos_reward", "");
        TestSupport.setMeta("pos_inter", "");
        IURewardManager.showVideo(game, callback);
        TestSupport.idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(feedWindow() != null);
        // With the feed, onSuccess comes as soon as it shows, not when it is closed.
        assertEquals(1, successes);
    }

    @Test
    public void feedShowsInATouchableCentredWindowThatAClickRemoves() {
        new IUFeed(game, callback).show();
        TestSupport.idle(0);
        View window = feedWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(1, successes);
        ((ViewGroup) window).getChildAt(0).performClick();
        // A tap on the ad view removes the whole feed window.
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void feedErrorRemovesItsWindowAndEndsTheChain() {
        TestSupport.setMeta("pos_feed", "");
        new IUFeed(game, callback).show();
        TestSupport.idle(0);
        assertNull(feedWindow());
        // An error in the feed calls neither onSuccess nor onError.
        assertEquals(0, successes + errors);
    }
}
