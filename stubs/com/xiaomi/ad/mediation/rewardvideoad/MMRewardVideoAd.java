// Stand-in for the ad mediation SDK (an ad service, not rebuilt): a reward video shown in a dialog
// that plays for PLAY_TIME_MS; closing the dialog closes the ad, as a skip when it has not played.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdPlaceholder;

/**
 * The stub plays no video: after PLAY_TIME_MS on the main looper it reports completion and reward
 * together, and closing earlier reports a skip.
 */
public class MMRewardVideoAd {
    public static final long PLAY_TIME_MS = 5000;
    private static final int COLOR = 0xFFB71C1C;

    private RewardVideoAdInteractionListener listener;
    private boolean played;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable play = new Runnable() {
            @Override
            public void run() {
                played = true;
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward());
            }
        };
        AdPlaceholder.dialog(activity, COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(play);
                if (!played) {
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        listener.onAdShown(this);
        handler.postDelayed(play, PLAY_TIME_MS);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
