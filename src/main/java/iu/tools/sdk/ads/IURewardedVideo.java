/*
 * Loads and shows a Xiaomi rewarded video and reports success only after the video completed or
 * granted its reward. Otherwise it falls back to IUInterstitial, which in turn falls back to
 * IUFeed. show() initializes the SDK, then showVideo() configures and loads the ad. The listener
 * tracks completion in the success flag and decides the outcome when the ad closes.
 */
package iu.tools.sdk.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import iu.tools.sdk.IUTools;

public class IURewardedVideo extends IURewardable {

    private static final String TAG = "IURewardedVideo";
    private MMAdRewardVideo mAdRewardVideo;
    private MMRewardVideoAd mRewardVideoAd;
    /**
     * Set true by completion or reward and reset by a skip, then read in onAdClosed. A skip that
     * arrives after the reward callback therefore leads to the fallback instead of success.
     */
    private boolean success;



    public IURewardedVideo(Activity activity, ADCallback callback) {
        super(activity, callback);
    }

    /**
     * Rewarded video is the first step of the chain: a failure hands the same callback to an
     * interstitial.
     */
    @Override
    protected void tryLoadNext() {
        new IUInterstitial(activity, callback).show();
    }

    public void show() {
        IUTools.init(activity, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                showVideo();
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "rewardedVideo  onSdkInitFailed");
                tryLoadNext();
            }
        });
    }

    private void showVideo() {
        // The code id is read only after init succeeds, whereas the interstitial and feed classes
        // read it before init.
        codeid = IUTools.getRewardParams(activity);
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), codeid);
        mAdRewardVideo.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Reward count, reward name and user id are fixed values sent with every request.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // A null ad becomes an MMAdError with code -100 and goes through onAdError, so it
                // falls back like a load error.
                if (ad != null) {
                    mRewardVideoAd = ad;
                    mRewardVideoAd.setInteractionListener(listener);
                    mRewardVideoAd.showAd(activity);
                } else {
                    listener.onAdError(null, new MMAdError(-100));
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                listener.onAdError(null, error);
            }
        });
    }

    private MMRewardVideoAd.RewardVideoAdInteractionListener listener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd ad) {

        }

        @Override
        public void onAdClicked(MMRewardVideoAd ad) {

        }

        @Override
        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
            // Any error, including load failures routed here with a null ad, moves on to the
            // interstitial.
            tryLoadNext();
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd ad) {
            success = true;
        }

        @Override
        public void onAdClosed(MMRewardVideoAd ad) {
            // Closing decides the result: success if the video completed or was rewarded with no
            // later skip, otherwise the interstitial fallback.
            if (success) {
                success();
            } else {
                tryLoadNext();
            }
        }

        @Override
        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
            success = true;
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd ad) {
            success = false;
        }
    };
}
