/*
 * Splash screen that makes sure the two runtime permissions were asked for, starts the ad SDK,
 * shows an interstitial loaded with the splash position id, then launches the game. SDK init
 * failure, load error, empty result, render failure, dismissal and any exception while loading
 * each end in gotoMainActivity. A six second fallback on the handler also starts the game if no ad
 * has shown by then; showing an ad cancels it, and onDestroy clears it.
 */
package iu.tools.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class PorSplashActivity extends Activity {

    private static String TAG = "IU_AD_SPLASH";
    private String appid;
    private String codeid;
    private MMAdInterstitial mInterstitialAd;


    private boolean canJump = false;


    private List<String> permissions;

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            gotoMainActivity();
        }
        canJump = true;
    }

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because onDestroy clears it even when onCreate returns early to ask for
        // permissions.
        handler = new Handler();
        permissions = PermissionChecker.checkSelfPermission(this);
        // With anything missing, requestAd waits for onRequestPermissionsResult.
        if (permissions != null && permissions.size() > 0) {
            PermissionChecker.requestPermission(this, permissions);
            return;
        }
        requestAd();
    }

    private void requestAd() {
        // fallback: continue to the game if no ad shows or fails in time
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMainActivity();
            }
        }, 6000);
        appid = IUTools.getXiaomiAppid(this);
        codeid = IUTools.getSplashParams(this);
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        IUTools.init(this, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                // showAd builds views, so it is posted to the UI thread; init's already-started
                // path calls onSuccess directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "splash ad init failed");
                gotoMainActivity();
            }
        });
    }

    private void showAd() {
        try {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            Log.e(TAG, "load splash:" + codeid);
            // The ad object is tied to the application, while the config below points it at this
            // activity.
            mInterstitialAd = new MMAdInterstitial(getApplication(), codeid);
            mInterstitialAd.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 450;
            adConfig.viewHeight = 300;
            adConfig.setInsertActivity(this);
            mInterstitialAd.load(adConfig, new MMAdInterstitial.InsertAdListener() {
                @Override
                public void onInsertAdLoaded(List<MMInterstitialAd> infoList) {
                    // Only the first returned ad is shown; a null or empty list goes through the
                    // render-fail path, so it also reaches the game.
                    if (infoList != null && infoList.size() > 0) {
                        infoList.get(0).show(adListener);
                    } else {
                        adListener.onAdRenderFail(0, "no ads");
                    }
                }

                @Override
                public void onInsertAdLoadError(MMAdError mmAdError) {
                    adListener.onAdRenderFail(0, mmAdError.errorMessage);
                }
            });
            Log.e(TAG, "splash requested");
        } catch (Exception e) {
            Log.e(TAG, "e:" + e.getMessage());
            e.printStackTrace();
            gotoMainActivity();
        }
    }

    /**
     * Back is ignored, so it cannot leave the splash before the game starts.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending fallback so it cannot run for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void gotoMainActivity() {
        // The fallback is only for an ad that never finishes, so it goes once the game starts.
        handler.removeCallbacksAndMessages(null);
        IUTools.startGameActivity(this);
    }

    /**
     * Built with the activity, so it exists before showAd hands it to the loaded ad or calls its
     * render-fail path.
     */
    private MMInterstitialAd.AdInsertActionListener adListener = new MMInterstitialAd.AdInsertActionListener() {
        @Override
        public void onAdShow() {
            // A shown ad ends through onAdDismissed, so the fallback must not cut it short.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
            gotoMainActivity();
        }

        @Override
        public void onAdRenderFail(int code, String message) {
            Log.e(TAG, "splash inter error:" + message);
            gotoMainActivity();
        }
    };
    /**
     * granted stays true only if every result is granted; empty arrays, as when the request is
     * interrupted, count as granted and go straight to requestAd.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        if (permissions != null && permissions.length > 0) {
            for (int x = 0; x < permissions.length; x++) {
                granted = grantResults[x] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    break;
                }
            }
        }
        if (!granted) {
            // Asks again for whatever is still missing while the system still shows the request.
            // Once it denies at once (don't ask again, or never granted), the ad goes on without.
            this.permissions = PermissionChecker.checkSelfPermission(this);
            if (PermissionChecker.canAskAgain(this, this.permissions)) {
                PermissionChecker.requestPermission(this, this.permissions);
            } else {
                requestAd();
            }
        } else {
            requestAd();
        }
    }
}
