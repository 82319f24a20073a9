/*
 * Splash screen with the same permission and SDK start-up flow as the interstitial variant, but it
 * loads a full-screen splash ad into its own container and has no fallback timer; the ad config's
 * 2000 ms timeout and the SDK's callbacks decide when the game starts. Skip and dismiss go through
 * the canJump handshake with onPause and onResume so that those two do not launch the game while
 * the activity is in the background.
 */
package iu.tools.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.List;

public class SplashActivity extends Activity {

    private static String TAG = "IU_AD_SPLASH";
    private String appid;
    private String codeid;
    private MMAdSplash mAdSplash;


    /**
     * True only while resumed, or when the ad ended during a pause; onPause clears it.
     */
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
        // Example: the ad opens another page (onPause clears canJump), the ad ends meanwhile and
        // sets it true, and on return this resume launches the game.
        if (canJump) {
            gotoMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = PermissionChecker.checkSelfPermission(this);
        // With anything missing, requestAd waits for onRequestPermissionsResult.
        if (permissions != null && permissions.size() > 0) {
            PermissionChecker.requestPermission(this, permissions);
            return;
        }
        requestAd();
    }

    private void requestAd() {
        appid = IUTools.getXiaomiAppid(this);
        codeid = IUTools.getSplashParams(this);
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        IUTools.init(this, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                // showAd builds views, so it is posted to the UI thread.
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
            // The empty container is both the content view and the splash ad's drawing area.
            setContentView(container);
            // The splash ad takes this activity, and the config below gives it the container to
            // draw in.
            mAdSplash = new MMAdSplash(this, codeid);
            mAdSplash.onCreate();
            Log.e(TAG, "load splash:" + codeid);
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.splashAdTimeOut = 2000; // splashAd超时时间
            adConfig.setSplashActivity(this); // 展示splashActivity
            adConfig.setSplashContainer(container); // 传入Container
            adConfig.sloganColor = Color.BLACK;  // 文字颜色色值
            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdSkip() {
                    Log.e(TAG, "onAdSkip");
                    // In the foreground this launches the game; during a pause it only marks the
                    // jump for onResume.
                    if (canJump)
                    {
                        gotoMainActivity();
                    }else
                    {
                        canJump = true;
                    }
                }

                @Override
                public void onAdDismissed() {
                    // Same deferral as a skip.
                    if (canJump)
                    {
                        gotoMainActivity();
                    }else
                    {
                        canJump = true;
                    }
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    Log.e(TAG, "error：" + mmAdError.errorMessage + ",code:" + mmAdError.errorCode);
                    // Any load or display error goes straight to the game, as does an exception
                    // below.
                    gotoMainActivity();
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

    private void gotoMainActivity() {
        IUTools.startGameActivity(this);
    }

    /**
     * granted stays true only if every result is granted; empty arrays count as granted.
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
