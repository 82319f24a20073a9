/*
 * Loads and shows a Xiaomi interstitial ad; if it fails, or closes without having shown, it falls
 * back to a template feed ad via IUFeed. show() reads the interstitial code id and initializes the
 * SDK. showInter() loads the ad with the activity attached and shows the first result through
 * adListener. The success flag is set when the ad appears and checked on dismissal, so onSuccess
 * fires only for an interstitial that was displayed and then closed.
 */
package iu.tools.sdk.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import iu.tools.sdk.IUTools;

import java.util.List;

public class IUInterstitial extends IURewardable {

    private static String TAG = "IUInterstitial";

    public IUInterstitial(Activity activity, ADCallback callback) {
        super(activity, callback);
    }

    public void show() {
        try {
            codeid = IUTools.getInterParams(activity);
            IUTools.init(activity, appid, new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    showInter();
                }

                @Override
                public void onFailed(int errorCode) {
                    Log.e(TAG, "interstital  onSdkInitFailed");
                    tryLoadNext();
                }
            });
        } catch (Throwable t) {
            // Any throwable while reading the config or starting init goes straight to the feed
            // fallback.
            t.printStackTrace();
            tryLoadNext();
        }
    }

    private MMAdInterstitial mInterstitialAd;
    /**
     * Set by onAdShow and read by onAdDismissed; nothing in this class resets it.
     */
    private boolean success;

    public void showInter() {
        try {
            mInterstitialAd = new MMAdInterstitial(activity.getApplication(), codeid);
            mInterstitialAd.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 450;
            adConfig.viewHeight = 300;
            adConfig.setInsertActivity(activity);
            mInterstitialAd.load(adConfig, new MMAdInterstitial.InsertAdListener() {
                @Override
                public void onInsertAdLoaded(List<MMInterstitialAd> adList) {
                    // Only the first interstitial is shown. Empty results and load errors both go
                    // through onAdRenderFail, so they share the feed fallback.
                    if (adList != null && adList.size() > 0) {
                        adList.get(0).show(adListener);
                    } else {
                        adListener.onAdRenderFail(0, "no ads");
                    }
                }

                @Override
                public void onInsertAdLoadError(MMAdError error) {
                    adListener.onAdRenderFail(0, error.errorMessage);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            tryLoadNext();
        }
    }

    private MMInterstitialAd.AdInsertActionListener adListener = new MMInterstitialAd.AdInsertActionListener() {
        @Override
        public void onAdShow() {
            success = true;
        }

        @Override
        public void onAdDismissed() {
            // A dismissal that happens before onAdShow counts as a failure and triggers the feed
            // fallback.
            if (success) {
                success();
            } else {
                tryLoadNext();
            }
        }

        @Override
        public void onAdRenderFail(int code, String message) {
            tryLoadNext();
        }

        @Override
        public void onAdClicked() {

        }
    };

    /**
     * Next step in the chain: a new IUFeed with the same activity and callback.
     */
    @Override
    protected void tryLoadNext() {
        new IUFeed(activity, callback).show();
    }
}
